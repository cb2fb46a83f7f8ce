/*
 * Shows a vehicle-inspection checklist as list rows and runs an observation dialog for one
 * selected entry. For each row, getView shows the group description and four status buttons (OK,
 * not OK, damage, not applicable), lighting one according to the item's type and active flag.
 * openSheetObservacao opens the dialog and binds its views into fields. The record, play, delete,
 * camera and thumbnail handlers all read those fields, so the dialog must be open before they run.
 * Audio is recorded while the floating microphone button is held, and dragging it right discards
 * the take. Captured photos come from static lists in FuncoesStaticas and are filtered by the
 * selected item and group ids. Tapping a photo opens a viewer activity.
 */
package br.com.cw.ecv.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.ViewImageCaptured;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.asynctasks.AsyncGetAllObservacaoItem;
import br.com.cw.ecv.callbacks.ICallBackObservacaoItem;
import br.com.cw.ecv.callbacks.ICallBackPlayAudio;
import br.com.cw.ecv.callbacks.ICallBackRecordAudio;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.estruturas.EstAuxFotoItemCheckList;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstItemCheckList;
import br.com.cw.ecv.estruturas.EstObservacaoItem;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.util.FloatingActionButton;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.PlayAudio;
import br.com.cw.ecv.util.RecordAudio;

import java.io.File;
import java.util.ArrayList;

import static br.com.cw.ecv.util.FuncoesStaticas.imagemItemCaptura;
import static br.com.cw.ecv.util.FuncoesStaticas.imagensItensCapturadas;

/**
 * One instance holds both the row data and the state of the observation dialog currently open; the
 * dialog view fields stay null until openSheetObservacao has run once.
 */
public class AdapterCheckListVistoria extends BaseAdapter {

    /**
     * Filled in the constructor, but getView inflates rows through LayoutInflater.from instead.
     */
    private LayoutInflater inflater = null;
    private Context context;
    private RecordAudio recordAudio;
    /**
     * Package-private list that the audio callbacks also write to: they store or clear the audio
     * path on the entry at indexSelecionado.
     */
    ArrayList<CheckList> data;
    /**
     * Position in data whose audio path the dialog reads and the record and delete callbacks
     * write; closing the dialog resets it to 0, which is also its starting value.
     */
    private int indexSelecionado;
    private int currentIndex = 0;
    private AlertYesNo alertYesNo;
    /**
     * This field and the view fields after it are rebound to each newly opened observation dialog;
     * playAudio and setImagensCapruradas dereference them without checks.
     */
    private EditText txtObservacao;
    private LinearLayout layImagemScroll;
    /**
     * Item id handed to AsyncGetAllObservacaoItem when the observation text is long-pressed.
     */
    private int idItemSelecionado;
    /**
     * openListObservacao builds a local dialog with this same name rather than using this field.
     */
    private Dialog mBottomSheetDialog;
    private AlertDialog myDialogForm;
    private TextView tvDuration;
    private ImageButton btPlay;
    private LinearLayout layBtExcluir;
    private LinearLayout layAudio;
    private SeekBar seekBar;
    private Alert alert;
    private FloatingActionButton btOk = null;
    private FloatingActionButton btRecord = null;
    private FloatingActionButton btCap = null;
    /**
     * Together with codigoItenSelecionado, picks which captured images belong to the open dialog
     * and is copied into FuncoesStaticas by the camera button; both reset to 0 when the dialog
     * closes.
     */
    private int codigoGrupoSelecionado;
    private int codigoItenSelecionado;
    private LinearLayout layImagensCap;
    /**
     * X position, in pixels, past which dragging the record button discards the recording.
     */
    private float distCamMove = 300.0F;
    private ImageButton btimgClose;
    /**
     * Path that playAudio hands to PlayAudio; empty means the selected entry has no recording.
     */
    private String pathFileRecorded = "";


