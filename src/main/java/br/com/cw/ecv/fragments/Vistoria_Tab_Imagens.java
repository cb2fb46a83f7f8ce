/*
 * Shows the inspection's captured images, kept in the shared static list
 * FuncoesStaticas.imagensCapturadas, as a column of rows that each have rotate-left, rotate-right,
 * crop and delete buttons. atualizarImagens rebuilds every row from that list, and each button
 * stores its row position in its tag. Delete asks for confirmation first, and the dialog's Yes
 * callback calls removeImage. Crop starts the system crop intent, which writes back into the
 * image's own file; getImageFromCrop then may stamp a tarja, records the path and coordinates, and
 * redraws. getImagens reports whether any image exists and shows an alert when none does.
 */
package br.com.cw.ecv.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstSize;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.tarja.Tarja;
import br.com.cw.ecv.util.FloatingActionButton;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Images;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * Fragment for the images tab; its fields hold the inflated root, the row container and the
 * selection state shared between click handlers and the crop result.
 */
public class Vistoria_Tab_Imagens extends Fragment {
    private View v;
    private Alert alert;
    private LinearLayout layImagens;
    /**
     * File URI that the crop intent both reads and writes; startCrop sets it and getImageFromCrop
     * reads it, so they must run in that order.
     */
    private Uri outPutImageCropped = null;
    private static final int PIC_CROP = 20;
    private AlertYesNo alertYesNo;
    /**
     * Position of the selected row in imagensCapturadas, written by both the delete and the crop
     * buttons and read by removeImage, startCrop and getImageFromCrop.
     */
    private int indexImageDelete;

