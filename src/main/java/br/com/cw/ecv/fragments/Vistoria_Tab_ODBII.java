/*
 * Lets the user pick a paired Bluetooth device and then opens an OBD-II connection to that
 * device's address, showing what comes back. onCreateView inflates the layout and wires the views.
 * The floating button fetches the paired list, and ShowListaDevice shows it in a full-screen
 * dialog. Tapping an entry fills the read-only device field and calls StartODBII. Callbacks from
 * the connection are marshalled through runOnUi: the VIN goes to lblChassi and most other messages
 * become Toasts. onDestroyView closes whichever connection myOBDII holds at that moment.
 */
package br.com.cw.ecv.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterODBII;
import br.com.cw.ecv.estruturas.DeviceBlueThooth;
import br.com.cw.ecv.odbii.bluetooth.BlueThoothDevices;
import br.com.cw.ecv.odbii.comunication.CommunicationOBDII;
import br.com.cw.ecv.odbii.comunication.ICallBackCommunicationODBII;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class Vistoria_Tab_ODBII extends Fragment {

    /**
     * Root view from onCreateView; IniciarComponentes looks its children up here, so it must be
     * assigned before that call.
     */
    private View v;
    private FloatingActionButton btnShowDialog = null;
    private EditText edtDevice = null;
    /**
     * Created on the first button tap and reused on later taps, so the device lookup object is
     * built once per fragment instance.
     */
    private BlueThoothDevices myBlueThooth = null;
    /**
     * The current connection, replaced by StartODBII on each selection and closed and cleared when
     * the view is destroyed.
     */
    private CommunicationOBDII myOBDII = null;
    private TextView lblChassi = null;

    public Vistoria_Tab_ODBII() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation or setup throws, the exception is discarded and v is returned as it stands.
        try {
            v = inflater.inflate(R.layout.odbii_tab, container, false);
            IniciarComponentes();

        } catch (Exception err){}
        return v;
    }
    @Override
    public void onDestroyView() {
        // Closing here ties the connection's lifetime to the view; clearing the field means a
        // recreated view starts with no old connection to close twice.
        if(myOBDII != null){
            myOBDII.closeOBDII();
            myOBDII = null;
        }
        super.onDestroyView();
    }

    private void IniciarComponentes(){
        try{
           // A missing id yields null, so the following setEnabled or setOnClickListener call
           // throws; that lands in the catch and the message is shown as a Toast.
           edtDevice= (EditText)v.findViewById(R.id.odb_edt_device);
           lblChassi = (TextView)v.findViewById(R.id.odb_txt_result);
           btnShowDialog= (FloatingActionButton)v.findViewById(R.id.odb_btn_listar);
           //Desabilita o EditText do Device
            edtDevice.setEnabled(false);
           //Abre a lista de dispositivos pareados
            btnShowDialog.setOnClickListener((view -> GetDeviesBlutooth() ));
        }catch (Exception err){
            Toast.makeText(getActivity(),err.getMessage(),Toast.LENGTH_SHORT).show();}
    }

    //Method GetDeviesBlutooth : Listar todos os dispositivos pareados do smartPhone.
    private void GetDeviesBlutooth(){
        try{
            if(myBlueThooth == null){
                // Built with the hosting activity as its context.
                myBlueThooth = new BlueThoothDevices(getActivity());
            }

            ArrayList<DeviceBlueThooth> devList = myBlueThooth.getDevicesPaireds();
            // A null list opens no dialog. Any exception here is shown in a Toast.
            if(devList != null){
                ShowListaDevice(devList);
            }
        } catch (Exception err){
            Toast.makeText(getActivity(),err.getMessage(),Toast.LENGTH_SHORT).show();}

    }
    //Method ShowListaDevice : Mostrar a lista de dispositivos pareados.
    private void ShowListaDevice(ArrayList<DeviceBlueThooth> devList){
        // Full-screen, untitled dialog; because it is cancelable, backing out closes it without
        // selecting anything, so no connection is started.
        final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheetAnimation);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.select_layout);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.backtrans));
        final ListView lstSelect = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
        final TextView lblTitulo = (TextView)  mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
        // The search row is hidden and list text filtering is off, so the dialog shows the whole
        // paired list as given.
        LinearLayout llSearch = ((LinearLayout) mBottomSheetDialog.findViewById(R.id.filterSearchSelect));
        llSearch.setVisibility(View.GONE);
        AdapterODBII adp = new AdapterODBII(getActivity(), devList);
        lblTitulo.setText("DISPOSITIVOS PAREADOS");
        lstSelect.setTextFilterEnabled(false);
        lstSelect.setAdapter(adp);
        lstSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adpAv, View v, int pos, long l) {
                // The item is read from the adapter at the tapped position. Its address is used
                // twice: in the visible text next to the name, and alone in the field's tag.
                DeviceBlueThooth item = (DeviceBlueThooth)adpAv.getAdapter().getItem(pos);
                edtDevice.setText(item.getName() + " "+ item.getAdress());
                edtDevice.setTag(item.getAdress());
                // The dialog is dismissed before the connection starts, so the list is gone while
                // connecting.
                mBottomSheetDialog.dismiss();
                StartODBII(item.getAdress());
            }
        });
        mBottomSheetDialog.show();
    }

    /**
     * The activity is checked twice: before posting, and again when the runnable runs on the main
     * thread, because the fragment may have been detached in between. In that case r is dropped
     * silently.
     */
    private void runOnUi(Runnable r){
        android.app.Activity act = getActivity();
        if(act != null){
            act.runOnUiThread(() -> { if(getActivity() != null){ r.run(); } });
        }
    }

    //Method StartODBII : Conectar ao dispositivo selecionado.
    private void StartODBII(String address){

        // Each selection closes and replaces the CommunicationOBDII held in myOBDII. The
        // callback is registered before start(), so it is in place when the connection begins.
        if(myOBDII != null){
            myOBDII.closeOBDII();
        }
        // Kept in a final local so that onError closes the connection it belongs to, even if a
        // later selection has already put a newer one into myOBDII.
        final CommunicationOBDII conexao = new CommunicationOBDII(getActivity(), address);
        myOBDII = conexao;
        //Inicia a recepção de Mensagem do OBDII
        myOBDII.setCallback(new ICallBackCommunicationODBII() {

            @Override
            public void onErrorConntect(String err) {
                // Handlers that show a Toast or touch a view are posted through runOnUi so
                // that work runs on the main thread.
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),err,Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(String err) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),err,Toast.LENGTH_SHORT).show();
                        conexao.closeOBDII();
                    }
                });
            }

            @Override
            public void onResult(String result) {
                runOnUi(() -> Toast.makeText(getActivity(),result,Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResetODBII(String mensagem) {
                runOnUi(() -> Toast.makeText(getActivity(),mensagem,Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onTimeOutODBII(String mensagem) {
                runOnUi(() -> Toast.makeText(getActivity(),mensagem,Toast.LENGTH_SHORT).show());
            }

            // The speed, RPM, distance, accelerator and odometer handlers take no action on their
            // values.
            @Override
            public void onSpeedOBDII(String numero) {

            }

            @Override
            public void onRPMOBDII(String numero) {

            }

            @Override
            public void onDistanceOBDII(String distancia) {

            }

            @Override
            public void onDistanceSINCEOBDII(String distancia) {

                // Posts a runnable with an empty body, so the distance-since value is not shown.
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            //Method onVinODBII : Capturar o valor do Chassi do veiculo.
            @Override
            public void onVinODBII(String res) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // The VIN is upper-cased before display, e.g. "9bwzzz…" appears as
                        // "9BWZZZ…".
                        lblChassi.setText(res.toUpperCase());
                    }
                });
            }

            @Override
            public void onProtocolODBII(String mensagem) {
                // The protocol message is shown as a Toast, like the reset and timeout messages.
                runOnUi(() -> Toast.makeText(getActivity(),mensagem,Toast.LENGTH_SHORT).show());

            }

            @Override
            public void onAceleradorOBDII(String a) {
            }

            @Override
            public void onOdometerOBDII(String distance) {
            }
        });

        //Iniciar o OBDII
        myOBDII.start();

    }
}
