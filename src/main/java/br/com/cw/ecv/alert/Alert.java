/*
 * Builds and shows a one-button message dialog from a custom layout, with a red header for errors
 * in message and a green one for success in messageSucess. The message text is shown upper-cased.
 * Each call inflates a fresh layout, creates a new dialog and stores the builder, dialog and
 * context in the fields, replacing those from the previous call. The dialog is shown only when the
 * context's simple class name is Home or Login and that activity is not finishing; for any other
 * context it is built but never shown.
 */
package br.com.cw.ecv.alert;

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

public class Alert {
    /**
     * These fields hold only the most recent call's builder and dialog, since every call
     * overwrites them.
     */
    private AlertDialog.Builder builder = null;
    private AlertDialog alert = null;
    private Context context;

    public Alert() {

    }

    public void message(Context _Context, String mensagem) {

        // A null context returns before anything is built; messageSucess has no such check.
        if (_Context == null) {
            return;
        }

        context = _Context;

        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.alert_error_layout, null);

        builder = new AlertDialog.Builder(_Context);
        builder.setView(layout);
        alert = builder.create();

        Button button = layout.findViewById(R.id.alert_bt_ok);
        TextView txtMensagem = layout.findViewById(R.id.alert_tv_mensagem);
        LinearLayout header = layout.findViewById(R.id.alert_lay_status);

        // A null mensagem throws NullPointerException here, before the dialog exists.
        txtMensagem.setText(mensagem.toUpperCase());
        header.setBackgroundColor(context.getResources().getColor(R.color.red_label));
        final AlertDialog dialog = alert;

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This holds the dialog built by this call, so after a second call to message this
                // button still closes its own dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Only shown over the Home and Login activities while they are still active
        try {
            // The match is on the exact simple class name, so a subclass of Home or Login has
            // another name and gets no dialog. If the cast fails, the exception is caught below
            // and its message is shown as a Toast.
            if (context.getClass().getSimpleName().equals("Home")) {

                if (!((AppCompatActivity) context).isFinishing()) {
                    alert.show();
                }

            } else if (context.getClass().getSimpleName().equals("Login")) {

                if (!((AppCompatActivity) context).isFinishing()) {
                    alert.show();
                }

            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as message except for the green header and the missing null check; a null
     * _Context throws at getSystemService.
     */
    public void messageSucess(Context _Context, String mensagem) {

        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = _Context;

        View layout = inflater.inflate(R.layout.alert_error_layout, null);

        builder = new AlertDialog.Builder(_Context);
        builder.setView(layout);
        alert = builder.create();

        Button button = layout.findViewById(R.id.alert_bt_ok);
        TextView txtMensagem = layout.findViewById(R.id.alert_tv_mensagem);
        LinearLayout header = layout.findViewById(R.id.alert_lay_status);

        txtMensagem.setText(mensagem.toUpperCase());
        header.setBackgroundColor(context.getResources().getColor(R.color.green_label));
        final AlertDialog dialog = alert;

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Only shown over the Home and Login activities while they are still active
        try {
            if (context.getClass().getSimpleName().equals("Home")) {

                if (!((AppCompatActivity) context).isFinishing()) {
                    alert.show();
                }

            } else if (context.getClass().getSimpleName().equals("Login")) {
                if (!((AppCompatActivity) context).isFinishing()) {
                    alert.show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
