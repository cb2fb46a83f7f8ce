/*
 * Lists locally stored inspections and sends one to the server when its image is long-pressed.
 * getView binds plate, owner and the type description looked up in AdapterDataBase by type id. A
 * long press records the position and calls sendVistoriaServidor, which parses the string ids to
 * int and passes the JSON to ExecutorEnviarVistoria. On success a message is shown and, 1000 ms
 * later, the sent item is removed from data and the list refreshed. Non-numeric id strings raise
 * NumberFormatException in getItemId, in binding and in sending.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cw.ecv.Executores.ExecutorEnviarVistoria;
import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.VistoriaTemp;
import br.com.cw.ecv.gps.GPS;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Shape;
import br.com.cw.ecv.waze.Waze;

import java.util.ArrayList;

public class AdapterItemVistoriaRealizada extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    ArrayList<VistoriaTemp> data;
    private Alert alert;
    private ExecutorEnviarVistoria asyncEnviarVistoriaWs;
    private AdapterDataBase banco;
    /**
     * Set by the long press just before sending; sendVistoriaServidorWs uses it to find the item
     * it will later remove.
     */
    private int posicaoSelecionada;

    public AdapterItemVistoriaRealizada(Context context, ArrayList<VistoriaTemp> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        alert = new Alert();
        banco = new AdapterDataBase(context);
        // Both callbacks are empty, so database results reported through them are ignored.
        banco.setCallback(new ICallBackGeral() {
            @Override
            public void onSucess(long long1) {

            }

            @Override
            public void onError(String mensagem) {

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
        // The stored id string is parsed with no guard; for example "42" gives 42.
        return Integer.parseInt(data.get(position).getVistoria_id());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myView = null;
        try {
            myView = convertView;
            if (myView == null) {
                myView = inflater.inflate(R.layout.item_vistoria_realizada, null);
            }

            final Holder holder = new Holder();
            holder.img = (ImageView) myView.findViewById(R.id.item_vistoria_image);
            holder.lblPlaca = (TextView) myView.findViewById(R.id.item_vistoria_placa);
            holder.lblProprietario = (TextView) myView.findViewById(R.id.item_vistoria_proprietario);
            holder.lblMarcaModelo = (TextView) myView.findViewById(R.id.item_vistoria_marcamodelo);
            holder.lblData = (TextView) myView.findViewById(R.id.item_vistoria_data);

            // The image is decoded unconditionally. If decoding fails, the catch returns the view
            // as it stands.
            Shape s = new Shape(FuncoesStaticas.decodeBase64(data.get(position).getImagemVistoria_imagem()), holder.img);

            holder.lblPlaca.setText(data.get(position).getVeiculo_placa());
            holder.lblProprietario.setText(data.get(position).getProprietario_nomeRazao());
            // The type id string is parsed and looked up in the database on every bind to get the
            // description shown.
            holder.lblMarcaModelo.setText(banco.getTipoVistoriaByCodigo(Integer.parseInt(data.get(position).getTipoVistoriaTO_id())).getTipoVistoriaTO_descricao());

            // Cleared so a recycled row shows no old text.
            holder.lblData.setText("");

            holder.img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    VistoriaTemp oVistoria = data.get(position);
                    if (oVistoria != null){
                        posicaoSelecionada = position;
                        sendVistoriaServidor(oVistoria);
                    }
                    return false;
                }
            });
        }
         catch (Exception e) {
            // When inflation itself failed, an empty View is returned so the list still gets a
            // non-null row.
            if (myView == null) {
                myView = new View(context);
            }
        }
        return myView;
    }

    class Holder {
        public ImageView img;
        public TextView lblPlaca, lblProprietario, lblMarcaModelo, lblData;
    }

    private void callWaze(String endereco) {
        Waze waze = new Waze(context, endereco);
        waze.start();
    }

    /**
     * Returns "N/D" when either coordinate lookup yields null or anything throws; the explicit
     * throw only routes into the empty catch, keeping "N/D".
     */
    private String getDistance(final String enderecoVistoria) {
        String aux = "N/D";
        try {
            GPS gps = new GPS(context);
            gps.startGPS();
            EstCoordenadas coordenadasVistoria = gps.getLocationFromAddress(context, enderecoVistoria);
            EstCoordenadas coordenadasLocal = gps.getLastKnownLocation(context);
            if (coordenadasVistoria != null && coordenadasLocal != null) {
                aux = gps.getDistance(coordenadasVistoria, coordenadasLocal);
            } else {
                throw new Exception("PROBLEMA AO BUSCAR COORDENADAS GPS");
            }
        } catch (Exception e) {
        }
        return aux;
    }

    private void sendVistoriaServidor(VistoriaTemp oVistoria){
        try {
            // The inspection id is passed twice, as both the id and the reference.
            sendVistoriaServidorWs(oVistoria.getVistoria_json(),
                    Integer.parseInt(oVistoria.getVistoria_id()),
                    Integer.parseInt(oVistoria.getVistoria_id()),
                    Integer.parseInt(oVistoria.getTipoVistoriaTO_id()));

        }catch (Exception e){
            // Parsing failures for the ids are shown to the user as an alert.
            alert.message(context, e.getMessage());
        }

    }

    private void sendVistoriaServidorWs(String json, int idVistoria, int referenciaVistoria, int tipoVistoriaId) {
        try {
            // Reads the item at posicaoSelecionada, which the long press set immediately before
            // calling sendVistoriaServidor.
            final VistoriaTemp vistoriaEnviada = data.get(posicaoSelecionada);
            asyncEnviarVistoriaWs = new ExecutorEnviarVistoria(context, json, idVistoria, referenciaVistoria, tipoVistoriaId);
            asyncEnviarVistoriaWs.setCallback(new ICallBackGeral() {
                @Override
                public void onSucess(long long1) {
                    alert.messageSucess(context, "VISTORIA ENVIADA COM SUCESSO!");

                    final Handler handler = new Handler();
                    // After the 1000 ms delay the success message is already showing.
                    // The inspection sent is captured when the send starts and removed by
                    // reference when the delay ends.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            data.remove(vistoriaEnviada);
                            notifyDataSetChanged();
                        }
                    }, 1000);
                }
                @Override
                public void onError(String mensagem) {
                    alert.message(context, mensagem);
                }
            });
            // Starts the request; success and error are reported only through the callback set
            // above.
            asyncEnviarVistoriaWs.fetchData();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

}
