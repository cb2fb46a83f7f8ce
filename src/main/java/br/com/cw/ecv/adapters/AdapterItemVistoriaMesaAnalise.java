/*
 * Shows analysis-desk inspection reports as rows and gives each row's image a long-press action
 * chosen by the report's analysis status. Status 1 only shows a toast, status 2 offers a new
 * inspection, and status 3 asks for biometrics and then sends the report. The long-press handlers
 * store the selected report id and type in fields, and the dialog callbacks set up in the
 * constructor read those fields later. A send goes through AsyncSendVistoriaMobelSP when the
 * configured project is "SP" and through ExecutorSendLaudoSISCSV otherwise. On success the
 * returned file goes to FuncoesStaticas.shareFileWhatsApp. Error codes "19" and "20" open a
 * confirmation dialog whose yes answer resends the last attempted report with forcing on.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cw.ecv.Executores.ExecutorSendLaudoSISCSV;
import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.alert.AlertYesNoBloqueio;
import br.com.cw.ecv.asynctasks.AsyncNewVistoria;
import br.com.cw.ecv.asynctasks.AsyncSendVistoriaMobelSP;
import br.com.cw.ecv.biometria.Biometria;
import br.com.cw.ecv.callbacks.ICallBackBiometria;
import br.com.cw.ecv.callbacks.ICallBackBloqueioAutomatico;
import br.com.cw.ecv.callbacks.ICallBackGetRelatorioWs;
import br.com.cw.ecv.callbacks.ICallBackLaudoAutenticado;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.RelatorioLaudoTO;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Shape;

import java.util.ArrayList;

/**
 * The superclass gets resource 0 because getView inflates item_vistoria_realizada itself.
 */
@SuppressWarnings("ALL")
public class AdapterItemVistoriaMesaAnalise extends ArrayAdapter<RelatorioLaudoTO> implements Filterable  {

    /**
     * Each adapter holds its own inflater.
     */
    private LayoutInflater inflater;
    /**
     * Used to inflate rows, show dialogs and toasts, and, in CreateNewVistoria, is cast to Home
     * when its simple class name is "HOME".
     */
    Context context;
    /**
     * The same list passed to super; getCount, getItem, getItemId and getView all read it
     * directly.
     */
    ArrayList<RelatorioLaudoTO> data;
    /**
     * A separate list filled once in the constructor, so later changes to data do not reach it; it
     * and datanew are the lists handed to FilterVistoriaAnalise.
     */
    private ArrayList<RelatorioLaudoTO> dataold;
    private ArrayList<RelatorioLaudoTO> datanew;
    private Alert alert;
    private AlertYesNo alertYesNo;
    private FilterVistoriaAnalise filtro;
    /**
     * Set by the status-2 long press from the image tag and read later by CreateNewVistoria when
     * the user answers yes.
     */
    private long laudo_id       = 0;
    /**
     * Holds the row's type label text; CreateNewVistoria maps "SISCSV" to 0 and any other text to
     * 1.
     */
    private String tipo_vistoria = "";
    private AlertYesNoBloqueio alertYesNoBloqueio = null;
    /**
     * Overwritten by every SendVistoriaMovelPreparacaoLeilao call, so the forced resend after a
     * blocking confirmation always targets the last report attempted.
     */
    private long vistoriaSelecionada_id = 0L;

    private View myView = null;

    public AdapterItemVistoriaMesaAnalise(Context context, ArrayList<RelatorioLaudoTO> data) {
        super(context, 0, data);

        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataold = new ArrayList<RelatorioLaudoTO>();
        datanew = new ArrayList<RelatorioLaudoTO>();
        dataold.addAll(data);
        datanew.addAll(data);

        alert = new Alert();
        alertYesNo = new AlertYesNo();

        // A yes answer uses laudo_id and tipo_vistoria as they were when the dialog was opened; a
        // no answer does nothing.
        alertYesNo.setCallback(new ICallBackYesNo() {
            @Override
            public void onYes() {
                CreateNewVistoria();
            }

            @Override
            public void onNo() {

            }
        });

        alertYesNoBloqueio = new AlertYesNoBloqueio();
        alertYesNoBloqueio.setCallback(new ICallBackBloqueioAutomatico() {
            @Override
            public void OnYes() {
                // Repeats the send for the stored id with bForcar true, after the user accepts a
                // chassis or engine mismatch.
                SendVistoriaMovelPreparacaoLeilao(vistoriaSelecionada_id, true);
            }

            @Override
            public void OnNo() {

            }
        });
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked to bind one.
        return data == null ? 0 : data.size();
    }