    /**
     * Registers the recorder and delete-confirmation callbacks once, so every dialog opened by
     * this adapter shares them; each acts on whatever indexSelecionado holds when it fires.
     */
    public AdapterCheckListVistoria(Context context, ArrayList<CheckList> data) {

        this.context = context;
        this.data = data;

        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        this.recordAudio = new RecordAudio();
        this.recordAudio.setCallback(new ICallBackRecordAudio() {
            @Override
            public void onError(String pMsgError) {

            }

            @Override
            public void onRecording() {

            }

            @Override
            public void onStoped(String location) {
                // An empty location changes nothing; otherwise the path is kept for playback and
                // also stored on the selected entry, and the audio row is shown.
                if (!location.equals("")) {
                    layAudio.setVisibility(View.VISIBLE);
                    pathFileRecorded = location;
                    data.get(indexSelecionado).setPathAudio(location);

                }

            }

            @Override
            public void onDiscarte() {


            }
        });
        // Confirmation raised by a long press on the delete area; onYes removes the file and
        // clears the entry's path.
        this.alertYesNo = new AlertYesNo();
        this.alertYesNo.setCallback(new ICallBackYesNo() {
            @Override
            public void onYes() {

                try {
                    // The entry's path is cleared whether or not the file delete succeeds, then
                    // the list redraws and the audio row hides if the dialog has been built.
                    File file = new File(data.get(indexSelecionado).getPathAudio());
                    file.delete();
                    data.get(indexSelecionado).setPathAudio("");
                    notifyDataSetChanged();
                    if (layAudio != null) {
                        layAudio.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // The anonymous Object's enclosing method is onYes, so the log records that
                    // name without hard-coding it.
                    FuncoesStaticas.createLog(e.getMessage(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    if (alert != null) {
                        alert.message(context, e.getMessage());
                    }

                }


            }

            @Override
            public void onNo() {

            }
        });
        alert = new Alert();

    }


    /**
     * A Handler built without arguments uses the current thread's Looper, so this must be called
     * from a thread that has one; the progress value is applied later, in a posted message.
     */
    private void atualizarProgress(final int progresso) {
        Handler handler = new Handler();


        handler.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(progresso);
            }
        });


    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }


    /**
     * Row view references; getView fills a new one on every call and never attaches it to the row,
     * so the findViewById lookups repeat even for recycled views.
     */
    public class Holder {
        public TextView grupo;
        public int idGrupo;
        public TextView descricao;
        public TextView info;
        public ImageButton imgOk;
        public ImageButton imgNaoOk;
        public ImageButton imgDano;
        public ImageButton imgNA;
        public ImageButton imgObs;
        public int idItem;


    }


