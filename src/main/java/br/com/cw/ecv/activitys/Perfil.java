/*
 * Displays the logged-in user's name, e-mail, company name and phone from EstUsuarioLogado, along
 * with the stored profile photo. The camera button opens CustomCameraPerfil for a result. The
 * activity then reads the first path from the shared FuncoesStaticas.imagensCapturadas list and
 * shows that image through Shape. It then sends the image as Base64 JPEG to AsyncAtualizaPerfilWs
 * under the user's id. Outcomes are reported through Alert.
 */
package br.com.cw.ecv.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.asynctasks.AsyncAtualizaPerfilWs;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Shape;

import java.io.ByteArrayOutputStream;

public class Perfil extends AppCompatActivity {

    private Context context     = null;
    private Alert alert         = null;
    private ImageView imgUsuario = null;
    private TextView txtusuario = null;
    private ImageButton btCapFoto = null;
    private TextView txtEmpresa = null;
    private TextView txtEmail   = null;
    private TextView txtTelefone = null;
    private AsyncAtualizaPerfilWs async = null;
    /**
     * Ties the result received in onActivityResult to the request made in showCamera.
     */
    private int REQUEST_CODE_CAP = 9876;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfil_usuario_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        alert = new Alert();
        context = this;
        iniciarComponentes();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not examined, so any return for this request code leads to loadImage.
        if(requestCode == REQUEST_CODE_CAP){
            loadImage();
        }
    }
    private void loadImage(){
        try{
            // With no shared list there is nothing to show or send.
            if(FuncoesStaticas.imagensCapturadas == null){
                return;
            }
            // Only the first captured entry is used; an empty list makes get(0) throw, and the
            // message is shown by the catch below.
            Bitmap bitmap = BitmapFactory.decodeFile(FuncoesStaticas.imagensCapturadas.get(0).getPath());
            new Shape(bitmap, imgUsuario);
            // The shared list is cleared after its path has been decoded, so a later result for
            // this request code returns at the null check until the list is filled again.
            FuncoesStaticas.imagensCapturadas = null;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality, so the upload is as large as the encoder
            // produces for this bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

            // Base64.DEFAULT breaks the output into lines, so the string sent contains newline
            // characters.
            String scaleString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            sendImagePerfil(scaleString);
        }catch(Exception e){
            alert.message(context, e.getMessage());
        }
    }
    private void sendImagePerfil(String _imageBase64){
        try{
            // The image is sent under the logged-in user's id; the callback only reports success
            // or the error text, and it does not change the view.
            async = new AsyncAtualizaPerfilWs(context, EstUsuarioLogado.usuarioAppLoggado.getUsuario_id(), _imageBase64);
            async.setCallback(new ICallBackGeral() {
                @Override
                public void onSucess(long codigoResult) {
                    alert.messageSucess(context, "IMAGEM DO PERFIL ATUALIZADA COM SUCESSO!");
                }

                @Override
                public void onError(String descricaoErro) {
                    alert.message(context, descricaoErro);
                }
            });
            async.execute();

        }catch (Exception e){
            alert.message(context, e.getMessage());
        }
    }
    private void iniciarComponentes(){
        try{
            imgUsuario = (ImageView) findViewById(R.id.perfil_imgview);
            txtusuario = (TextView) findViewById(R.id.perfil_usuario);
            btCapFoto  = (ImageButton) findViewById(R.id.perfil_bt_cap);
            txtEmpresa = (TextView) findViewById(R.id.perfil_empresa);
            txtEmail = (TextView) findViewById(R.id.perfil_emial);
            txtTelefone = (TextView) findViewById(R.id.perfil_telefone);
            // A non-zero result code leaves every text empty, shows no photo and gives the camera
            // button no listener.
            if(EstUsuarioLogado.usuarioAppLoggado.getCodigoResultado() != 0){
                //Estrutura do usuário sem resultado válido
                return;
            }

            txtusuario.setText(EstUsuarioLogado.usuarioAppLoggado.getUsuario_nome());
            txtEmpresa.setText(EstUsuarioLogado.empresaAppLogado.getEmpresa_nomeFantasia());
            txtEmail.setText(EstUsuarioLogado.usuarioAppLoggado.getUsuario_email());
            // If the phone getter returns an int, passing it straight to setText would select the
            // resource-id overload; String.valueOf turns it into text.
            txtTelefone.setText(String.valueOf(EstUsuarioLogado.empresaAppLogado.getEmpresa_telefone1()));
            //Carregar imagem do usuário.
            if(EstUsuarioLogado.usuarioAppLoggado.getUsuario_fotoPerfil() != null){
                byte[] multimidia = EstUsuarioLogado.usuarioAppLoggado.getUsuario_fotoPerfil();
                // The stored photo bytes are decoded and handed to Shape to be drawn into
                // imgUsuario.
                Bitmap bitAntigo = BitmapFactory.decodeByteArray(multimidia, 0, multimidia.length);
                new Shape(bitAntigo, imgUsuario);
            }

            btCapFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCamera();
                }
            });
        }catch (Exception e){
            alert.message(context, e.getMessage());
        }
    }
    private void showCamera(){
        Intent intent = new Intent(this, CustomCameraPerfil.class);
        // Started for a result so onActivityResult can match REQUEST_CODE_CAP and load the new
        // photo.
        startActivityForResult(intent, REQUEST_CODE_CAP);

    }
}