    @Override
    public RelatorioLaudoTO getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the report id, for example a report with id 57 has item id 57.
        return data == null ? 0 : data.get(position).getLaudoTO_id();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myView = null;
        try {
            this.myView = convertView;
            myView = convertView;
            // A recycled row is reused as is; a new row is inflated with no parent.
            if (myView == null) {
                myView = inflater.inflate(R.layout.item_vistoria_realizada, null);
            }

            // A fresh holder is built on every bind and is never stored as a tag, so each lookup
            // runs again for every row.
            final AdapterItemVistoriaMesaAnalise.Holder holder = new AdapterItemVistoriaMesaAnalise.Holder();
            holder.img = (ImageView) myView.findViewById(R.id.item_vistoria_image);
            holder.lblPlaca = (TextView) myView.findViewById(R.id.item_vistoria_placa);
            holder.lblProprietario = (TextView) myView.findViewById(R.id.item_vistoria_proprietario);
            holder.lblMarcaModelo = (TextView) myView.findViewById(R.id.item_vistoria_marcamodelo);
            holder.lblData = (TextView) myView.findViewById(R.id.item_vistoria_data);
            holder.imgStatus = (ImageView) myView.findViewById(R.id.item_vistoria_statusAnalise);
            holder.lblvistoriaID = (TextView) myView.findViewById(R.id.item_vistoria_codigo_vistoria);

            // The rear photo is decoded from Base64 and handed to Shape with the image view; when
            // it is absent the image is cleared so a recycled row does not keep the previous
            // photo.
            if (data.get(position).getFoto_traseira64() != null) {
                Shape shape = new Shape(FuncoesStaticas.decodeBase64(data.get(position).getFoto_traseira64()), holder.img);
            } else {
                holder.img.setImageDrawable(null);
            }

            holder.lblPlaca.setText(data.get(position).getVeiculo_placa());
            holder.lblProprietario.setText(data.get(position).getProprietario_nomeRazao());
            holder.lblMarcaModelo.setText(data.get(position).getTipoVistoriaTO_nome());
            holder.lblData.setText(data.get(position).getAnalise_observacao());
            holder.lblData.setTextColor(context.getColor(R.color.colorPrimaryDark));
            holder.lblData.setTag(data.get(position).getTipoVistoriaTO_nome());
            // The status-2 long press reads this tag back; for example, id 123 becomes the text
            // "123" and is parsed back to 123L.
            holder.img.setTag(data.get(position).getLaudoTO_id());
            holder.lblvistoriaID.setText("ID: " + String.valueOf(data.get(position).getLaudoTO_id()));

            // Only statuses 1, 2 and 3 are handled; any other value leaves the status icon and the
            // long-press listener as a recycled view already had them.
            switch (data.get(position).getLaudo_analise()){
                case 1:
                    holder.imgStatus.setVisibility(View.VISIBLE);
                    holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.analise_pendente));

                    holder.img.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Toast.makeText(context, "A vistoria selecionada encontra-se em análise.", Toast.LENGTH_SHORT).show();
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                    break;

