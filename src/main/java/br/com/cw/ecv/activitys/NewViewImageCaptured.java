/*
 * Shows a captured photo full screen and lets the user rotate it in 90-degree steps, rotate it
 * freely by dragging, crop it in the cropper library's activity, and step its contrast and
 * brightness while a button is held. Shared state lives in static fields:
 * FuncoesStaticas.pathFileImageView supplies the first image, and
 * FuncoesStaticas.new_imagemCapturada holds the path and thumbnail path that edits rewrite. For
 * photo types whose sigla is MOT, CHA or HOD, a text field shows the number read from the photo,
 * colours it against the consulted value, and copies it back to EstGlobal.Globais when the
 * activity is destroyed. A drag rotation lives only in the view matrix until the confirm or crop
 * button writes the view's pixels over the file.
 */
package br.com.cw.ecv.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Images;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class NewViewImageCaptured extends AppCompatActivity {

    /**
     * Every edit is displayed here, and its image matrix carries the drag rotation.
     */
    private ImageView img;

    private Context context;
    private GestureDetector gestureDetector;

    private Alert alert;
    private AlertYesNo alertYesNo;

    /**
     * Created in iniciarComponentes with a callback that shows any reported error through alert.
     */
    private AdapterDataBase banco;


    //region "BOTOES FLUTUANTES"
    private FloatingActionButton btDelFoto = null;
    /**
     * Assigned in addButons, and hidden together with the other edit buttons while the soft
     * keyboard is up.
     */
    private FloatingActionButton btRotLeft = null;
    private FloatingActionButton btRotRight = null;
    private FloatingActionButton btCrop = null;

    //endregion

    //region "COMPONENTES"
    private TextView lblTituloFoto = null;
    /**
     * Its filters upper-case typed letters and cap the text at 30 characters, and its trimmed text
     * is written to a global in onDestroy.
     */
    private EditText edtNumeroColetado = null;

    /**
     * Holds the file URI handed to the cropper, then the URI of the cropper's output.
     */
    private Uri outPutImageCropped = null;
    /**
     * Copied from FuncoesStaticas.indexPathFileImageView when the image is loaded.
     */
    private int nIndex = 0;
    /**
     * Comes from the TIPOFOTO intent extra, and GetSiglaFoto maps it to the sigla that picks the
     * field behaviour.
     */
    private String tipoFotoSelecionado = "";
    //ENDREGION

    //region "VARIAVEIS BRILHO"
    private float current_brightness = 0.0f;
    /**
     * Contrast factor; each contrast run moves it by 0.25, and confirming resets it to 3.
     */
    private float current_contrast = 3;

    /**
     * Direction of the next contrast step: 1 increases it, and any other value decreases it.
     */
    private int contrast_inout = 0;
    /**
     * Direction of the next brightness step: 1 increases it, and any other value decreases it.
     */
    private int brilho_inout = 0;
    /**
     * Posts runnableConstrat on the main thread, so it is the only place a pending contrast run
     * can be removed from.
     */
    private final Handler handlerConstrast = new Handler();
    private final Handler handlerBrilho = new Handler();
    /**
     * Path of the newest PNG written by a contrast or brightness run; null means no adjusted image
     * is waiting to be confirmed.
     */
    private String pathImagemBrilhoContrast = null;

    //endregion

    private ImageButton btnContrasteMais;
    private ImageButton btnContrasteMenos;

    private ImageButton btnBrilhoMais;
    private ImageButton btnBrilhoMenos;

    private ImageButton btnConfirmarContrast = null;

    /**
     * Shown only for the MOT, CHA and HOD types, which need the number field.
     */
    private LinearLayout layInfoImagem = null;

    /**
     * Its bottom margin is 400 while the info panel is visible and 25 otherwise, which keeps the
     * buttons above the panel.
     */
    private LinearLayout layBotoesEdicao = null;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Rotation about the view centre built from rotationAngle; setRotate replaces it on each
     * scroll event instead of adding to it.
     */
    private Matrix matrix = new Matrix();
    /**
     * Total degrees of drag rotation not yet saved to the file; it returns to 0 after a save or a
     * crop.
     */
    private float rotationAngle = 0;
    /**
     * Never assigned in this class, so it stays 0 and any nonzero rotationAngle makes confirm and
     * crop save the rotated view first.
     */
    private float lastRotationAngle = 0;

    /**
     * iniciarComponentes must run before VerificaTipoFoto, because the latter reads the layouts
     * and fields that the former looks up. The starting intent must carry extras, or reading
     * TIPOFOTO throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_image_captured_view);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.BLACK));
        getWindow().setStatusBarColor(getResources().getColor(R.color.BLACK));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        tipoFotoSelecionado = getIntent().getExtras().getString("TIPOFOTO");
        context = this;
        alert = new Alert();
        alertYesNo = new AlertYesNo();
        // Confirming the delete prompt runs removerImagem; declining does nothing.
        alertYesNo.setCallback(new ICallBackYesNo() {
            @Override
            public void onYes() {
                removerImagem();
            }

            @Override
            public void onNo() {

            }
        });
        builder.detectFileUriExposure();
        iniciarComponentes();
        VerificaTipoFoto();
    }

    /**
     * Copies the trimmed field text into the global that matches the sigla, so the value survives
     * the activity; other siglas write nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        switch(FuncoesStaticas.GetSiglaFoto(tipoFotoSelecionado)){
            case "MOT":
                EstGlobal.Globais.NUMERO_MOTOR_COLETADO = edtNumeroColetado.getText().toString().trim();
                break;
            case "CHA":
                EstGlobal.Globais.NUMERO_CHASSI_COLETADO = edtNumeroColetado.getText().toString().trim();
                break;
            case "HOD":
                EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO = edtNumeroColetado.getText().toString().trim();
                break;
        }
    }

    /**
     * Sets the info panel, button margin, title and input type from the first three characters of
     * the photo type. For example, a HOD type shows the panel with a numeric keyboard, and an
     * unknown type hides the panel, field and title. Any exception is swallowed, which leaves the
     * layout as iniciarComponentes set it.
     */
    private void VerificaTipoFoto() {
        ViewGroup.MarginLayoutParams paramsBotoes = (ViewGroup.MarginLayoutParams) layBotoesEdicao.getLayoutParams();
        try {

            switch (FuncoesStaticas.GetSiglaFoto(tipoFotoSelecionado.substring(0, 3))) {
                case "MOT":
                    layInfoImagem.setVisibility(View.VISIBLE);
                    paramsBotoes.setMargins(0, 0, 0, 400);
                    lblTituloFoto.setText(tipoFotoSelecionado);
                    edtNumeroColetado.setText(EstGlobal.Globais.NUMERO_MOTOR_COLETADO);
                    edtNumeroColetado.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "CHA":
                    layInfoImagem.setVisibility(View.VISIBLE);
                    paramsBotoes.setMargins(0, 0, 0, 400);

                    lblTituloFoto.setText(tipoFotoSelecionado);
                    edtNumeroColetado.setText(EstGlobal.Globais.NUMERO_CHASSI_COLETADO);
                    edtNumeroColetado.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "HOD":
                    layInfoImagem.setVisibility(View.VISIBLE);
                    paramsBotoes.setMargins(0, 0, 0, 400);

                    lblTituloFoto.setText(tipoFotoSelecionado);
                    edtNumeroColetado.setText(EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO);
                    edtNumeroColetado.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                default:
                    layInfoImagem.setVisibility(View.GONE);
                    paramsBotoes.setMargins(0, 0, 0, 25);

                    edtNumeroColetado.setVisibility(View.GONE);
                    lblTituloFoto.setVisibility(View.GONE);

                    lblTituloFoto.setText(tipoFotoSelecionado);
                    edtNumeroColetado.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }


        } catch (Exception ex) {
        }

    }

    /**
     * Looks up the views and installs every listener: delayed image load, number colouring,
     * press-and-hold contrast and brightness, confirm, the floating buttons, drag rotation and
     * keyboard detection. Any exception stops the remaining setup and is shown through alert.
     */
    private void iniciarComponentes() {
        try {
            img = this.findViewById(R.id.new_imageview_img_image);

            lblTituloFoto = (TextView) this.findViewById(R.id.lblTituloFoto);
            edtNumeroColetado = (EditText) this.findViewById(R.id.edtNumeroColetado);

            btnContrasteMais = (ImageButton) this.findViewById(R.id.btnContrasteMais);
            btnContrasteMenos = (ImageButton) this.findViewById(R.id.btnContrasteMenos);

            btnBrilhoMais = (ImageButton) this.findViewById(R.id.btnBrilhoMais);
            btnBrilhoMenos = (ImageButton) this.findViewById(R.id.btnBrilhoMenos);
            btnConfirmarContrast = (ImageButton) this.findViewById(R.id.btnConfirmarContrast);

            layInfoImagem = (LinearLayout) this.findViewById(R.id.layInfoImagem);
            layBotoesEdicao = (LinearLayout) this.findViewById(R.id.layBotoesEdicao);

            // Starts with the panel hidden and the short margin, and VerificaTipoFoto then changes
            // these for types that need the panel.
            layInfoImagem.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layBotoesEdicao.getLayoutParams();
            params.setMargins(0, 0, 0, 25);

            edtNumeroColetado.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(30)

            });

            //CARREGA A IMAGEM APOS UM PEQUENO ATRASO
            Handler handlerLoad = new Handler();
            // The image is decoded 300 ms later on the main thread rather than during onCreate.
            handlerLoad.postDelayed(new Runnable() {
                @Override
                public void run() {
                    carregaImagem();
                }
            }, 300);


            //region "EXIBIR MENSAGENS"
            banco = new AdapterDataBase(context);
            banco.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String error) {
                    alert.message(context, error);
                }

                @Override
                public void onSucess(long id) {

                }
            });

            edtNumeroColetado.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (FuncoesStaticas.GetSiglaFoto(tipoFotoSelecionado.substring(0, 3)).equals("MOT")) {
                            if (EstGlobal.Globais.NUMERO_MOTOR_CONSULTA.equals(""))
                                return;
                            //=====> APLICAR AS REGRAS DO MOTOR
                            if (!edtNumeroColetado.getText().toString()
                                    .equals(EstGlobal.Globais.NUMERO_MOTOR_CONSULTA.toUpperCase().trim())) {
                                edtNumeroColetado.setTextColor(getResources()
                                        .getColor(R.color.VALUE_DIVERGENTE));
                            } else {
                                edtNumeroColetado.setTextColor(getResources()
                                        .getColor(R.color.VALUE_IGUAL));
                            }

                        } else if (FuncoesStaticas.GetSiglaFoto(tipoFotoSelecionado.substring(0, 3)).equals("CHA")) {
                            if (EstGlobal.Globais.NUMERO_CHASSI_CONSULTA.equals(""))
                                return;
                            //=====> APLICAR AS REGRAS DO CHASSSI
                            if (!edtNumeroColetado.getText().toString()
                                    .equals(EstGlobal.Globais.NUMERO_CHASSI_CONSULTA.toUpperCase().trim())) {
                                edtNumeroColetado.setTextColor(getResources()
                                        .getColor(R.color.VALUE_DIVERGENTE));
                            } else {
                                edtNumeroColetado.setTextColor(getResources()
                                        .getColor(R.color.VALUE_IGUAL));
                            }
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Each ACTION_MOVE posts one contrast run 1 ms later, so the number of steps follows
            // the number of move events. Any other action, such as down, up or cancel, removes
            // pending runs, so a tap with no movement changes nothing. Returning false lets the
            // button still handle the touch.
            btnContrasteMais.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        contrast_inout = 1;
                        handlerConstrast.postDelayed(runnableConstrat, 1);
                    } else
                        handlerConstrast.removeCallbacks(runnableConstrat);
                    return false;
                }
            });
            btnContrasteMenos.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        contrast_inout = 0;
                        handlerConstrast.postDelayed(runnableConstrat, 1);
                    } else
                        handlerConstrast.removeCallbacks(runnableConstrat);
                    return false;
                }
            });

            // Works like the contrast buttons, but drives runnableBrilho and brilho_inout.
            btnBrilhoMais.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        brilho_inout = 1;
                        handlerBrilho.postDelayed(runnableBrilho, 1);
                    } else
                        handlerBrilho.removeCallbacks(runnableBrilho);
                    return false;
                }
            });
            btnBrilhoMenos.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        brilho_inout = 0;
                        handlerBrilho.postDelayed(runnableBrilho, 1);
                    } else
                        handlerBrilho.removeCallbacks(runnableBrilho);
                    return false;
                }
            });

            // Adopts the newest adjusted PNG as both image and thumbnail and resets the contrast
            // and brightness values, then saves any drag rotation. This order means the rotation
            // is written over the adopted PNG.
            btnConfirmarContrast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pathImagemBrilhoContrast != null) {
                        FuncoesStaticas.new_imagemCapturada.setPath(pathImagemBrilhoContrast);
                        FuncoesStaticas.new_imagemCapturada.setPathThumbNail(pathImagemBrilhoContrast);
                        current_brightness = 0.0f;
                        current_contrast = 3;
                        pathImagemBrilhoContrast = null;
                    }

                    if(rotationAngle != lastRotationAngle)
                        salvarImagemRotacionada();

                    Toast.makeText(context, "Alterações salvas com sucesso!", Toast.LENGTH_SHORT).show();
                }
            });

            //endregion
            addButons();

            gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true on down is what lets the detector go on to report scroll
                    // events for this gesture.
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Uses the total horizontal displacement since the gesture began, not the
                    // per-event distance, so each event adds more as the drag goes on.
                    float startX = e1.getX();  // Coordenada X inicial
                    float endX = e2.getX();    // Coordenada X final

                    // Ajustar a rotação de acordo com o movimento horizontal
                    float rotationSpeed = 45f;
                    // For example, an event 90 px right of the start adds 2 degrees, and a later
                    // event 135 px from the start adds another 3, for a total of 5.
                    rotationAngle += (endX - startX) / rotationSpeed; // Ajustar velocidade da rotação

                    float centerX = img.getWidth() / 2f;
                    float centerY = img.getHeight() / 2f;

                    // Reinicia a matriz para aplicar a nova rotação sem acumular
                    matrix.setRotate(rotationAngle, centerX, centerY);


                    // Only the displayed matrix changes here; the file is untouched until
                    // salvarImagemRotacionada runs.
                    img.setImageMatrix(matrix);
                    return true;
                }
            });

            // Consumes every touch on the image and sends it through the gesture detector.
            img.setOnTouchListener((v, event) -> {
                gestureDetector.onTouchEvent(event);
                return true;
            });

            final View rootView = findViewById(android.R.id.content);

            // Listener para verificar o aparecimento e desaparecimento do teclado
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);

                    // Obtenha a altura da tela e a altura do layout visível (que diminui quando o teclado aparece)
                    int screenHeight = rootView.getHeight();
                    int keypadHeight = screenHeight - (r.bottom - r.top);

                    if (keypadHeight > screenHeight / 3) {
                        // Quando o teclado estiver visível, desabilita a visibilidade do botão
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnContrasteMais.setVisibility(View.GONE);
                                btnContrasteMenos.setVisibility(View.GONE);
                                btnBrilhoMais.setVisibility(View.GONE);
                                btnBrilhoMenos.setVisibility(View.GONE);
                                btDelFoto.setVisibility(View.GONE);
                                btRotLeft.setVisibility(View.GONE);
                                btRotRight.setVisibility(View.GONE);
                                btCrop.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        // Quando o teclado estiver escondido, habilita a visibilidade do botão
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnContrasteMais.setVisibility(View.VISIBLE);
                                btnContrasteMenos.setVisibility(View.VISIBLE);
                                btnBrilhoMais.setVisibility(View.VISIBLE);
                                btnBrilhoMenos.setVisibility(View.VISIBLE);
                                btDelFoto.setVisibility(View.VISIBLE);
                                btRotLeft.setVisibility(View.VISIBLE);
                                btRotRight.setVisibility(View.VISIBLE);
                                btCrop.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }
            };

            // Adicione o Listener ao layout raiz
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        } catch (Exception ex) {
            alert.message(context, ex.getMessage());
        }
    }

    /**
     * Binds the four floating buttons: delete asks for confirmation, the two rotate buttons turn
     * the file by -90 or 90 degrees through Images.rotationImage, and crop launches the cropper.
     * An exception is shown and logged under the name of this method.
     */
    private void addButons() {

        try {
            btDelFoto = findViewById(R.id.btDelFoto);
            btRotLeft = findViewById(R.id.btRotLeft);
            btRotRight = findViewById(R.id.btRotRight);
            btCrop = findViewById(R.id.btCrop);

            btDelFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertYesNo.message(context, "DESEJA REALMENTE EXCLUIR ESTA IMAGEM?");
                    } catch (Exception ex) {
                        alert.message(getApplicationContext(), ex.getMessage());
                    }
                }
            });

            btRotLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing unless there is a current image with a non-empty path.
                    if (FuncoesStaticas.new_imagemCapturada == null)
                        return;

                    if (FuncoesStaticas.new_imagemCapturada.getPath() == null)
                        return;

                    if (FuncoesStaticas.new_imagemCapturada.getPath().equals(""))
                        return;

                    String path = FuncoesStaticas.new_imagemCapturada.getPath();
                    // Displays the bitmap decoded from the path that rotationImage returns, but
                    // the thumbnail is then set to the image's own path.
                    String newPath = Images.rotationImage(context, path, -90);
                    Bitmap bmp = BitmapFactory.decodeFile(newPath);
                    img.setImageBitmap(bmp);
                    img.invalidate();
                    FuncoesStaticas.new_imagemCapturada.setPathThumbNail(FuncoesStaticas.new_imagemCapturada.getPath());
                }
            });

            btRotRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FuncoesStaticas.new_imagemCapturada == null)
                        return;

                    if (FuncoesStaticas.new_imagemCapturada.getPath() == null)
                        return;

                    if (FuncoesStaticas.new_imagemCapturada.getPath().equals(""))
                        return;

                    String path = FuncoesStaticas.new_imagemCapturada.getPath();
                    String newPath = Images.rotationImage(context, path, 90);
                    Bitmap bmp = BitmapFactory.decodeFile(newPath);
                    img.setImageBitmap(bmp);
                    img.invalidate();
                    FuncoesStaticas.new_imagemCapturada.setPathThumbNail(FuncoesStaticas.new_imagemCapturada.getPath());
                }
            });

            btCrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves any drag rotation first, so the cropper receives the file as the user
                    // sees it.
                    if(rotationAngle != lastRotationAngle)
                        salvarImagemRotacionada();

                    startCrop();
                }
            });

        } catch (Exception ex) {
            alert.message(context, ex.getMessage());
            // The anonymous class's enclosing method gives the name addButons for the log entry.
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Decodes FuncoesStaticas.pathFileImageView with "file:/" removed; if that yields no bitmap,
     * it decodes again from the File path of the unmodified string. A null result leaves the view
     * empty.
     */
    private void carregaImagem() {
        try {

            //==> Deve estar no formato:
            //==> FuncoesStaticas->file:/Storage/emulated/0/Download/grandmaTroll.jpg
            Bitmap bm = BitmapFactory.decodeFile(FuncoesStaticas.pathFileImageView.replace("file:/", ""));
            if (bm == null) {
                File file = new File(FuncoesStaticas.pathFileImageView);
                bm = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            nIndex = FuncoesStaticas.indexPathFileImageView;
            img.setImageBitmap(bm);

        } catch (Exception ex) {

            alert.message(context, ex.getMessage());
        }
    }

    /**
     * Clears the shared current image and the view, so the rotate and crop guards then return
     * early. The file on disk is not touched here.
     */
    private void removerImagem() {
        try {
            FuncoesStaticas.new_imagemCapturada = null;
            img.setImageBitmap(null);
            img.invalidate();
            alert.messageSucess(context, "IMAGEM EXCLUÍDA COM SUCESSO");
        } catch (Exception ex) {
            alert.message(context, ex.getMessage());
        }
    }

    private void startCrop() {
        IniciarCrop();
    }

    /**
     * Handles only the cropper's request code: success stores the output URI and applies it, an
     * error shows a toast, and a cancel does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                outPutImageCropped = result.getUri();
                getImageFromCrop();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
                Toast.makeText(context, "Erro ao recortar a imagem!", Toast.LENGTH_LONG).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs a current image with a non-empty path. Strips "file:/", checks through getSizeBitmap
     * that the file has a readable size, and starts the cropper with guidelines on. The result
     * comes back in onActivityResult, and failures are shown through alert.
     */
    private void IniciarCrop() {
        try {

            if (FuncoesStaticas.new_imagemCapturada == null)
                return;

            if (FuncoesStaticas.new_imagemCapturada.getPath() == null)
                return;

            if (FuncoesStaticas.new_imagemCapturada.getPath().equals(""))
                return;

            String strPath = FuncoesStaticas.new_imagemCapturada.getPath();
            strPath = strPath.replace("file:/", "");


            File myFile = new File(strPath);
            outPutImageCropped = Uri.fromFile(myFile);
            if (FuncoesStaticas.getSizeBitmap(outPutImageCropped.getPath()) == null) {
                throw new Exception("OPS! OCORREU UM PROBLEMA AO REQUISITAR O TAMANHO DA IMAGEM.");
            }

            CropImage
                    .activity(outPutImageCropped)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);

        } catch (Exception ex) {
            alert.message(context, ex.getMessage());
        }
    }

    /**
     * A missing output file counts as no change. Otherwise it makes the crop the current image,
     * builds a new thumbnail, and stamps the current FuncoesStaticas coordinates on it.
     */
    public void getImageFromCrop() {
        try {
            File file = new File(outPutImageCropped.getPath());
            if (!file.exists()) {
                Toast.makeText(context, "Nenhuma alteração realizada na imagem.", Toast.LENGTH_SHORT).show();
                return;
            }

            FuncoesStaticas.new_imagemCapturada.setPath(outPutImageCropped.getPath());
            FuncoesStaticas.new_imagemCapturada.setPathThumbNail(FuncoesStaticas.saveThumbnailImageDevice(outPutImageCropped.getPath(), context));

            // A new EstCoordenadas gets the latitude and longitude values, rather than sharing the
            // FuncoesStaticas.coordenadas object.
            EstCoordenadas coordenadasFoto = new EstCoordenadas();
            coordenadasFoto.setLatitude(FuncoesStaticas.coordenadas.getLatitude());
            coordenadasFoto.setLongitude(FuncoesStaticas.coordenadas.getLongitude());

            FuncoesStaticas.new_imagemCapturada.setCoordenadas(coordenadasFoto);

            //VISUALIZAR IMAGEM RECORTADA
            Bitmap bm = BitmapFactory.decodeFile(FuncoesStaticas.new_imagemCapturada.getPath());
            img.setImageBitmap(bm);
            img.invalidate();

            // Zera a rotação aplicada pelo gesto
            matrix.reset();
            rotationAngle = 0;
            img.setImageMatrix(matrix);

        } catch (Exception ex) {
            alert.message(context, ex.getMessage().toString());
        }
    }

    /**
     * This saves what the view currently shows, at view size, including the gesture rotation and
     * any uncovered corners. It writes it as PNG over the file at the current image path, whatever
     * that file's extension is. It does nothing when new_imagemCapturada is null.
     */
    private void salvarImagemRotacionada() {
        if (FuncoesStaticas.new_imagemCapturada == null)
            return;
        // Captures the view as drawn, matrix included, and copies the cache so the bitmap outlives
        // the cache once it is disabled.
        img.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(img.getDrawingCache());
        img.setDrawingCacheEnabled(false);

        // Salvar a imagem no arquivo original
        File file = new File(FuncoesStaticas.new_imagemCapturada.getPath());

        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close(); // Fechar o stream
            // The thumbnail is rebuilt from the file just overwritten, so it matches the saved
            // pixels.
            FuncoesStaticas.new_imagemCapturada.setPathThumbNail(FuncoesStaticas.saveThumbnailImageDevice(FuncoesStaticas.new_imagemCapturada.getPath(), context));
            // Reloads the saved file and resets the matrix and angle, because the rotation is now
            // in the pixels and would otherwise be applied twice.
            Bitmap salvo = BitmapFactory.decodeFile(FuncoesStaticas.new_imagemCapturada.getPath());
            img.setImageBitmap(salvo);
            matrix.reset();
            rotationAngle = 0;
            img.setImageMatrix(matrix);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Erro ao sobrescrever a imagem!", Toast.LENGTH_LONG).show();
        }
    }

    private Bitmap getRotatedBitmapWithoutBlackBorders(Bitmap src, float angle) {
        // Criar uma matriz de transformação com o ângulo de rotação especificado
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // Rotacionar o bitmap usando a matriz
        Bitmap rotatedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        // Calcular o deslocamento do centro da imagem
        int xOffset = (rotatedBitmap.getWidth() - src.getWidth()) / 2;
        int yOffset = (rotatedBitmap.getHeight() - src.getHeight()) / 2;

        // Certificar de que o deslocamento não faz o bitmap rotacionado sair dos limites
        xOffset = Math.max(xOffset, 0);
        yOffset = Math.max(yOffset, 0);

        // Recortar o centro do bitmap rotacionado no tamanho do original
        return Bitmap.createBitmap(rotatedBitmap, xOffset, yOffset, Math.min(src.getWidth(), rotatedBitmap.getWidth() - xOffset), Math.min(src.getHeight(), rotatedBitmap.getHeight() - yOffset));
    }

    //ANCHOR CONTRASTE
    final Runnable runnableConstrat = new Runnable() {
        @Override
        public void run() {
            try {

                if (contrast_inout == 1) {
                    current_contrast += 0.25;
                } else {
                    current_contrast -= 0.25;
                }

                Bitmap bm = BitmapFactory.decodeFile(FuncoesStaticas.new_imagemCapturada.getPath());
                bm = Images.changeBitmapContrastBrightness(bm, current_contrast, current_brightness);

                img.setImageBitmap(bm);
                img.invalidate();

                pathImagemBrilhoContrast = Images.BitmapToFilePng(bm, FuncoesStaticas.pathFolderImageTemp, UUID.randomUUID().toString() + ".png");

            } catch (Exception ex) {
                FuncoesStaticas.createLog(ex.getMessage(), "runnableConstrat");
            }
        }
    };
    //ANCHOR BRILHO
    final Runnable runnableBrilho = new Runnable() {
        @Override
        public void run() {
            try {
                if (brilho_inout == 1) {
                    current_brightness += 6.25;
                } else {
                    current_brightness -= 6.25;
                }

                Bitmap bm = BitmapFactory.decodeFile(FuncoesStaticas.new_imagemCapturada.getPath());
                bm = Images.changeBitmapContrastBrightness(bm, current_contrast, current_brightness);
                img.setImageBitmap(bm);
                img.invalidate();

                pathImagemBrilhoContrast = Images.BitmapToFilePng(bm, FuncoesStaticas.pathFolderImageTemp, UUID.randomUUID().toString() + ".png");
            } catch (Exception ex) {
                FuncoesStaticas.createLog(ex.getMessage(), "runnableBrilho");
            }
        }
    };
}