    /**
     * Reuses the recycled row when one is passed, otherwise inflates row_item_checklist, then
     * draws the group text and the four status buttons.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final Holder holder = new Holder();

        View rowView = view;

        try {

            if (rowView == null) {
                rowView = LayoutInflater.from(context).inflate(R.layout.row_item_checklist, viewGroup, false);
            }
            // Any exception in this block, including a failed cast of the row's element, is only
            // logged, and the row view is still returned as it stands.
            final EstItemCheckList itemx = (EstItemCheckList) getItem(i);

            holder.descricao = (TextView) rowView.findViewById(R.id.lblInfotemChekList);
            holder.info = (TextView) rowView.findViewById(R.id.checklist_lbl_info);
            holder.grupo = (TextView) rowView.findViewById(R.id.lblDescricaoItemChekList);
            holder.imgOk = (ImageButton) rowView.findViewById(R.id.imgBtOktemChekList);
            holder.imgNaoOk = (ImageButton) rowView.findViewById(R.id.imgBtNaoOktemChekList);
            holder.imgDano = (ImageButton) rowView.findViewById(R.id.imgBtDanotemChekList);
            holder.imgNA = (ImageButton) rowView.findViewById(R.id.imgBtNAtemChekList);
            holder.imgObs = (ImageButton) rowView.findViewById(R.id.imgBtObstemChekList);


            holder.grupo.setText(this.data.get(i).getGrupo().getGrupoItensVistoria_descricao());


            // All four buttons are set to off first because rows are recycled: a reused view could
            // still show the previous item's selection.
            holder.imgOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
            holder.imgOk.setImageResource(R.drawable.iconokoff);
            holder.imgNaoOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
            holder.imgNaoOk.setImageResource(R.drawable.iconbadoff);
            holder.imgDano.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
            holder.imgDano.setImageResource(R.drawable.icondanooff);
            holder.imgNA.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
            holder.imgNA.setImageResource(R.drawable.iconnaoaoff);


            // 1 = ok, 2 = not ok, 3 = damage, 4 = not applicable
            switch (itemx.getTipo()) {
                // With ativo 1, the matching button is lit and the other three are set off; with
                // any other ativo value only the matching button is set off again. Example: tipo 3
                // with ativo 1 lights damage and dims OK, not OK and N/A. A type outside 1 to 4
                // matches no case, so the row keeps all four off from the reset above.
                case 1:
                    if (itemx.getAtivo() == 1) {
                        holder.imgOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_on));
                        holder.imgOk.setImageResource(R.drawable.iconokon);
                        holder.imgNaoOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgNaoOk.setImageResource(R.drawable.iconbadoff);
                        holder.imgDano.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgDano.setImageResource(R.drawable.icondanooff);
                        holder.imgNA.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgNA.setImageResource(R.drawable.iconnaoaoff);

                    } else {
                        holder.imgOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgOk.setImageResource(R.drawable.iconokoff);

                    }

                    break;
                // Same pattern as case 1, lighting the not-OK button.
                case 2:
                    if (itemx.getAtivo() == 1) {

                        holder.imgNaoOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_on));
                        holder.imgNaoOk.setImageResource(R.drawable.iconbadon);
                        holder.imgOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgOk.setImageResource(R.drawable.iconokoff);
                        holder.imgDano.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgDano.setImageResource(R.drawable.icondanooff);
                        holder.imgNA.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgNA.setImageResource(R.drawable.iconnaoaoff);

                    } else {
                        holder.imgNaoOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgNaoOk.setImageResource(R.drawable.iconbadoff);
                    }

                    break;
                // Same pattern, lighting the damage button.
                case 3:


                    if (itemx.getAtivo() == 1) {
                        holder.imgDano.setBackground(context.getResources().getDrawable(R.drawable.button_check_on));
                        holder.imgDano.setImageResource(R.drawable.icondanoon);
                        holder.imgNaoOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgNaoOk.setImageResource(R.drawable.iconbadoff);
                        holder.imgOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgOk.setImageResource(R.drawable.iconokoff);
                        holder.imgNA.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgNA.setImageResource(R.drawable.iconnaoaoff);

                    } else {
                        holder.imgDano.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgDano.setImageResource(R.drawable.icondanooff);
                    }


                    break;

                // Same pattern, lighting the not-applicable button.
                case 4:

                    if (itemx.getAtivo() == 1) {


                        holder.imgNA.setBackground(context.getResources().getDrawable(R.drawable.button_check_on));
                        holder.imgNA.setImageResource(R.drawable.iconnaoaon);

                        holder.imgDano.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgDano.setImageResource(R.drawable.icondanooff);
                        holder.imgNaoOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgNaoOk.setImageResource(R.drawable.iconbadoff);
                        holder.imgOk.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgOk.setImageResource(R.drawable.iconokoff);
                    } else {
                        holder.imgNA.setBackground(context.getResources().getDrawable(R.drawable.button_check_off));
                        holder.imgNA.setImageResource(R.drawable.iconnaoaoff);
                    }

                    break;

            }


        } catch (Exception e) {
            // The log is tagged with the enclosing method name, getView.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        return rowView;


    }

    /**
     * Returns indexSelecionado, not currentIndex; after the dialog closes this is 0.
     */
    public int getCurrentIndex() {
        return indexSelecionado;
    }


