/*
 * Shows a full-screen drawing pad where the user signs on a SignatureView. One button wipes the
 * drawing. The other renders the view into a Bitmap, stores it in the static
 * BitmapAssinatura.assinaturaCapturada and closes the activity, so the screen that opened it reads
 * the signature from that field once control returns.
 */
package br.com.cw.ecv.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.BitmapAssinatura;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.SignatureView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Signature extends AppCompatActivity {

    private FloatingActionButton btClear = null;
    private FloatingActionButton btSave = null;
    private SignatureView signatureView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assinatura_layout);

        // Going full screen gives the signature pad the whole display, and keep-screen-on stops
        // the display from switching off while the user is still signing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        iniciarComponentes();
    }


    private void iniciarComponentes() {
        // These lookups need the views inflated by setContentView, so this method must run after
        // it; both listener methods below use the fields set here.
        signatureView = (SignatureView)findViewById(R.id.signview);
        btClear = (FloatingActionButton)findViewById(R.id.assinatura_btn_btClear);
        btSave = (FloatingActionButton)findViewById(R.id.assinatura_btn_btSave);
        addButtonClear();
        addButtonSave();
    }

    private void addButtonClear(){
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
    }

    private void addButtonSave(){

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap goes back through a static field instead of an activity result, so a
                // later capture overwrites the earlier one.
                Bitmap bitmap_assinatura =  FuncoesStaticas.getBitmapFromView(signatureView);
                BitmapAssinatura.assinaturaCapturada = bitmap_assinatura;
                finish();
            }
        });
    }
}
