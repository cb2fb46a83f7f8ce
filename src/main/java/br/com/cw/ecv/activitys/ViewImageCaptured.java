/*
 * Displays one captured photo whose file path and list index come from static FuncoesStaticas
 * fields. The user can change the photo's type from a dialog that lists only the types not yet
 * used, or delete the photo after a yes/no confirmation. FuncoesStaticas.imagemItemCaptura picks
 * the list being edited: imagensCapturadas for general photos that carry a type, or the image
 * lists inside imagensItensCapturadas for the item selected by codigoItemSelecionado. All changes
 * are written straight into those shared lists, with no separate save step. nIndex is set when the
 * image loads, 300 ms after creation, and every later action reads it.
 */
package br.com.cw.ecv.activitys;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterItemTipoFoto;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.util.FloatingActionButton;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.util.ArrayList;

import static br.com.cw.ecv.util.FuncoesStaticas.codigoItemSelecionado;
import static br.com.cw.ecv.util.FuncoesStaticas.imagensCapturadas;
import static br.com.cw.ecv.util.FuncoesStaticas.imagensItensCapturadas;

public class ViewImageCaptured extends AppCompatActivity {

    private FloatingActionButton btDelFoto = null;
    private AdapterDataBase banco;
    private Context context;
    private Alert alert;
    /**
     * Position of the shown image in the list being edited. It stays 0 until carregaImagem runs;
     * removerImagem and fotoNext move it.
     */
    private int nIndex = 0;
    private EditText edtTipoFoto;
    private ImageView img;
    private AlertYesNo alertYesNo;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagecaptured_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        alert = new Alert();

        alertYesNo = new AlertYesNo();
        // Only a yes answer acts; removal happens solely through this callback.
        alertYesNo.setCallback(new ICallBackYesNo() {
            @Override
            public void onNo() {

            }

            @Override
            public void onYes() {
                removerImagem();
            }
        });

