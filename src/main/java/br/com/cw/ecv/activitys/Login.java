/*
 * Collects a login and password, checks that neither is blank, and passes the trimmed values to
 * ExecutorLogin. On success it writes the user's id, name and login to an ini file through
 * FileINI, then replaces this screen with Home. On start, the LOGIN key saved by an earlier
 * successful login is loaded back into the user field. Tapping the password field switches its
 * text between masked and plain.
 */
package br.com.cw.ecv.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.Executores.ExecutorLogin;
import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstUsuario;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.util.FileINI;

public class Login extends AppCompatActivity {
    private EditText txtLogin   = null;
    private EditText txtPwd     = null;
    private Button btAcessar    = null;
    private ExecutorLogin aLogin;
    private Alert alert;
    private FileINI fileINI;
    /**
     * Flipped on every tap of the password field; starting at true makes the first tap apply the
     * password mask.
     */
    private boolean isShowing = true;
    private Context myContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colornavigationbar));
        myContext = this;
        // Makes this activity the context that EstGlobal.Globais holds for the rest of the app.
        EstGlobal.Globais.myContextGlobal = this;
        iniciarComponentes();
    }
    /**
     * Inicializar Componentes
     */
    private void iniciarComponentes(){
        txtLogin = (EditText) findViewById(R.id.login_edt_usuario);
        txtPwd = (EditText) findViewById(R.id.login_edt_pwd);
        btAcessar = (Button) findViewById(R.id.login_bt_acessar);
        btAcessar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network login is attempted only after both fields have passed the blank
                // checks.
                if(validarDados()){
                    validatLogin();
                }
            }
        });
        alert = new Alert();
        /*
        Capturar o usuário gravado no arquivo ini
         */
        fileINI = new FileINI();
        fileINI.setCallBack(new ICallBackGeral() {
            @Override
            public void onSucess(long codigoResult) {

            }

            @Override
            public void onError(String descricaoErro) {
                alert.messageSucess(myContext, descricaoErro);
            }
        });
        // The LOGIN value is the one written at the end of the last successful login.
        if(fileINI.load()){
            txtLogin.setText(fileINI.get("LOGIN"));
            // With a user name already filled in, focus moves to the password so only that field
            // needs typing.
            if(!txtLogin.getText().toString().trim().equals("")){
                txtPwd.requestFocus();
            }
        }
        txtPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null transformation shows the text in plain form and a
                // PasswordTransformationMethod masks it; isShowing records which of the two is now
                // set.
                if(!isShowing){
                    txtPwd.setTransformationMethod(null);
                    isShowing = true;
                    // The cursor goes back to the end of the text after the display mode changes.
                    txtPwd.setSelection(txtPwd.getText().length());
                }else{
                    txtPwd.setTransformationMethod(new PasswordTransformationMethod());
                    isShowing = false;
                    txtPwd.setSelection(txtPwd.getText().length());
                }
            }
        });
    }
    /**
     * Validar usuário via login e senha
     */
    private void validatLogin(){
        try{
            // Both values are trimmed, so "  ana " is sent as "ana"; a password with spaces at its
            // ends loses them.
            aLogin = new ExecutorLogin(myContext, txtLogin.getText().toString().trim(), txtPwd.getText().toString().trim());
            aLogin.setCallback(new ICallBackGeral() {
                @Override
                public void onSucess(long codigoResult) {
                    // Copies the logged-in user from EstUsuarioLogado.usuarioAppLoggado into the
                    // keys ID, USUARIO and LOGIN, and stores them before Home opens, so the login
                    // is saved even if Home fails to start.
                    fileINI.set("ID", String.valueOf(EstUsuarioLogado.usuarioAppLoggado.getUsuario_id()));
                    fileINI.set("USUARIO", EstUsuarioLogado.usuarioAppLoggado.getUsuario_nome());
                    fileINI.set("LOGIN", EstUsuarioLogado.usuarioAppLoggado.getUsuario_login());
                    fileINI.store();
                    iniciarApp();
                }

                @Override
                public void onError(String descricaoErro) {
                    alert.message(myContext, descricaoErro);
                }
            });
            aLogin.fetchData();
        }catch(Exception e){
            alert.message(myContext, e.getMessage());
        }
    }
    /**
     * The user field is checked first, so when both are blank only the user message appears; the
     * method returns true only if both trimmed fields are non-empty, and otherwise shows the
     * message and returns false.
     */
    private boolean validarDados(){
        boolean b = false;
        try{
            if(txtLogin.getText().toString().trim().equals("")){
                throw new Exception("Favor informar o usuário.");
            }
            if(txtPwd.getText().toString().trim().equals("")){
                throw new Exception("Favor informar a senha.");
            }
            EstUsuario pUsuario = new EstUsuario();
            pUsuario.setLogin(txtLogin.getText().toString().trim());
            pUsuario.setPwd(txtPwd.getText().toString().trim());
            b = true;
        }catch(Exception e){
            alert.message(this, e.getMessage());
        }
        return b;
    }
    private void iniciarApp(){
        Intent intent = new Intent(this, Home.class);
        startActivity(intent);
        // Finishing removes Login from the back stack, so going back from Home does not return
        // here.
        finish();
    }

}
