package br.com.cw.ecv.waze;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens navigation to an address in Waze (or the browser when Waze is not installed).
 */
public class Waze {

    private Context context;
    private String endereco;

    public Waze(Context context, String endereco) {
        this.context = context;
        this.endereco = endereco;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://waze.com/ul?q=" + Uri.encode(endereco) + "&navigate=yes"));
        // The context may be an adapter's, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
