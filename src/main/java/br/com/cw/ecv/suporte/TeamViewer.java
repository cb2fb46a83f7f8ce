package br.com.cw.ecv.suporte;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts TeamViewer QuickSupport for remote support, or opens its store page when it is not
 * installed.
 */
public class TeamViewer {

    private static final String PACOTE = "com.teamviewer.quicksupport.market";

    private Context context;

    public TeamViewer(Context context) {
        this.context = context;
    }

    public void start() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACOTE);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        try {
            loja("market://details?id=" + PACOTE);
        } catch (ActivityNotFoundException ex) {
            // No store app: the store page in the browser.
            loja("https://play.google.com/store/apps/details?id=" + PACOTE);
        }
    }

    private void loja(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
