/*
 * Shows a yes/no question dialog with a blue header and upper-cased text. Either button dismisses
 * the dialog and then calls onYes or onNo on the callback. The callback is read at click time, so
 * setCallback may be called before or after message. The dialog appears only over activities whose
 * simple class name is Home or NewViewImageCaptured and that are not finishing. Each call replaces
 * the stored builder, dialog and context.
 */
package br.com.cw.ecv.alert;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackYesNo;

public class AlertYesNo {

    private ICallBackYesNo callback;
    private AlertDialog.Builder builder = null;
    private AlertDialog alert = null;
    private Context context;

    public void message(Context _Context, String mensagem) {

        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = _Context;

        View layout = inflater.inflate(R.layout.alert_yesno_layout, null);

        builder = new AlertDialog.Builder(_Context);
        builder.setView(layout);
        alert = builder.create();
        // This final copy lets both listeners dismiss this call's dialog even if a later call
        // replaces the alert field.
        final AlertDialog dialog = alert;

        Button button_sim = layout.findViewById(R.id.alert_yesno_bt_sim);
        Button button_nao = layout.findViewById(R.id.alert_yesno_bt_nao);
        TextView txtMensagem = layout.findViewById(R.id.alert_tv_yesno_mensagem);
        LinearLayout header = layout.findViewById(R.id.alert_yesno_lay_status);

        txtMensagem.setText(mensagem.toUpperCase());
        header.setBackgroundColor(context.getResources().getColor(R.color.azulduvida));

        button_sim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // onYes is called regardless of the activity's state, while onNo is skipped if the
                // activity is finishing.
                if (callback != null) {
                    callback.onYes();
                }
            }
        });

        button_nao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // getSimpleName returns the runtime class's own name, so the first branch is taken
                // only for a class named exactly AppCompatActivity. Any other activity, including
                // AppCompatActivity subclasses, goes to the Activity cast.
                if (context.getClass().getSimpleName().equals("AppCompatActivity")) {
                    if (!((AppCompatActivity) context).isFinishing()) {
                        if (callback != null) {
                            callback.onNo();
                        }
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        if (callback != null) {
                            callback.onNo();
                        }
                    }
                }

            }
        });

        // Only shown over the Home and NewViewImageCaptured activities while they are still active
        try {
            // An exception from the cast or the check is caught and its message is shown as a
            // Toast instead of the dialog.
            if (context.getClass().getSimpleName().equals("Home") || context.getClass().getSimpleName().equals("NewViewImageCaptured")) {
                if (!((AppCompatActivity) context).isFinishing()) {
                    alert.show();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    public void setCallback(ICallBackYesNo callback) {
        this.callback = callback;
    }

}