    /**
     * Builds and shows a new dialog, rebinds every dialog view field to it, then fills the audio
     * and image state for indexSelecionado. Views are looked up only after show(), because an
     * AlertDialog creates its content when it is first shown.
     */
    protected void openSheetObservacao() {
        try {

            // Empties the previous dialog's image strip before the field is rebound to the new
            // one.
            if (layImagemScroll != null) {
                layImagemScroll.removeAllViews();
            }
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_observacao, null);

            mBuilder.setView(mView);

            AlertDialog dialog = mBuilder.create();
            myDialogForm = dialog;
            myDialogForm.show();

            // The three floating buttons are added to frameObservacao; their builders cast context
            // to AppCompatActivity, so the adapter must be created with such an activity.
            addButtonSave(myDialogForm);
            addButtonAudio(myDialogForm);
            addButtonCap(myDialogForm);

            this.btPlay = (ImageButton) myDialogForm.findViewById(R.id.observacao_imgbt_play);
            this.layAudio = (LinearLayout) myDialogForm.findViewById(R.id.observacao_lay_audio);
            this.layBtExcluir = (LinearLayout) myDialogForm.findViewById(R.id.observacao_bt_excluir);
            this.layImagensCap = (LinearLayout) myDialogForm.findViewById(R.id.dialog_imagens_capturadas_item);
            this.layImagemScroll = (LinearLayout) myDialogForm.findViewById(R.id.dialog_imagem_capturada_scroll);
            this.tvDuration = (TextView) myDialogForm.findViewById(R.id.observacao_tv_duracao);
            this.txtObservacao = (EditText) myDialogForm.findViewById(R.id.observacao_txt_observacao);
            this.seekBar = (SeekBar) myDialogForm.findViewById(R.id.observacao_see_progress);
            this.btimgClose = (ImageButton) myDialogForm.findViewById(R.id.obs_btimg_close);


            // Stays hidden unless setImagensCapruradas finds a matching item.
            layImagensCap.setVisibility(View.GONE);

            // The AllCaps filter uppercases typed text; text chosen in openListObservacao is
            // uppercased separately.
            this.txtObservacao.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


            // An empty stored path means there is no recording, so the audio row hides and the
            // playback path is cleared; otherwise the row shows and playback uses the stored path.
            if (data.get(indexSelecionado).getPathAudio().equals("")) {
                pathFileRecorded = "";
                layAudio.setVisibility(View.GONE);
            } else {
                layAudio.setVisibility(View.VISIBLE);
                pathFileRecorded = data.get(indexSelecionado).getPathAudio();
            }


            btPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio();
                }
            });
            // Returning false leaves the long click unconsumed, so a click on the same view can
            // still be handled when the finger lifts.
            layBtExcluir.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    alertYesNo.message(context, "DESEJA REALMETE EXCLUIR ESTE ÁUDIO?");
                    return false;
                }
            });


            // A long press on the text field loads the saved observations for the item so one can
            // be picked.
            txtObservacao.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    buscarObservacaoItem();
                    return false;
                }
            });


            setImagensCapruradas();


            // Both ways of closing reset the selection to index 0 and ids 0, so a later dialog
            // starts from the first entry unless the selection is set again.
            myDialogForm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    indexSelecionado = 0;
                    codigoItenSelecionado = 0;
                    codigoGrupoSelecionado = 0;
                }
            });

            // dismiss() here also fires the dismiss listener above, so the reset runs twice on
            // this path.
            btimgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    indexSelecionado = 0;
                    codigoItenSelecionado = 0;
                    codigoGrupoSelecionado = 0;
                    myDialogForm.dismiss();
                }
            });


        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

    }

    /**
     * Loads the saved observations for idItemSelecionado through an AsyncTask and opens the picker
     * with the result; OnError is empty, so a failed lookup shows nothing.
     */
    private void buscarObservacaoItem() {

        try {

            AsyncGetAllObservacaoItem async = new AsyncGetAllObservacaoItem(context, idItemSelecionado);

            async.setCallBack(new ICallBackObservacaoItem() {
                @Override
                public void OnLista(ArrayList<EstObservacaoItem> obs) {
                    openListObservacao(obs);
                }

                @Override
                public void OnError(String pErro) {

                }
            });

            async.execute();


        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // Errors raised while setting up or starting the task are logged and also shown to the
            // user.
            alert.message(context, e.getMessage());
        }


    }

    /**
     * Creates a player for pathFileRecorded, routes its progress into the seek bar through
     * atualizarProgress, and shows the duration text. The seek bar maximum is the integer
     * duration, and progress values are drawn against it.
     */
    private void playAudio() {
        final PlayAudio p = new PlayAudio(context, pathFileRecorded);
        p.setCallBack(new ICallBackPlayAudio() {
            @Override
            public void onProgress(int progresso) {
                atualizarProgress(progresso);
            }
        });
        this.tvDuration.setText(p.getDuration());
        this.seekBar.setMax(p.getDurationInt());


    }

    /**
     * Places the confirm button at the bottom right of frameObservacao; no click handler is set
     * here.
     */
    private void addButtonSave(Dialog pDialog) {

        btOk = new FloatingActionButton.Builder((AppCompatActivity) context, (FrameLayout) pDialog.findViewById(R.id.frameObservacao))
                .withDrawable(context.getResources().getDrawable(R.drawable.confirmeicon))
                .withButtonColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .withButtonSize(72)
                .withMargins(0, 0, 0, 5)
                .create();
    }

    /**
     * Press-and-hold recording: touching down enlarges the button to 1.3 and turns it red, the
     * long press starts recording, and lifting the finger stops it and restores the size and
     * colour.
     */
    private void addButtonAudio(Dialog pDialog) {

        btRecord = new FloatingActionButton.Builder((AppCompatActivity) context, (FrameLayout) pDialog.findViewById(R.id.frameObservacao))
                .withDrawable(context.getResources().getDrawable(R.drawable.microphoneicon))
                .withButtonColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .withGravity(Gravity.BOTTOM | Gravity.LEFT)
                .withButtonSize(72)
                .withMargins(0, 0, 0, 5)
                .create();
        btRecord.setDrawingCacheEnabled(true);
        btRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A plain tap only restores the normal size and colour, without recording.
                btRecord.animate().setDuration(30).scaleX(1.0f).scaleY(1.0f);
                btRecord.setColorButton(context.getResources().getColor(R.color.colorPrimaryDark));
                btRecord.invalidate();


            }
        });

        btRecord.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long click, so the plain click handler does not run
                // when the finger lifts.
                recordAudio.startRecord();


                return true;
            }
        });
        btRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Any exception during touch handling is caught and ignored.
                try {


                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        btRecord.animate().setDuration(30).scaleX(1.3f).scaleY(1.3f);
                        btRecord.setColorButton(context.getResources().getColor(R.color.red_label));

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Snaps the button back to x 0 before stopping, undoing any drag.
                        btRecord.setX(0);
                        recordAudio.stopRecord();
                        btRecord.animate().setDuration(30).scaleX(1.0f).scaleY(1.0f);
                        btRecord.setColorButton(context.getResources().getColor(R.color.colorPrimaryDark));
                        btRecord.invalidate();
                    }


                    // While dragging, the button follows the finger at x = rawX − (50 + width/2).
                    // Example: width 72 and rawX 400 give 400 − 86 = 314, past distCamMove 300, so
                    // the take is discarded. Once x has gone negative, the button is pinned at 0
                    // instead.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {

                        if (btRecord.getX() >= 0) {
                            btRecord.setX((int) event.getRawX() - (50 + (btRecord.getWidth() / 2)));
                            btRecord.invalidate();
                        } else {
                            btRecord.setX(0);
                        }
                        // dragging far enough discards the recording
                        if (btRecord.getX() > distCamMove) {
                            // Resets the button the way a release does, but discards the take
                            // instead of stopping it; the later ACTION_UP still calls stopRecord.
                            btRecord.setColorButton(context.getResources().getColor(R.color.colorPrimaryDark));
                            btRecord.animate().setDuration(30).scaleX(1f).scaleY(1f);
                            btRecord.setX(0);

                            recordAudio.discarteAudio();
                        }


                    }

                } catch (Exception e) {
                }


                // Returning false leaves the event to the view's own touch handling, which is what
                // detects the long press and the click registered above.
                return false;
            }
        });
    }

    /**
     * Camera button at the bottom right with right margin 68, where the confirm button uses 0.
     */
    private void addButtonCap(Dialog pDialog) {
        this.btCap = new FloatingActionButton.Builder((AppCompatActivity) context, (FrameLayout) pDialog.findViewById(R.id.frameObservacao))
                .withDrawable(context.getResources().getDrawable(R.drawable.camera_icon))
                .withButtonColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .withButtonSize(72)
                .withMargins(0, 0, 68, 5)
                .create();
        btCap.setDrawingCacheEnabled(true);


        btCap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler only publishes the capture flag and the selected item and group ids
                // into FuncoesStaticas statics; it does nothing more.
                imagemItemCaptura = true;
                FuncoesStaticas.codigoItemSelecionado = codigoItenSelecionado;
                FuncoesStaticas.codigoGrupoSelecionado = codigoGrupoSelecionado;


            }
        });
    }


    /**
     * Rebuilds the thumbnail strip from the static imagensItensCapturadas list for
     * codigoItenSelecionado and codigoGrupoSelecionado. The section stays hidden when the list is
     * null or no entry has the selected item id.
     */
    public void setImagensCapruradas() {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 8 decodes at one eighth of the width and height; a 4000×3000 photo
            // becomes 500×375.
            options.inSampleSize = 8;
            layImagensCap.setVisibility(View.GONE);
            layImagemScroll.removeAllViews();
            // A null list returns before imagemItemCaptura is cleared, so the flag keeps its
            // earlier value.
            if (FuncoesStaticas.imagensItensCapturadas == null) {
                return;
            }
            imagemItemCaptura = false;
            for (int y = 0; y < imagensItensCapturadas.size(); y++) {
                // An item id match alone shows the section, even if the group differs and no
                // thumbnails are added.
                if (imagensItensCapturadas.get(y).getIdItem() == codigoItenSelecionado) {

                    if (layImagemScroll != null) {
                        if (layImagensCap.getVisibility() == View.GONE) {
                            layImagensCap.setVisibility(View.VISIBLE);
                        }
                    } else {

                        return;
                    }

                    // Every entry matching both item id and group clears the strip. Only the
                    // images of the last such entry remain.
                    if (imagensItensCapturadas.get(y).getIdGrupo() == codigoGrupoSelecionado && imagensItensCapturadas.get(y).getIdItem() == codigoItenSelecionado) {
                        layImagemScroll.removeAllViews();


                        // An entry with a null image list leaves the strip empty, since it was
                        // just cleared, and the loop moves on.
                        if (imagensItensCapturadas.get(y).getImagens() == null) {
                            continue;
                        }

                        for (int i = 0; i < imagensItensCapturadas.get(y).getImagens().size(); i++) {
                            // decodeFile returns null for a path it cannot decode, which leaves
                            // the button showing no image.
                            final Bitmap myBitmap = BitmapFactory.decodeFile(((EstImagem) imagensItensCapturadas.get(y).getImagens().get(i)).getPath(), options);

                            final ImageButton myImage = new ImageButton(this.context);

                            // The tag holds the item id and the photo's index within this entry's
                            // list; openImagemCapturada uses both to find the photo again.
                            final EstAuxFotoItemCheckList estAux = new EstAuxFotoItemCheckList();
                            estAux.setCodigoItem(imagensItensCapturadas.get(y).getIdItem());
                            estAux.setIndexFoto(i);

                            myImage.setTag(estAux);


                            myImage.setImageBitmap(myBitmap);
                            myImage.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.nada));
                            myImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Each thumbnail is 100 px wide and fills the strip's height.
                            myImage.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT));


                            myImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The tag is read when the thumbnail is clicked, not when the
                                    // listener is built.
                                    openImagemCapturada((EstAuxFotoItemCheckList) myImage.getTag());
                                }
                            });


                            this.layImagemScroll.addView(myImage);
                        }


                    }
                }
            }
        } catch (Exception e) {
            alert.message(context, e.getMessage());
        }


    }

    /**
     * Finds the entry with the tagged item id and the current group, publishes the photo path and
     * index in FuncoesStaticas statics, sets imagemItemCaptura, and starts ViewImageCaptured for a
     * result; the reply reaches the hosting activity's onActivityResult under request code 7777.
     */
    private void openImagemCapturada(EstAuxFotoItemCheckList estAuxFotoItemCheckList) {
        try {
            for (int x = 0; x < imagensItensCapturadas.size(); x++) {
                // Matching uses the item id and the selected group. The photo index must
                // exist in that entry's list. An out-of-range index ends up in the alert.
                if (imagensItensCapturadas.get(x).getIdItem() == estAuxFotoItemCheckList.getCodigoItem() && imagensItensCapturadas.get(x).getIdGrupo() == codigoGrupoSelecionado) {

                    FuncoesStaticas.pathFileImageView = ((EstImagem) imagensItensCapturadas.get(x).getImagens().get(estAuxFotoItemCheckList.getIndexFoto())).getPath();
                    FuncoesStaticas.indexPathFileImageView = estAuxFotoItemCheckList.getIndexFoto();
                    imagemItemCaptura = true;

                    Intent intent = new Intent(context, ViewImageCaptured.class);
                    ((AppCompatActivity) context).startActivityForResult(intent, 7777);
                    // Only the first matching entry is opened.
                    break;
                }
            }
        } catch (Exception e) {
            alert.message(context, e.getMessage());

        }

    }

    /**
     * Shows a dialog listing saved observations; picking one writes its text, uppercased, into the
     * observation field, stores its id as the field's tag, and closes the dialog.
     */
    private void openListObservacao(ArrayList<EstObservacaoItem> listObs) {
        try {
            final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_tipo_foto);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            // A null list returns before show(), so no dialog appears.
            if (listObs == null) {

                return;
            }

            AdapterObservacaoItem adapter = new AdapterObservacaoItem(context, listObs);

            ListView listView = (ListView) mBottomSheetDialog.findViewById(R.id.select_lst_tipo_foto);
            TextView textView = (TextView) mBottomSheetDialog.findViewById(R.id.select_lbl_titulo_tipo_foto);
            // The layout is shared, so its vehicle state section is hidden here.
            LinearLayout l = (LinearLayout) mBottomSheetDialog.findViewById(R.id.layUfVeiculo);
            l.setVisibility(View.GONE);

            textView.setText("OBSERVAÇÃO ITEM");
            listView.setTextFilterEnabled(true);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    EstObservacaoItem obsAuxSelecionado = (EstObservacaoItem) parent.getAdapter().getItem(position);

                    // A null item is ignored and the dialog stays open.
                    if (obsAuxSelecionado == null) {
                        return;
                    }
                    txtObservacao.setText(obsAuxSelecionado.getDescricaoObservacao().toUpperCase());
                    // The tag holds the chosen observation id; nothing here clears it if the text
                    // is edited afterwards.
                    txtObservacao.setTag(obsAuxSelecionado.getIdObservacao());
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.show();


        } catch (Exception e) {
            // Errors while building or showing the picker are shown to the user but not logged.
            alert.message(context, e.getMessage());
        }

    }

}
