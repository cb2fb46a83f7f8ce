/*
 * Runs a started background service that polls the count returned by getCountVistoriaPendente once
 * a minute and, when it is above zero, shows a notification that opens the Splash activity.
 * onStartCommand first loads user, ID and URL from the INI file and builds a WebService, then
 * posts a runnable on a Handler that reschedules itself after every run. The count is also copied
 * into FuncoesStaticas.totalSolicitacoesPendentes, which the notification text reads. Polling
 * stops only when onDestroy removes the runnable.
 */
package br.com.cw.ecv.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Splash;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.util.FileINI;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

public class ServiceNotificacao extends Service {

    private Context context;
    private final int intervalWs = 60 * 1000; // 1 minuto em milissegundos
    /**
     * Created with no Looper argument, so it runs the polling runnable on the thread that
     * constructed the service.
     */
    private Handler handlerSolcitacoesWs  = new Handler();
    private WebService webService;
    private int solicitacaoPendentes = 0;
    private int oldSolicitacaoPendentes = 0;
    private FileINI fileINI;
    private String usuario = "";
    private String urlUsuario;
    private int idUsuario =0;
    private int ID = 1;
    public ServiceNotificacao(){
        // The system creates services through this no-argument constructor, so the service itself
        // serves as the Context.
        this.context = this;
    }

    public ServiceNotificacao(Context context){
        this.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        iniciaObjetos();
        iniciarVerificacaoSolicitacao();
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed; each start
        // command re-runs setup and posts the runnable once more.
        return START_STICKY;
    }

    private void iniciaObjetos() {
        //Verificando se existe a pasta de diretorio do APP
        FuncoesStaticas.createDirIfNotExists(context,getResources().getString(R.string.app_name));

        fileINI = new FileINI();
        fileINI.setCallBack(new ICallBackGeral() {
            @Override
            public void onSucess(long code) {

            }

            @Override
            public void onError(String erro) {

            }
        });
        // If load fails the fields keep their defaults, leaving urlUsuario null when the
        // WebService is built.
        if(fileINI.load()) {
            usuario = fileINI.get("USUARIO");
            // An ID that is not a decimal integer makes parseInt throw NumberFormatException,
            // which is not caught here.
            idUsuario = Integer.parseInt(fileINI.get("ID"));
            urlUsuario =  fileINI.get("URL");
        }
        webService = new WebService(urlUsuario);
        webService.setCallBack(new ICallBackWebService() {
            @Override
            public void onError(String erro) {
            }

            @Override
            public void onLoginSucess() {
            }
        });
    }

    private void iniciarVerificacaoSolicitacao(){
        handlerSolcitacoesWs.post(runnableSolicitacoesWs);
    }

    //region RUNNABLE'S
    //Verifica periodicamente as solicitacoes pendentes e gera a notificacao
    private Runnable runnableSolicitacoesWs = new Runnable() {
        @Override
        public void run() {
            try {
                //Se o aplicativo estiver sendo usado, nao gera a notificacao
                if (FuncoesStaticas.appRunning)
                    throw new Exception("");

                solicitacaoPendentes = new AdapterDataBase(context).getCountVistoriaPendente();
                FuncoesStaticas.totalSolicitacoesPendentes = solicitacaoPendentes;
                if (solicitacaoPendentes > 0) {
                    createNotificacao();
                }

            } catch (Exception e) {
                if (e.getMessage() != null && !e.getMessage().toString().trim().equals("")) {
                    FuncoesStaticas.createLog(e.getMessage(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                }
            } finally {
                // Rescheduling in finally keeps the one-minute cycle going after skips and
                // failures alike.
                handlerSolcitacoesWs.postDelayed(this, intervalWs);
            }
        }
    };
    //endregion

    private  void createNotificacao() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("VOCÊ POSSUI "+FuncoesStaticas.totalSolicitacoesPendentes+" VISTORIA(S) PENDENTE(S)");
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, Splash.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = "123456";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            // From API 26 a notification needs a channel, so the channel is created and its id set
            // on the builder before build.
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationManager.notify(0 , mBuilder.build());
        // The same content is posted under id 0 and again, through startForeground, under id 1,
        // which also moves the service to the foreground.
        startForeground(1,mBuilder.build());
    }

    @Override
    public void onDestroy() {
        handlerSolcitacoesWs.removeCallbacks(runnableSolicitacoesWs);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }
}
