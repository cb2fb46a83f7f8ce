/*
 * Shows a dialog listing three servers and saves the user's choice. Tapping a row first resets all
 * rows through ClearSelection, then highlights that row and saves its id ("1" to "3") and its two
 * URLs through SharedPreferencesHelper. The choice is saved on tap, not on close. Half a second
 * after Show, SetServerSelected reads the saved id and highlights the matching row. The close
 * button notifies the callback and then dismisses the dialog. Show fills the view fields that
 * ClearSelection and SetServerSelected use, so it must run before either of them.
 */
package br.com.cw.ecv.alert;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackServerSelected;
import br.com.cw.ecv.util.SharedPreferencesHelper;
import br.com.cw.ecv.util.UrlsServidores;

public class AlertSelectServer {

    private AlertDialog.Builder builder = null;
    private AlertDialog alert = null;
    private Context context;

    /**
     * These view fields stay null until Show assigns them; calling ClearSelection earlier throws
     * NullPointerException.
     */
    private LinearLayout plSrv01 = null;
    private LinearLayout plSrv02 = null;
    private LinearLayout plSrv03 = null;
    private ImageView imgSrv01 = null;
    private ImageView imgSrv02 = null;
    private ImageView imgSrv03 = null;
    private TextView lblSrv01 = null;
    private TextView lblSrv02 = null;
    private TextView lblSrv03 = null;
    private ImageButton btnClose = null;

    private ICallBackServerSelected callBackServerSelected;

    public AlertSelectServer() {
    }

    public void Show(Context _Context) {

        context = _Context;

        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_server_select, null);

        builder = new AlertDialog.Builder(_Context);
        builder.setView(layout);
        alert = builder.create();

        plSrv01 = layout.findViewById(R.id.dl_pl_srv_01);
        plSrv02 = layout.findViewById(R.id.dl_pl_srv_02);
        plSrv03 = layout.findViewById(R.id.dl_pl_srv_03);

        imgSrv01 = layout.findViewById(R.id.dl_img_srv_01);
        imgSrv02 = layout.findViewById(R.id.dl_img_srv_02);
        imgSrv03 = layout.findViewById(R.id.dl_img_srv_03);

        lblSrv01 = layout.findViewById(R.id.dl_lbl_srv_01);
        lblSrv02 = layout.findViewById(R.id.dl_lbl_srv_02);
        lblSrv03 = layout.findViewById(R.id.dl_lbl_srv_03);

        btnClose = layout.findViewById(R.id.dl_btn_close);

        // Every row starts in the off look; the saved choice is highlighted later by the delayed
        // SetServerSelected.
        ClearSelection();

        plSrv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClearSelection();

                // The on look here (background, icon, #DD6730 text) must match the one in
                // SetServerSelected so a saved row looks the same as a tapped row.
                plSrv01.setBackground(context.getResources().getDrawable(R.drawable.back_item_posto_on));
                imgSrv01.setImageDrawable(context.getResources().getDrawable(R.drawable.server_icon_on));
                lblSrv01.setTextColor(Color.parseColor("#DD6730"));

