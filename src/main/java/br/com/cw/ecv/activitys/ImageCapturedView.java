/*
 * Shows one image at a time from the shared list FuncoesStaticas.imagensCapturadas in a
 * full-screen view, pages through it with gestures and deletes the shown entry after a yes/no
 * prompt. The first image comes from FuncoesStaticas.pathFileImageView and its position from
 * indexPathFileImageView, read 500 ms after setup. From then on nIndex is the only cursor: the
 * Detector callbacks move it back or forward and removerImagem shifts it after a removal. Each of
 * these steps decodes the entry's file again with BitmapFactory before showing it.
 */
package br.com.cw.ecv.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.callbacks.ICallbackFing;
import br.com.cw.ecv.util.Detector;
import br.com.cw.ecv.util.FloatingActionButton;
import br.com.cw.ecv.util.FuncoesStaticas;

public class ImageCapturedView extends AppCompatActivity {
    private ImageView imageCap        = null;
    private FloatingActionButton btDelFoto   = null;
    private Alert alert;
    private GestureDetector mDetector;
    private Detector myDetector;
    private AlertYesNo alertYesNo;
    private Context context;

    /**
     * Position in FuncoesStaticas.imagensCapturadas of the image on screen; it stays 0 until
     * exibirImagem copies indexPathFileImageView into it.
     */
    private int nIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_captured_view_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        alert = new Alert();
        alertYesNo = new AlertYesNo();
        // Removal happens only through onYes; onNo leaves the list and the view unchanged.
        alertYesNo.setCallback(new ICallBackYesNo() {
            @Override
            public void onYes() {
                removerImagem();
            }

            @Override
            public void onNo() {

            }
        });
        context = this;
        iniciarComponentes();
    }
    private void iniciarComponentes(){
        imageCap = (ImageView) findViewById(R.id.imagem_image_view);
        FrameLayout frameLayout = findViewById(R.id.imagem_image_bt_delete);
        btDelFoto = new FloatingActionButton.Builder(this, frameLayout)
                            .withDrawable(getResources().getDrawable(R.drawable.trashicon))
                            .withButtonColor(getResources().getColor(R.color.colorPrimaryDark))
                            .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                            .withButtonSize(82)
                            .withMargins(0, 0, 5, 15)
                .create();

        btDelFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The dialog gets the activity context, and any exception it throws is
                    // reported through the application context.
                    alertYesNo.message(context, "DESEJA REALMENTE EXCLUIR ESTA IMAGEM?");
                }catch(Exception e){
                    alert.message(getApplicationContext(), e.getMessage());
                }
            }
        });
        myDetector = new Detector(ImageCapturedView.this);
        // onLeft steps one entry back and onRight one entry forward; neither wraps around at the
        // ends of the list.
        myDetector.setCallBack(new ICallbackFing() {
            @Override
            public void onLeft() {
                fotoPreview();
            }

            @Override
            public void onRight() {
                fotoNext();
            }
        });
        // mDetector must be assigned before the listener is attached on the next line, because
        // touchListener reads it on every touch.
        mDetector   = new GestureDetector(ImageCapturedView.this, myDetector);
        imageCap.setOnTouchListener(touchListener);
        // The Handler is built in onCreate, so it posts to the main thread, and exibirImagem runs
        // once 500 ms later; a swipe made before then moves from index 0, and that index is
        // overwritten when the delayed call runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exibirImagem();
            }
        }, 500);
    }
    /**
     * Listener para retorno do evento de touch da imagemView;
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // The detector's boolean is returned so the view knows whether the touch was consumed by a
        // gesture.
        public boolean onTouch(View v, MotionEvent motionEvent) {
            return mDetector.onTouchEvent(motionEvent);
        }
    };
    /**
     * Método para remover imagem
     */
    private void removerImagem(){
        try{
            // The entry is removed from the shared static list itself, so any other code that
            // reads FuncoesStaticas.imagensCapturadas sees one entry fewer.
            FuncoesStaticas.imagensCapturadas.remove(nIndex);
            imageCap.setImageBitmap(null);
            imageCap.invalidate();
            // The cursor moves back only when it now points past the end, for example size 3 with
            // nIndex 2 becomes size 2, and 2 >= 2 moves nIndex to 1, the new last entry; a removal
            // from the middle leaves nIndex on the entry that followed.
            if(nIndex >= FuncoesStaticas.imagensCapturadas.size() && nIndex > 0){
                nIndex--;
            }
            // When the last remaining image is removed, the size is 0 and nIndex stays 0, so
            // nothing is decoded and the view stays blank.
            if(nIndex < FuncoesStaticas.imagensCapturadas.size()){
                Bitmap bitmap = BitmapFactory.decodeFile(FuncoesStaticas.imagensCapturadas.get(nIndex).getPath());
                imageCap.setImageBitmap(bitmap);
                imageCap.invalidate();
            }
            // The success message appears even when the list became empty.
            alert.messageSucess(context, "IMAGEM EXCLUÍDA COM SUCESSO");
        }catch(Exception e){
            alert.message(context, e.getMessage());
        }
    }
    /**
     * Método para exibir a proxima imagem na lista
     */
    private void fotoNext(){
        try{
            // With 3 entries and nIndex 2, nCount is 3, which is not below 3, so the call does
            // nothing at the last image.
            int nCount = nIndex + 1;
            if(nCount < FuncoesStaticas.imagensCapturadas.size()){
                int nFoto = nIndex + 1;
                nIndex = nFoto;
                Bitmap bitmap = BitmapFactory.decodeFile(FuncoesStaticas.imagensCapturadas.get(nIndex).getPath());
                imageCap.setImageBitmap(bitmap);
                imageCap.invalidate();
            }
        }catch(Exception e){
            alert.message(getApplicationContext(), e.getMessage());
        }
    }
    /**
     * Método para exibir a imagem antecessora da lista
     */
    private void fotoPreview(){
        try{
            // At nIndex 0, nCount is -1 and the call does nothing; this method checks only the
            // lower bound.
            int nCount = nIndex - 1;
            if(nCount >= 0){
                int nFoto = nIndex - 1;
                nIndex = nFoto;
                Bitmap bitmap = BitmapFactory.decodeFile(FuncoesStaticas.imagensCapturadas.get(nIndex).getPath());
                imageCap.setImageBitmap(bitmap);
                imageCap.invalidate();
            }
        }catch(Exception e){
            alert.message(getApplicationContext(), e.getMessage());
        }
    }
    /**
     * Método para exibir a imagem selecionada
     */
    private void exibirImagem(){
        try{
            // decodeFile returns null for a path it cannot decode, so the view is cleared in that
            // case rather than an exception being raised.
            Bitmap bitmap = BitmapFactory.decodeFile(FuncoesStaticas.pathFileImageView);
            nIndex = FuncoesStaticas.indexPathFileImageView;
            imageCap.setImageBitmap(bitmap);
        }catch(Exception e){
            alert.message(getApplicationContext(), e.getMessage());
        }
    }
}