        iniciarComponentes();
    }


    private void iniciarComponentes(){
        try{
            img = (ImageView)findViewById(R.id.imageview_img_image);
            edtTipoFoto = (EditText)findViewById(R.id.imageview_edt_imagem);
            // With no key listener the field cannot be typed into; its value changes only through
            // the dialog opened on click.
            edtTipoFoto.setKeyListener(null);

            // The image loads 300 ms later, after the listeners, database adapter and delete
            // button below are in place.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    carregaImagem();
                }
            }, 300);

            edtTipoFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListaTipoFoto();
                }
            });

            banco = new AdapterDataBase(context);
            // Database errors surface as alerts; success results are ignored on this screen.
            banco.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String msg) {
                    alert.message(context, msg);
                }

                @Override
                public void onSucess(long msg) {
                }
            });

            // The delete button is built in code and placed in the top-right corner of the frame
            // frmLayFotoCapExcluir.
            btDelFoto = new FloatingActionButton.Builder(this, (FrameLayout) findViewById(R.id.frmLayFotoCapExcluir))
                .withDrawable(getResources().getDrawable(R.drawable.trashicon))
                .withButtonColor(getResources().getColor(R.color.colorPrimaryDark))
                .withGravity(Gravity.TOP|Gravity.RIGHT)
                .withButtonSize(82)
                .withMargins(0, 0, 5, 15)
                .create();

                btDelFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            alertYesNo.message(context,"DESEJA REALMENTE EXCLUIR ESTA IMAGEM?");
                        }catch (Exception e){
                            alert.message(getApplicationContext(),e.getMessage());
                        }
                    }
                });
        }catch (Exception e){
            alert.message(context, e.getMessage());
        }
    }

    private void openListaTipoFoto(){

        try {
            final Dialog mBottomSheetDialog = new Dialog(context,R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_tipo_foto);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            final ArrayList<EstTipoFoto> lista = banco.getAllTipoFoto();

            // Walking the list backwards keeps the indices still to be visited valid after a
            // removal. Types are compared in upper case, so with types [Frente, Traseira] and a
            // captured photo typed "FRENTE", only Traseira stays. The shown photo's own type is
            // also removed, so it cannot be chosen again.
            for (int i=lista.size()-1;i >=0;i--){
                for (int x=0;x < imagensCapturadas.size();x++){
                    if (lista.get(i).getDescricao().toUpperCase().equals(imagensCapturadas.get(x).getTipo().toUpperCase())){
                        lista.remove(i);
                        break;
                    }
                }
            }

            if (lista == null){
                return;
            }

            final AdapterItemTipoFoto adapter = new AdapterItemTipoFoto(context, lista);
            ListView listView = (ListView)mBottomSheetDialog.findViewById(R.id.select_lst_tipo_foto);
            listView.setTextFilterEnabled(true);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstTipoFoto e;
                    e = (EstTipoFoto) parent.getAdapter().getItem(position);
                    // A null item closes nothing and leaves the type unchanged.
                    if (e == null) {
                        return;
                    }
                    // The chosen type is written to the entry shown.
                    imagensCapturadas.get(nIndex).setTipo(e.getDescricao());
                    edtTipoFoto.setText(e.getDescricao());
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.show();
        }catch (Exception e){
            alert.message(context, e.getMessage());
        }
    }

    private void carregaImagem(){
        try {
            // decodeFile yields null for a missing or unreadable file, which leaves the view blank
            // without throwing.
            Bitmap bitmap = BitmapFactory.decodeFile(FuncoesStaticas.pathFileImageView);
            nIndex = FuncoesStaticas.indexPathFileImageView;
            img.setImageBitmap(bitmap);

            // Item images have no type here, so the type field is hidden; general images show the
            // type stored at the same index.
            if (!FuncoesStaticas.imagemItemCaptura) {
                edtTipoFoto.setText(imagensCapturadas.get(FuncoesStaticas.indexPathFileImageView).getTipo());
            }else{
                edtTipoFoto.setVisibility(View.GONE);
            }
        }catch (Exception e){
            alert.message(context, e.getMessage());
        }
    }

    /**
     * For item images, only the first item whose id equals codigoItemSelecionado loses the image
     * at nIndex. For general images, the entry is removed from imagensCapturadas and a following
     * image is shown when one exists. A cleared view hides the delete button and the type field.
     */
    private void removerImagem(){
        try {
            if (FuncoesStaticas.imagemItemCaptura) {
                // The type field needs no change in this branch, since carregaImagem already hid
                // it for item images.
                for (int i=0;i < imagensItensCapturadas.size();i++){
                    if (imagensItensCapturadas.get(i).getIdItem() == codigoItemSelecionado){
                        imagensItensCapturadas.get(i).getImagens().remove(nIndex);
                        img.setImageBitmap(null);
                        img.invalidate();
                        btDelFoto.setVisibility(View.GONE);
                        alert.messageSucess(context, "IMAGEM EXCLUÍDA COM SUCESSO");
                        break;
                    }
                }
            }else {
                imagensCapturadas.remove(nIndex);
                // The following image has moved into nIndex, so fotoNext starts from the one before.
                nIndex -= 1;
                img.setImageBitmap(null);
                img.invalidate();
                btDelFoto.setVisibility(View.GONE);
                edtTipoFoto.setVisibility(View.GONE);
                // Example: with 3 photos and nIndex 1, removal leaves 2 and nIndex 0; fotoNext
                // sees 0+1 < 2, moves to 1 and shows the former third photo. Removing the last
                // photo (nIndex 2 of 3) gives nIndex 1, 2 < 2 fails, and the cleared view stays.
                fotoNext();
                alert.messageSucess(context, "IMAGEM EXCLUÍDA COM SUCESSO");
            }
        }catch (Exception e){
            alert.message(context, e.getMessage());
        }
    }

    /**
     * Advances only when an image exists after nIndex, reloading it from its path and showing
     * again the type field and delete button that removerImagem hid; otherwise nothing changes.
     */
    private void fotoNext()
    {
        try
        {
            if (nIndex+1 < imagensCapturadas.size())
            {
                nIndex +=1;
                Bitmap bitmap = BitmapFactory.decodeFile(imagensCapturadas.get(nIndex).getPath());
                img.setImageBitmap(bitmap);
                img.invalidate();
                edtTipoFoto.setText(imagensCapturadas.get(nIndex).getTipo());
                edtTipoFoto.setVisibility(View.VISIBLE);
                btDelFoto.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            alert.message(getApplicationContext(),e.getMessage());
        }
    }
}