                // The id string must be one of the cases in SetServerSelected, or the row is not
                // highlighted the next time the dialog opens.
                SharedPreferencesHelper.saveURLID(context,"1");
                SharedPreferencesHelper.saveURL(context, UrlsServidores.URL_SRV01_WS);
                SharedPreferencesHelper.saveURLProdesp(context, UrlsServidores.URL_SRV01_PRODESP);
            }
        });

        plSrv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClearSelection();

                plSrv02.setBackground(context.getResources().getDrawable(R.drawable.back_item_posto_on));
                imgSrv02.setImageDrawable(context.getResources().getDrawable(R.drawable.server_icon_on));
                lblSrv02.setTextColor(Color.parseColor("#DD6730"));

                SharedPreferencesHelper.saveURLID(context,"2");
                SharedPreferencesHelper.saveURL(context, UrlsServidores.URL_SRV02_WS);
                SharedPreferencesHelper.saveURLProdesp(context, UrlsServidores.URL_SRV02_PRODESP);

            }
        });

        plSrv03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClearSelection();

                plSrv03.setBackground(context.getResources().getDrawable(R.drawable.back_item_posto_on));
                imgSrv03.setImageDrawable(context.getResources().getDrawable(R.drawable.server_icon_on));
                lblSrv03.setTextColor(Color.parseColor("#DD6730"));

                SharedPreferencesHelper.saveURLID(context,"3");
                SharedPreferencesHelper.saveURL(context, UrlsServidores.URL_SRV03_WS);
                SharedPreferencesHelper.saveURLProdesp(context, UrlsServidores.URL_SRV03_PRODESP);

            }
        });

        // Only this button calls OnSelected. No cancel listener is set, so closing the dialog
        // another way does not notify the callback.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                if(callBackServerSelected != null){
                    callBackServerSelected.OnSelected();
                }
                alert.dismiss();
            }
        });

        // Highlights the saved server shortly after the dialog is shown
        final Handler handler = new Handler();
        // The no-argument Handler binds to the calling thread's Looper, so Show must run on a
        // thread that has one, such as the main thread. The 500 ms delay means the saved row
        // lights up shortly after the dialog appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SetServerSelected();
            }
        }, 500);

        alert.show();
    }

    /**
     * Public, so a caller can reset the rows too, but only after Show has set the view fields.
     */
    public void ClearSelection() {

        plSrv01.setBackground(context.getResources().getDrawable(R.drawable.back_item_server_off));
        plSrv02.setBackground(context.getResources().getDrawable(R.drawable.back_item_server_off));
        plSrv03.setBackground(context.getResources().getDrawable(R.drawable.back_item_server_off));

        imgSrv01.setImageDrawable(context.getResources().getDrawable(R.drawable.server_icon_off));
        imgSrv02.setImageDrawable(context.getResources().getDrawable(R.drawable.server_icon_off));
        imgSrv03.setImageDrawable(context.getResources().getDrawable(R.drawable.server_icon_off));

        lblSrv01.setTextColor(Color.parseColor("#dddddd"));
        lblSrv02.setTextColor(Color.parseColor("#dddddd"));
        lblSrv03.setTextColor(Color.parseColor("#dddddd"));

    }

    /**
     * This does not clear the other rows first, because Show already called ClearSelection. A null
     * id or any value other than "1", "2" or "3" leaves every row off.
     */
    private void SetServerSelected() {

        String _IDX = SharedPreferencesHelper.getURLID(context);

        if (_IDX != null) {
            switch (_IDX) {

                case "1": {
                    plSrv01.setBackground(context.getResources().getDrawable(R.drawable.back_item_posto_on));
                    imgSrv01.setImageDrawable(context.getResources().getDrawable(R.drawable.server_icon_on));
                    lblSrv01.setTextColor(Color.parseColor("#DD6730"));
                    break;
                }

                case "2": {
                    plSrv02.setBackground(context.getResources().getDrawable(R.drawable.back_item_posto_on));
                    imgSrv02.setImageDrawable(context.getResources().getDrawable(R.drawable.server_icon_on));
                    lblSrv02.setTextColor(Color.parseColor("#DD6730"));
                    break;
                }

                case "3": {
                    plSrv03.setBackground(context.getResources().getDrawable(R.drawable.back_item_posto_on));
                    imgSrv03.setImageDrawable(context.getResources().getDrawable(R.drawable.server_icon_on));
                    lblSrv03.setTextColor(Color.parseColor("#DD6730"));
                    break;
                }

            }
        }

    }

    /**
     * The callback is read when the close button is clicked, so this may be set after Show.
     */
    public void SetCallBack(ICallBackServerSelected _callBackServerSelected){callBackServerSelected = _callBackServerSelected;}

}
