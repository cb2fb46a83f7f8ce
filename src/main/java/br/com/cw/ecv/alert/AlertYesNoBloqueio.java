/*
 * Shows a yes/no confirmation dialog built from a custom layout and reports which button was
 * pressed to an ICallBackBloqueioAutomatico. message() posts the dialog construction to the UI
 * thread of the given activity, puts the text in upper case, colours the status strip and wires
 * both buttons. Each button first dismisses the dialog and then notifies the callback. The click
 * handlers read the callback field at click time, so setCallback may run before or after message()
 * as long as it runs before a click; with no callback set, a click only dismisses the dialog.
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
import br.com.cw.ecv.callbacks.ICallBackBloqueioAutomatico;

public class AlertYesNoBloqueio {

    private AlertDialog.Builder builder = null;
    /**
     * Holds the dialog built by the latest message() call; each new call replaces it.
     */
    private AlertDialog alert = null;
    private Alert alertMessage = null;
    /**
     * Read inside the click handlers rather than captured, so a callback set after message()
     * returns is still notified.
     */
    private ICallBackBloqueioAutomatico callback;
    /**
     * Stored by message() so the No handler can check whether the activity is finishing and the
     * catch block has a context for its Toast.
     */
    private Context context;

    public AlertYesNoBloqueio(){}

    /**
     * ctx must be an AppCompatActivity, because the cast below runs before anything else; any
     * other Context makes the cast throw, and the catch shows the error as a Toast instead of the
     * dialog.
     */
    public void message(final Context ctx, final String Txtmessage){
        context = ctx;
        // The try covers only the cast and the posting of the Runnable; anything thrown later,
        // while the Runnable runs on the UI thread (for example a null Txtmessage), is not caught
        // here.
        try {
            ((AppCompatActivity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent because the dialog supplies its own window once
                    // the view is passed to setView.
                    final View layout = inflater.inflate(R.layout.alert_yesno_layout, null);
                    builder = new AlertDialog.Builder(ctx);
                    //Associa o Alert ao layout customizado
                    builder.setView(layout);
                    //Instancia o Alert
                    alert = builder.create();
                    // Final local copy so both listeners dismiss exactly this dialog even if a
                    // later message() call replaces the alert field.
                    final AlertDialog dialog = alert;
                    alertMessage = new Alert();
                    //Recupera os componentes contidos no Layout Customizado do Alert
                    final Button alert_yesno_bt_sim = (Button) layout.findViewById(R.id.alert_yesno_bt_sim);
                    final Button alert_yesno_bt_nao = (Button) layout.findViewById(R.id.alert_yesno_bt_nao);
                    final TextView alert_tv_yesno_mensagem = (TextView) layout.findViewById(R.id.alert_tv_yesno_mensagem);
                    final LinearLayout lay_status = (LinearLayout) layout.findViewById(R.id.alert_yesno_lay_status);
                    //Configura a mensagem que deve ser exibida no Layout
                    alert_tv_yesno_mensagem.setText(Txtmessage.toUpperCase());
                    //Configura qual será a cor do Layout
                    lay_status.setBackgroundColor(ctx.getResources().getColor(R.color.azulduvida));
                    //Acao do botao sim
                    alert_yesno_bt_sim.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Dismisses only a dialog that is still showing; the callback runs
                            // after the dismissal so it can open another dialog without this one
                            // on top.
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();

                            if (callback != null) callback.OnYes();
                        }
                    });
                    //Acao do botao nao
                    alert_yesno_bt_nao.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Same dismissal guard as the Yes button, so the callback runs only
                            // after the dialog is gone.
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();

                            // Both branches call OnNo only while the activity is not finishing;
                            // the simple-name test matches a context whose runtime class is
                            // exactly AppCompatActivity, so subclasses take the Activity branch.
                            if (context.getClass().getSimpleName().equals("AppCompatActivity")) {
                                if (!((AppCompatActivity) context).isFinishing()) {
                                    if (callback != null) callback.OnNo();
                                }
                            } else {
                                if (!((Activity) context).isFinishing()) {
                                    if (callback != null) callback.OnNo();
                                }
                            }
                        }
                    });
                    //Mostra o Alert
                    alert.show();

                }
            });
        } catch (final Exception ex) {
            // Reached when the cast or the posting fails; the exception message may be null.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void setCallback(ICallBackBloqueioAutomatico callback) {
        this.callback = callback;
    }
}
