/*
 * Runs the startup sequence as a chain of Handler-delayed steps, each updating the status label
 * before handing off to the next. A server-selection dialog comes first; its callback starts
 * permission checking, then folder creation, then database creation, and finally chooses the next
 * screen from the stored token. The label, alert and context fields are filled in onCreate before
 * the dialog can call back, so every later step can rely on them. Permission answers from the
 * system re-enter the chain through onRequestPermissionsResult. Log zipping and upload form a
 * separate path that also ends in iniciarApp.
 */
package br.com.cw.ecv.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertSelectServer;
import br.com.cw.ecv.callbacks.ICallBackServerSelected;
import br.com.cw.ecv.callbacks.ICallbackPermissions;
import br.com.cw.ecv.database.DataBase;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.permissions.Permissions;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.SharedPreferencesHelper;
import br.com.cw.ecv.webservice.WebService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Splash extends Activity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores answers
     * carrying any other code for its loop but still continues startup.
     */
    private static final int MY_PERMISSIONS_REQUEST = 10000;
    private Alert alert;
    private Context context;
    private WebService service;
    private Permissions permissions = null;
    private DataBase banco = null;
    private TextView lblstatus;
    /**
     * iniciarApp returns without navigating while this is false; within this class it is only ever
     * assigned true.
     */
    private boolean dataCerta = true;
    private AlertSelectServer alertSelectServer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colornavigationbar));
        getWindow().setStatusBarColor(getResources().getColor(R.color.colornavigationbar));
        // Must run before any atualizaLabel call, because every step writes to lblstatus.
        iniciarComponentes();
        alert = new Alert();
        context = this;

        // Publishes this activity as the app-wide static context that other classes read.
        EstGlobal.Globais.myContextGlobal = this;
        alertSelectServer = new AlertSelectServer();
        alertSelectServer.SetCallBack(new ICallBackServerSelected() {
            @Override
            public void OnSelected() {
                StartProcess();
            }
        });
        // Nothing else in startup happens until the user picks a server and OnSelected calls
        // StartProcess.
        alertSelectServer.Show(this);
    }


    private void StartProcess(){
        atualizaLabel(lblstatus,getResources().getString(R.string.verificaPermissao));

        // ANDing the application flags with FLAG_DEBUGGABLE gives a nonzero value only for
        // debuggable builds, which switches the static ISDEBUG on.
        FuncoesStaticas.ISDEBUG = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        permissions = new Permissions(getApplication());

        permissions.setCallbackPermissions(new ICallbackPermissions() {
            public void onError(String message) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getApplication(),message,0).show();
            }
        });

        // Runtime permission requests exist only from API 23 (M); older devices grant permissions
        // at install time, so they skip straight to creating the folders after the same one-second
        // pause.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    inciarVerificacaoPermissao();
                }
            },1000);
        }else{
            atualizaLabel(lblstatus,getResources().getString(R.string.verificaPermissao));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    verificarDiretorios();
                }
            },1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];

                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    int grant = grantResults[i];
                }

                if (Manifest.permission.ACCESS_COARSE_LOCATION .equals(permission)) {
                    int grant = grantResults[i];
                }

                if (Manifest.permission.ACCESS_NETWORK_STATE.equals(permission)) {
                    int grant = grantResults[i];
                }

                if (Manifest.permission.ACCESS_WIFI_STATE.equals(permission)) {
                    int grant = grantResults[i];
                }

                if (Manifest.permission.CAMERA.equals(permission)) {
                    int grant = grantResults[i];
                }

                if (Manifest.permission.INTERNET.equals(permission)) {
                    int grant = grantResults[i];
                }

                if ("com.android.launcher.permission.INSTALL_SHORTCUT".equals(permission)) {
                    int grant = grantResults[i];
                }

                if ("com.android.launcher.permission.UNINSTALL_SHORTCUT".equals(permission)) {
                    int grant = grantResults[i];
                }

                if ("com.android.launcher.permission.INSTALL_SHORTCUT".equals(permission)) {
                    int grant = grantResults[i];
                }

                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    int grant = grantResults[i];
                }

                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    int grant = grantResults[i];
                }
                if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                    int grant = grantResults[i];
                }

                if (Manifest.permission.CHANGE_WIFI_STATE .equals(permission)) {
                    int grant = grantResults[i];
                }
                if (Manifest.permission.MANAGE_EXTERNAL_STORAGE .equals(permission)) {
                    int grant = grantResults[i];
                }
            }
        }
        atualizaLabel(lblstatus,getResources().getString(R.string.verificaPermissao));
        verificarDiretorios();
    }

    /**
     * Creates the app's working folders (temp, images, audio, logs, temp, vistoria) and then,
     * after one second, the database step; each step runs on the main thread because the Handler
     * is created there.
     */
    private void verificarDiretorios(){
        FuncoesStaticas.createDirIfNotExists(context,getResources().getString(R.string.name_path_temp));
        FuncoesStaticas.createDirImageIfNotExists("images");
        FuncoesStaticas.createDirAudioIfNotExists("audio");
        FuncoesStaticas.createDirLogsIfNotExists("logs");
        FuncoesStaticas.createDirTempIfNotExists("temp");
        FuncoesStaticas.createDirVistoriaIfNotExists("vistoria");
        atualizaLabel(lblstatus,getResources().getString(R.string.verificaBancoDados));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                crearBancoDados();
            }
        },1000);
    }

    /**
     * With no saved token, the QR scanner opens without finishing this activity, so backing out
     * returns here. With a token, Login opens and the splash is finished.
     */
    private void iniciarApp(){

        if (!dataCerta){
            return;
        }

        if (SharedPreferencesHelper.getToken(context).equals("")){
            Intent it = new Intent(this, ScannerQrCode.class);
            startActivity(it);
            return;
        }
        Intent it = new Intent(this, Login.class);
        startActivity(it);
        finish();
    }


    private void inciarVerificacaoPermissao(){
        // On API 30 (R) and above the all-files-access settings screen opens when that access is
        // missing; startActivity does not wait, so the runtime permission check below runs at
        // once.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivity(intent);
                }
            }

            String[] permissoes = permissions.checkPermissions();
            // A null result is treated as nothing left to ask for, leading straight to the
            // folders; otherwise the chain pauses until onRequestPermissionsResult.
            if (permissoes != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissoes, MY_PERMISSIONS_REQUEST);
                    return;
                }
            } else {
                atualizaLabel(lblstatus,getResources().getString(R.string.verificaPermissao));
                verificarDiretorios();
            }
        }catch (Exception e){
            // Any exception here stops the chain at this point and is only shown to the user.
            alert.message(this, e.getMessage());
        }
    }


    private void iniciarComponentes(){
        lblstatus = (TextView) findViewById(R.id.lblstatus);
        lblstatus.setText("");
    }

    /**
     * Posting through runOnUiThread lets this be called from any thread; on the main thread it
     * runs immediately.
     */
    private void atualizaLabel(final TextView lbl, final String msg){
        try {
            runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      lbl.setText(msg);
                  }
            });
        }catch (Exception e){
            alert.message(this,e.getMessage());
        }
    }

    private void crearBancoDados(){
        try {
            // Building DataBase is the whole database step. If it throws, the alert is shown and
            // iniciarApp is never reached, so startup stops on this screen.
            banco = new DataBase(context);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 500 ms the label changes and iniciarApp picks the next screen.
                    atualizaLabel(lblstatus,getResources().getString(R.string.verificao_logs));
                    iniciarApp();
                }
            }, 500);
        }catch (Exception e){
            alert.message(this,e.getMessage());
        }
    }


    /**
     * Zips every file in the logs folder into one archive named from the current time with the
     * pattern yyyy_MM_dd_HH_mm_ss plus .zip, placed in that same folder. If the archive exists
     * after zipping, it is uploaded after 500 ms; otherwise the app starts after 500 ms.
     */
    private void verificaArquivoLogs(){
        try{
            ArrayList<String> files_to_zip = new ArrayList<String>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename_zip = format.format(new Date())+".zip";
            String pathZip= FuncoesStaticas.pathFolderLogs+File.separator+filename_zip;

            File f = new File(FuncoesStaticas.pathFolderLogs);
            // listFiles returns null when the folder does not exist, which makes files.length
            // throw and lands in the catch below.
            File[] files = f.listFiles();

            if (files.length > 0){
                for (int i=0;i < files.length;i++){
                    files_to_zip.add(files[i].getAbsolutePath());
                }
            }
            FuncoesStaticas.zipFiles(files_to_zip, pathZip);

            File ff = new File(pathZip);

            if (!ff.exists()){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iniciarApp();
                    }
                }, 500);
            }else{
                atualizaLabel(lblstatus,getResources().getString(R.string.Enviar_Log_File_Zip));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enviarFileZip(pathZip);
                    }
                }, 500);
            }
        }catch (Exception e){
            // The anonymous class's enclosing method gives the current method's name, which is
            // stored with the message in the log.
            FuncoesStaticas.createLog(e.getMessage(),new Object() {}.getClass().getEnclosingMethod().getName());
            if (alert !=null){
                alert.message(getApplication(),e.getMessage());
            }
        }
    }

    /**
     * Uploads the zip, then clears the log files and continues startup. The finally block deletes
     * the zip and calls iniciarApp again, so startup goes on even when the upload throws.
     */
    private void enviarFileZip(String file){
        try{
            new WebService(this).sendFileLogZip(file);
            FuncoesStaticas.deleteAllFilesLog();
            iniciarApp();
        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object() {}.getClass().getEnclosingMethod().getName());
        }finally {
            File ff = new File(file);
            if (ff.exists()){
                ff.delete();
            }
            iniciarApp();
        }
    }
}
