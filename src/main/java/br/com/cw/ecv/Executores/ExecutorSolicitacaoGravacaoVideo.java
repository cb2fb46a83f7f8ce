/*
 * Asks the web service to start a video recording on a panoramic camera, then polls the request's
 * status until it is accepted or ten polls have run, and reports the result to an ICallBackGeral
 * on the main thread. fetchData sends a VideoVistoria with status "P" as JSON. If saving succeeds,
 * a polling Runnable is posted to the main looper with a two-second delay and from there handed to
 * the one-thread executor. It reschedules itself the same way while the request is not accepted.
 * The polls share countVerificacao, sucess, messageError and videoVistoriaResultado, and write the
 * latest response to the static FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.VideoVistoria;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorSolicitacaoGravacaoVideo {
    private final ExecutorService executorService ;
    private final Handler mainThreadHandler;
    private final Context context;
    /**
     * Counts finished polls across reschedulings and is compared with 10 after each one.
     */
    private int countVerificacao = 0;
    private boolean sucess = true;
    private String messageError = "";
    private ProgressDialog progressDialog = null;
    private ICallBackGeral callback;
    private WebService ws = null;
    /**
     * Set only when a poll returns status "A"; a null value on the last poll means failure.
     */
    private VideoVistoria videoVistoriaResultado = null;
    private long cameraPanoramica_id;

    public ExecutorSolicitacaoGravacaoVideo(Context context, long cameraPanoramicaId) {
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.cameraPanoramica_id = cameraPanoramicaId;
        this.ws = new WebService(context);
        this.ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onError(String message) {
                // Supplies the message reported when saving the request fails.
                sucess = false;
                messageError = message;
            }
            @Override
            public void onLoginSucess() {

            }
        });
    }

    // Método para buscar dados do serviço web
    public void fetchData() {
        // Mostrar um ProgressDialog na thread principal
        showProgressDialog("SOLICITANDO GRAVAÇÃO DE VÍDEO NO SISECV CAPTURA.\nPOR FAVOR AGUARDE...");
        // Execução em uma thread separada
        executorService.execute(() -> {
            try {
                VideoVistoria videoVistoria = new VideoVistoria();
                videoVistoria.setCameraPanoramica_id(cameraPanoramica_id);
                videoVistoria.setEmpresa_id(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());
                videoVistoria.setUsuario_id(EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());
                // New requests go out as "P"; each poll compares the server status with "A", "P"
                // and "O".
                videoVistoria.setVideoVistoria_status("P");

                String content = FuncoesStaticas.toJson(videoVistoria,"UTF-8");

                // On false the else branch reports messageError, which the web service callback
                // may have set and which otherwise stays empty.
                if(ws.SalvarSolicitacaoVideo(content) == true){
                    // Verifica o status da solicitação a cada 2 segundos, até 10 tentativas
                    Runnable verificacao = new Runnable() {
                        @Override
                        public void run() {
                            // IniciarVerificacao turns any exception into null; a null response
                            // still counts as a poll but leaves the flags unchanged.
                            VideoVistoria vista = IniciarVerificacao(cameraPanoramica_id);
                            if(vista != null) {
                                if (vista.getVideoVistoria_status().equals("A")){
                                    FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO = vista;
                                    videoVistoriaResultado = vista;
                                    sucess = true;
                                }
                                // Still pending: the flag stays false, so another poll is
                                // scheduled.
                                if (vista.getVideoVistoria_status().equals("P")) {
                                    FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO = vista;
                                    videoVistoriaResultado = null;
                                    sucess = false;;
                                }
                                // Camera busy: sets the busy message and keeps sucess false, so
                                // polling goes on.
                                if (vista.getVideoVistoria_status().equals("O")) {
                                    FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO = vista;
                                    videoVistoriaResultado = null;
                                    sucess = false;
                                    messageError = "OPS! A CÂMERA SELECIONDA ESTA OCUPADA NO MOMENTO.";
                                }
                            }
                            // Counted whatever the response, including null and statuses other
                            // than the three checked.
                            countVerificacao++;
                            // Polls 1 to 9 either finish with success or schedule another poll 2
                            // seconds later, and the 10th poll goes to the else branch. The first
                            // poll runs at about 2 seconds and the last at about 20 seconds plus
                            // request time.
                            if((countVerificacao < 10)){
                                if(!sucess) {
                                    // this is the polling Runnable itself; waiting on the main
                                    // looper rather than sleeping keeps the worker thread free
                                    // between polls.
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> executorService.execute(this), 2000);
                                }else {
                                    mainThreadHandler.post(() -> {
                                        if (!sucess) {
                                            callback.onError(messageError);
                                        } else {
                                            callback.onSucess(0);
                                        }
                                        dismissProgressDialog();
                                    });
                                }
                            }else{
                                // After ten polls without an accepted response, the generic
                                // message replaces any earlier one, including the busy message; an
                                // acceptance on the last poll is still reported as success.
                                if(videoVistoriaResultado == null){
                                    sucess = false;
                                    messageError = "OPS! OCORREU UM PROBLEMA AO INICIAR GRAVAÇÂO DE VIDEO.";
                                }
                                mainThreadHandler.post(() -> {
                                    if (!sucess) {
                                        callback.onError(messageError);
                                    } else {
                                        callback.onSucess(0);
                                    }
                                    dismissProgressDialog();
                                });
                            }
                        }
                    };
                    // The first poll runs 2 seconds after the request is saved.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> executorService.execute(verificacao), 2000);
                } else {
                    mainThreadHandler.post(() -> {
                        callback.onError(messageError);
                        dismissProgressDialog();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e.getMessage());
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Any exception from the status query is dropped and null returned, so one failed poll does
     * not stop the polling.
     */
    private VideoVistoria IniciarVerificacao(long cameraPanoramica_id){
        try {
            VideoVistoria result = ws.VerificaSolicitacaoVideo(cameraPanoramica_id);
            return result;
        }catch(Exception e){
        }
        return null;
    }

    // Método para exibir o ProgressDialog na thread principal
    private void showProgressDialog(String msg) {
        mainThreadHandler.post(() -> {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getResources().getString(R.string.app_name));
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    // Método para remover o ProgressDialog se estiver visível
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Define o callback que recebe o resultado da execução
    public void SetCallBack(ICallBackGeral callBack) {
        this.callback = callBack;
    }
}