                case 2:
                    holder.imgStatus.setVisibility(View.VISIBLE);
                    holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.analise_reprovada));

                    holder.img.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            laudo_id = Long.parseLong(v.getTag().toString());
                            // Publishes the row's service-order code globally before the dialog
                            // opens, so it is already set when CreateNewVistoria runs.
                            EstGlobal.Globais.CODIGO_ORDEM_SERVICO_PENDENTE_SELECIONADA = data.get(position).getOrdemServico_codigo();
                            // Reads the type from the label, which was filled from
                            // getTipoVistoriaTO_nome during binding.
                            tipo_vistoria = holder.lblMarcaModelo.getText().toString();
                            alertYesNo.message(context, "DESEJA REALIZAR NOVA VISTORIA?");
                            return false;
                        }
                    });
                    break;

                case 3:
                    holder.imgStatus.setVisibility(View.VISIBLE);
                    holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.analise_aprovada));

                    holder.img.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Biometrics are checked against the row's inspector id; the send only
                            // starts from OnReconhecido.
                            Biometria biometria = new Biometria(context, data.get(position).getVistoriador_id());
                            biometria.SetCallBack(new ICallBackBiometria() {
                                @Override
                                public void OnReconhecido() {

                                    final android.os.Handler handler = new android.os.Handler();
                                    // The send starts 1500 ms after recognition.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // For project "SP" the report goes by the mobile route
                                            // without forcing; otherwise it goes by the SISCSV
                                            // route with force true only when the type name is
                                            // exactly "SISCSV".
                                            if ("SP".equals(EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto())){
                                                SendVistoriaMovelPreparacaoLeilao(data.get(position).getLaudoTO_id(), false);
                                            } else {
                                                if (data.get(position).getTipoVistoriaTO_nome().equals("SISCSV")){
                                                    SendLaudoSISCSV(data.get(position).getLaudoTO_id(), true);
                                                } else {
                                                    SendLaudoSISCSV(data.get(position).getLaudoTO_id(), false);
                                                }

                                            }
                                        }
                                    }, 1500);

                                }
                            });

                            biometria.Show();
                            return false;
                        }
                    });
                    break;
            }

        }catch (Exception e) {
            // Any exception while binding is logged and the row is returned as bound so far.
            FuncoesStaticas.createLog(e.getMessage(), "getView");
        }
        // The row is returned even after an exception, bound only as far as the code got.
        return myView;
    }

    class Holder {
        public ImageView img, imgStatus;
        public TextView lblPlaca, lblProprietario, lblMarcaModelo, lblData, lblvistoriaID;
    }

    private void CreateNewVistoria() {
        try {
            String TipoVistoria = tipo_vistoria.toString();
            // For example, "SISCSV" gives tipo 0 and "CAUTELAR" gives 1.
            int tipo = TipoVistoria.equals("SISCSV") ? 0 : 1;

            AsyncNewVistoria oNewVistoria = new AsyncNewVistoria(context, laudo_id, tipo);
            oNewVistoria.SetCallBack(new ICallBackGetRelatorioWs() {
                @Override
                public void OnLaudoSucess(LaudoEmitido laudoEmitido) {
                    EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO = laudoEmitido;
                    // Only when the hosting context's class is named Home is the redo flag set and
                    // the drawer switched to 100; other contexts only get the global report
                    // assignment.
                    if (context.getClass().getSimpleName().toUpperCase().equals("HOME")){
                        EstGlobal.Globais.isRefazerVistoria = true;
                        ((Home) context).changeFormDrawer(100);
                    }
                }

                @Override
                public void OnLaudoError(String mensagemErro) {
                    if (alert != null){
                        alert.message(context, mensagemErro);
                    }

                }
            });
            // Starts the request; the outcome arrives only through the callbacks above.
            oNewVistoria.execute();

        } catch (Exception e) {
            // The log tag is this method's name, found through an anonymous class's enclosing
            // method.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (alert != null){
                alert.message(context, e.getMessage());
            }
        }
    }

    private void SendVistoriaMovelPreparacaoLeilao(long laudoTO_id, boolean bForcar){
        try {
            // Stored before sending so that a yes in the blocking dialog can resend the same id.
            vistoriaSelecionada_id = laudoTO_id;
            final AsyncSendVistoriaMobelSP oSendVistoriaMobel = new AsyncSendVistoriaMobelSP(context, laudoTO_id, bForcar);
            oSendVistoriaMobel.SetCallBack(new ICallBackLaudoAutenticado() {
                @Override
                public void OnSuccess(String arquivo) {
                    OpenPDFVistoria(arquivo);
                }

                @Override
                public void OnError(String mensagemErro) {
                    // Error code "19" means a chassis mismatch and "20" an engine mismatch, and
                    // both ask whether to continue; any other text is shown as a plain alert.
                    switch (mensagemErro) {
                        case "19":
                            alertYesNoBloqueio.message(context, "A numeração do CHASSI diverge da base PRODESP.\nDeseja continuar assim mesmo?");
                            break;
                        case "20":
                            alertYesNoBloqueio.message(context, "A numeração do MOTOR diverge da base PRODESP.\nDeseja continuar assim mesmo?");
                            break;
                        default:
                            if (alert != null){
                                alert.message(context, mensagemErro);
                            }
                            break;
                    }

                }


            });
            oSendVistoriaMobel.execute();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
        }
    }

    private void SendLaudoSISCSV(long laudoTO_id, boolean force){
        try {

            ExecutorSendLaudoSISCSV executorSendLaudoSISCSV = new ExecutorSendLaudoSISCSV(context, laudoTO_id, force);
            executorSendLaudoSISCSV.SetCallBack(new ICallBackLaudoAutenticado() {
                @Override
                public void OnSuccess(String arquivo) {
                    // Unlike the SP route, the SISCSV result goes through Base64ToPDF before it is
                    // shared.
                    String arquivoBase64Decode = FuncoesStaticas.Base64ToPDF(arquivo);
                    OpenPDFVistoria(arquivoBase64Decode);
                }

                @Override
                public void OnError(String mensagemErro) {
                    if (alert != null){
                        alert.message(context, mensagemErro);
                    }
                }

            });
            executorSendLaudoSISCSV.Execute();
        }
        catch (Exception e){
            if (alert != null){
                alert.message(context, e.getMessage());
            }
        }
    }

    private void OpenPDFVistoria(String encodeBase64){
        try {
            // Both send routes end here; a sharing failure is shown as an alert rather than
            // thrown.
            FuncoesStaticas.shareFileWhatsApp(context, encodeBase64);
        }
        catch (Exception e){
            if (alert != null){
                alert.message(context, e.getMessage());
            }
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and then reused, always over the copies taken in
        // the constructor.
        if (filtro == null){
            filtro = new FilterVistoriaAnalise(dataold, datanew, this);
        }
        return filtro;
    }




}
