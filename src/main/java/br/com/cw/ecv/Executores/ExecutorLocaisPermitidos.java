/*
 * Decides whether the device is near an allowed inspection location and reports the outcome
 * through an ICallBackGeral. fetchData posts a progress dialog to the main thread. On a one-thread
 * executor it then fetches the allowed locations from the web service, takes the last known GPS
 * position and scans for the first location within the configured maximum distance. The matched id
 * goes into the shared static EstGlobal.Globais.IDLOCALPERMITIDO, and a main-thread post picks
 * onSucess or onError from it and dismisses the dialog. setCallback has to be called before
 * fetchData, since each outcome calls the callback without a null check.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.LocaisPermitidos;
import br.com.cw.ecv.gps.GPS;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorLocaisPermitidos {
    private final ExecutorService executorService;
    private final Handler mainThreadHandler;
    private final Context context;
    private WebService ws = null;
    private GPS gps;
    private ProgressDialog progressDialog = null;
    private ICallBackGeral callback;

    // Construtor que inicializa o executor, Handler, WebService e GPS
    public ExecutorLocaisPermitidos(Context context) {
        // Core size zero, at most one thread and an unbounded queue: queued tasks run one at a
        // time in submission order, and the zero keep-alive lets the idle worker end once the
        // queue is empty.
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()); // Usando single thread para tarefas sequenciais
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.ws = new WebService(context);
        // Errors reported through this callback are ignored; this class detects failure only from
        // a null list or a thrown exception.
        this.ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onLoginSucess() {

            }
        });
        this.gps = new GPS(context);
    }

    // Método para buscar dados do serviço web
    public void fetchData() {
        // Mostrar um ProgressDialog na thread principal
       showProgressDialog("VERIFICANDO LOCAIS DE VISTORIA PERMITIDOS.\nPOR FAVOR AGUARDE...\n");

        // Execução em uma thread separada
        executorService.execute(() -> {
            try {
                // Consumir o serviço web
                ArrayList<LocaisPermitidos> locaisPermitidos = ws.GetLocalidadesPermitidas();

                // A null list is turned into an exception so the catch block reports this text
                // through onError.
                if (locaisPermitidos == null) {
                    throw new Exception("OCORREU UM PROBLEMA AO VERIFICAR LOCAIS PERMITIDOS.");
                }

                // longValue drops the fraction before the value is widened to float, so a
                // configured 150.7 compares as 150.0.
                float distanciaMaxima = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_distancia().longValue();
                EstCoordenadas coordProd = gps.getLastKnownLocation(context);
                // Cleared before the scan so an id matched in an earlier run cannot count as a
                // match now.
                EstGlobal.Globais.IDLOCALPERMITIDO = 0;

                for (int i=0;i < locaisPermitidos.size(); i++) {
                    EstCoordenadas coordHomolog = new EstCoordenadas();
                    // Locations with a null or empty latitude or longitude are skipped and can
                    // never match.
                    if((locaisPermitidos.get(i).getLocalPermitido_latitude() != null && locaisPermitidos.get(i).getLocalPermitido_longitude() != null)) {
                        if(!locaisPermitidos.get(i).getLocalPermitido_latitude().equals("") && !locaisPermitidos.get(i).getLocalPermitido_longitude().equals("")) {
                            coordHomolog.setLatitude(locaisPermitidos.get(i).getLocalPermitido_latitude());
                            coordHomolog.setLongitude(locaisPermitidos.get(i).getLocalPermitido_longitude());

                            // verificando distancia real
                            String distanceString = gps.getDistance(coordProd, coordHomolog);
                            // The distance arrives as text that may use a comma as decimal
                            // separator; "12,5" becomes 12.5 here, and text that is not a number
                            // throws and goes to the catch block.
                            Float distance = Float.valueOf(distanceString.replace(",", "."));

                            // The bound is inclusive and the first match stops the scan: with a
                            // maximum of 100 and distances 150, 80 and 20, the second location is
                            // chosen.
                            if (distance <= distanciaMaxima) {
                                EstGlobal.Globais.IDLOCALPERMITIDO = locaisPermitidos.get(i).getLocalPermitido_id();
                                break;
                            }
                        }
                    }
                }

                // Atualizar UI e remover o ProgressDialog na thread principal
                mainThreadHandler.post(() -> {
                    // The outcome is read from the global id, which is reset before the search.
                    if (EstGlobal.Globais.IDLOCALPERMITIDO != 0) {
                        callback.onSucess(0);
                    } else {
                        callback.onError("O local atual não encontra-se habilitado no sistema sisECV.");
                    }
                    // showProgressDialog posted its runnable to the same looper before this one,
                    // so the dialog already exists when this runs.
                    dismissProgressDialog();
                });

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

    // Método para exibir o ProgressDialog na thread principal
    private void showProgressDialog(String msg) {
        mainThreadHandler.post(() -> {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getResources().getString(R.string.app_name));
            progressDialog.setMessage(msg);
            // Not cancelable, so the user cannot close it; each path in fetchData ends with a
            // posted dismissProgressDialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    // Método para remover o ProgressDialog se estiver visível
    private void dismissProgressDialog() {
        // The null check covers a dismiss that runs before any dialog was created; isShowing skips
        // a dialog already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Define o callback que recebe o resultado da execução
    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }
}