    private FloatingActionButton btCapFoto = null;
    private ImageView imagemCropSelected = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is swallowed, so the root view may be returned with some
        // components not set up.
        try{

            v = inflater.inflate(R.layout.vistoria_tab_imagens, container, false);
            alert = new Alert();
            alertYesNo = new AlertYesNo();
            // The confirmation dialog is built once and reused; only a Yes answer removes the
            // image at indexImageDelete.
            alertYesNo.setCallback(new ICallBackYesNo() {
                @Override
                public void onYes() {
                    removeImage();
                }

                @Override
                public void onNo() {

                }
            });

            iniciarComponentes();
            showMenuSheets();

        }catch (Exception e){
        }
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only PIC_CROP leads to reading the crop output; every other request code goes
            // straight to the base class.
            if (requestCode == PIC_CROP) {
                getImageFromCrop();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            super.onActivityResult(requestCode, resultCode, data);
            alert.message(getActivity(), e.getMessage().toString());
        }
    }

    private void iniciarComponentes() {
        layImagens = (LinearLayout)v.findViewById(R.id.vistoria_tab_images_images);

        // Allows file:// URIs to be passed to other apps (used by the crop intent)
        if(Build.VERSION.SDK_INT >= 24){
            try{
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private void showMenuSheets() {
        FrameLayout ll = (FrameLayout)v.findViewById(R.id.frame_imagens);
        // The camera button is attached to the frame layout at the bottom right, with size 72 and
        // margins 0, 0, 5, 15 in whatever units the builder uses.
        btCapFoto = new FloatingActionButton.Builder(getActivity(), ll)
                .withDrawable(getResources().getDrawable(R.drawable.camera_icon))
                .withButtonColor(getResources().getColor(R.color.colorPrimaryDark))
                .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .withButtonSize(72)
                .withMargins(0, 0, 5, 15)
                .create();

        btCapFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Clears the container before anything else, so a null or empty list leaves the tab with no
     * rows.
     */
    public void atualizarImagens(){
        try{
            layImagens.removeAllViews();
            if(FuncoesStaticas.imagensCapturadas == null){
                return;
            }
            if(FuncoesStaticas.imagensCapturadas.size() == 0){
                return;
            }

            LayoutInflater li = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Bitmap bitmap;
            // Every button in row i gets i as its tag. Tags match positions in both the container
            // and imagensCapturadas only while the list is changed solely through paths that call
            // this method again.
            for(int i = 0; i < FuncoesStaticas.imagensCapturadas.size() ; i++){
                View view = li.inflate(R.layout.imagem_edit_layout, null);
                final ImageView vImg = view.findViewById(R.id.image_edit_image);
                final ImageButton btRotateLeft = view.findViewById(R.id.image_edit_rotation_left);
                final ImageButton btRotationRigth = view.findViewById(R.id.image_edit_rotation_right);
                final ImageButton btCropImage = view.findViewById(R.id.image_edit_crop);
                final ImageButton btDelelete = view.findViewById(R.id.image_edit_delete);

                // Each row decodes the whole file at full size, with no sampling.
                bitmap = BitmapFactory.decodeFile(FuncoesStaticas.imagensCapturadas.get(i).getPath());
                vImg.setImageBitmap(bitmap);

                btRotateLeft.setTag(i);
                btRotationRigth.setTag(i);
                btCropImage.setTag(i);
                btDelelete.setTag(i);

                btRotateLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // The current path and -90 degrees go to Images.rotationImage, and the
                            // file it returns is decoded and shown. Only the displayed bitmap is
                            // replaced here; the entry's path in imagensCapturadas is left as it
                            // was.
                            int index = (int)btRotateLeft.getTag();
                            String path = "";
                            path = FuncoesStaticas.imagensCapturadas.get(index).getPath();
                            Bitmap bitmap = BitmapFactory.decodeFile(Images.rotationImage(getActivity(), path, -90));
                            vImg.setImageBitmap(bitmap);
                            vImg.invalidate();
                        }catch (Exception e){
                            alert.message(getActivity(), e.getMessage());
                        }
                    }
                });

                btRotationRigth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // Same steps as the left rotation, with +90 degrees.
                            int index = (int)btRotationRigth.getTag();
                            String path = "";
                            path = FuncoesStaticas.imagensCapturadas.get(index).getPath();
                            Bitmap bitmap = BitmapFactory.decodeFile(Images.rotationImage(getActivity(), path, 90));
                            vImg.setImageBitmap(bitmap);
                            vImg.invalidate();
                        }catch (Exception e){
                            alert.message(getActivity(), e.getMessage());
                        }
                    }
                });

                btDelelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the index is stored here; the deletion waits for the Yes answer in
                        // the dialog callback.
                        indexImageDelete = (int)btDelelete.getTag();
                        alertYesNo.message(getActivity(), "DESEJA REALMENTE EXCLUIR ESTA IMAGEM?");
                    }
                });

                btCropImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Keeps the row's image view and reuses indexImageDelete as the crop
                        // target, so getImageFromCrop updates the same list entry.
                        imagemCropSelected = vImg;
                        indexImageDelete = (int)btCropImage.getTag();
                        startCrop();
                    }
                });

                layImagens.addView(view);
            }
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void removeImage(){
        try{
            // The view is removed first and then the list entry at the same position, which keeps
            // both aligned. The rebuild then renumbers the tags: deleting index 1 of 3 images
            // leaves two rows tagged 0 and 1.
            layImagens.removeViewAt(indexImageDelete);
            FuncoesStaticas.imagensCapturadas.remove(indexImageDelete);
            atualizarImagens();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void startCrop() {
        try {
            // Input and output are the same file, so a completed crop overwrites the original
            // image.
            outPutImageCropped = Uri.fromFile(new File(FuncoesStaticas.imagensCapturadas.get(indexImageDelete).getPath()));
            EstSize size = FuncoesStaticas.getSizeBitmap(outPutImageCropped.getPath());
            // A null size stops here, before the intent is launched, and its message is shown in
            // the alert.
            if(size == null){
                throw new Exception("OPS! OCORREU UM PROBLEMA AO REQUISITAR O TAMANHO DA IMAGEM.");
            }

            Intent cropIntent = new Intent("com.android.camera.action.CROP");

            cropIntent.setDataAndType(outPutImageCropped, "image/*");
            // The requested output size equals the source's width and height, as read by
            // getSizeBitmap.
            cropIntent.putExtra("outputX", size.getWidth());
            cropIntent.putExtra("outputY", size.getHeight());
            cropIntent.putExtra("crop", true);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outPutImageCropped);
            cropIntent.putExtra("return-data", false);

            // The request is started on the host activity with code 5555.
            getActivity().startActivityForResult(cropIntent, 5555);

        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    public void getImageFromCrop(){
        try{
            // Reads back from the path that startCrop stored.
            File arquivo = new File(outPutImageCropped.getPath());
            Bitmap bitmap = BitmapFactory.decodeFile(arquivo.getPath());

            if(EstUsuarioLogado.configuracao != null){
                // When configuracao's tarja flag is 1, the bitmap is stamped by Tarja.addTarja and
                // written over the same file as JPEG at quality 100, before the existence check
                // below.
                if(EstUsuarioLogado.configuracao.getTarja() == 1){
                    Bitmap newBitmap = Tarja.addTarja(bitmap);
                    FileOutputStream fos;
                    fos = new FileOutputStream(arquivo.getPath());
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                }
            }

            // A missing file ends here with a toast and leaves the list entry unchanged.
            if(!arquivo.exists()){
                Toast.makeText(getActivity(), "Nenhuma alteração realizada na imagem.", Toast.LENGTH_SHORT).show();
                return;
            }
            FuncoesStaticas.imagensCapturadas.get(indexImageDelete).setPath(outPutImageCropped.getPath());

            // A new EstCoordenadas is filled from the current FuncoesStaticas.coordenadas, so the
            // entry does not share that object.
            EstCoordenadas coordenadas = new EstCoordenadas();
            coordenadas.setLatitude(FuncoesStaticas.coordenadas.getLatitude());
            coordenadas.setLongitude(FuncoesStaticas.coordenadas.getLongitude());

            FuncoesStaticas.imagensCapturadas.get(indexImageDelete).setCoordenadas(coordenadas);
            atualizarImagens();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage().toString());
        }
    }

    /**
     * Returns true only when the list is non-null and non-empty. Otherwise it shows the same
     * message in an alert and returns false.
     */
    private boolean validarDados(){
        boolean isOK = false;
        try{
            if(FuncoesStaticas.imagensCapturadas == null){
                throw new Exception("OPS! NENHUMA IMAGEM INFORMADA PARA ESTA VISTORIA.");
            }
            if(FuncoesStaticas.imagensCapturadas.size() == 0){
                throw new Exception("OPS! NENHUMA IMAGEM INFORMADA PARA ESTA VISTORIA.");
            }
            isOK = true;
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
        return isOK;
    }

    /**
     * Delegates to validarDados, so a false result also shows the alert to the user.
     */
    public boolean getImagens(){
        return validarDados();
    }
}
