/*
 * Shows the logged-in user's stored signature and lets the user capture and upload a new one. The
 * floating button opens the Signature activity. The captured bitmap is passed around through the
 * static field BitmapAssinatura.assinaturaCapturada rather than through this fragment. The two
 * public methods copy that bitmap into the image view. The save button Base64-encodes it and hands
 * it to AsyncSalvarAssinaturaUsuario, clearing the static field once the upload reports success.
 */
package br.com.cw.ecv.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Signature;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.asynctasks.AsyncSalvarAssinaturaUsuario;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.BitmapAssinatura;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ColetarAssinatura extends Fragment {

    private View v;
    private FloatingActionButton btCapAssinatura = null;
    /**
     * Request code for the signature capture. Because the launch goes through getActivity(), the
     * host activity's onActivityResult receives this code, not the fragment.
     */
    private final int REQUEST_ASSINATURA = 2231;

    private ImageView imgAssinaturaCliente = null;
    private ImageButton btSalvar;
    private AsyncSalvarAssinaturaUsuario asyncSalvarAssinaturaUsuario = null;
    private Alert alert;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            v = inflater.inflate(R.layout.coletar_assinatura_vistoriador, container, false);
            showMenuSheets();
            iniciarComponentes();
        } catch (Exception ex) {
            // The anonymous Object subclass is created only so getEnclosingMethod() can supply the
            // current method name ("onCreateView") as the log tag.
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            new Alert().message(getActivity(), ex.getMessage());
        }

        return v;

    }

    private void iniciarComponentes(){

        imgAssinaturaCliente = v.findViewById(R.id.coletar_img_assinatura);
        btSalvar = v.findViewById(R.id.coletar_bt_salvar);
        alert = new Alert();

        btSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                salvarAssinatura();
            }
        });

        // The stored signature is Base64 text decoded with NO_WRAP. If the bytes are not a
        // decodable image, decodeByteArray returns null and the view is left empty.
        if(EstUsuarioLogado.usuarioAppLoggado.getUsuario_assinatura() != null) {
            byte[] retorno = Base64.decode(EstUsuarioLogado.usuarioAppLoggado.getUsuario_assinatura(), Base64.NO_WRAP);
            Bitmap bmp = BitmapFactory.decodeByteArray(retorno, 0, retorno.length);
            imgAssinaturaCliente.setImageBitmap(bmp);
        }

    }

    private void salvarAssinatura(){
        try {

            // Precondition for saving: a capture must exist. Otherwise the exception's message is
            // shown to the user by the catch below.
            if(BitmapAssinatura.assinaturaCapturada == null){
                throw new Exception(getResources().getString(R.string.coletar_assinatura_nula));
            }
            asyncSalvarAssinaturaUsuario = new AsyncSalvarAssinaturaUsuario(getActivity(), Base64.encodeToString(FuncoesStaticas.bitmapToBytes(BitmapAssinatura.assinaturaCapturada), Base64.DEFAULT));
            asyncSalvarAssinaturaUsuario.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String msg) {
                    alert.message(getActivity(), msg);
                }

                @Override
                public void onSucess(long identificadorDado) {
                    alert.messageSucess(getActivity(), getResources().getString(R.string.coletar_assinatura_ok));
                    // Clearing the shared bitmap after a successful upload means a second press of
                    // save shows the "no signature" message instead of resending.
                    BitmapAssinatura.assinaturaCapturada = null;
                }
            });
            asyncSalvarAssinaturaUsuario.execute();
        }
        catch (Exception ex){
            FuncoesStaticas.createLog(ex.getMessage(),new Object() {}.getClass().getEnclosingMethod().getName());
            alert.message(getActivity(), ex.getMessage());
        }
    }

    private void showMenuSheets(){
        btCapAssinatura = v.findViewById(R.id.btCapAssinatura);
        btCapAssinatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Signature.class);
                // Started from the activity, so the result is delivered to the activity, which
                // owns the REQUEST_ASSINATURA handling.
                getActivity().startActivityForResult(i, REQUEST_ASSINATURA);
            }
        });
    }

    /**
     * Needs onCreateView to have run, since imgAssinaturaCliente is only assigned in
     * iniciarComponentes. A null capture leaves the current image untouched.
     */
    public void atualiarAssinaturaCliente(){
       if(BitmapAssinatura.assinaturaCapturada != null){
           imgAssinaturaCliente.setImageBitmap(BitmapAssinatura.assinaturaCapturada);
       }
    }

    public void setImagemAssinatura(){
        try {

            // Looks the view up itself when iniciarComponentes has not assigned it yet. It still
            // depends on v having been inflated. Unlike atualiarAssinaturaCliente, a null capture
            // here clears the image.
            if(imgAssinaturaCliente == null) {
                imgAssinaturaCliente = v.findViewById(R.id.coletar_img_assinatura);
            }

            imgAssinaturaCliente.setImageBitmap(BitmapAssinatura.assinaturaCapturada);
            imgAssinaturaCliente.invalidate();
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
        }
    }

}
