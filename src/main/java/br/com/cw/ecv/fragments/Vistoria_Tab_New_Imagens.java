/*
 * Shows a grid of photo slots for a vehicle inspection and collects the photos taken for them.
 * PreencherGridImagens builds one slot per photo type stored locally for the current vehicle type,
 * optionally pre-filled from images passed to SetImagens beforehand. Tapping a slot records it in
 * EstGlobal and launches the custom camera, or for certain descriptions a chooser whose second
 * option opens the gallery. Results go to the hosting activity, because the fragment starts both
 * activities through getActivity(). setNewImageFoto and setNewImageFotoFromGallery move the static
 * FuncoesStaticas.new_imagemCapturada into the matching slot, and getImagens turns the filled
 * slots into base64 records.
 */
package br.com.cw.ecv.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterItemNovoGridItem;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertChooseCamera;
import br.com.cw.ecv.callbacks.ICallBackChooseCamera;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.camera.NewCustomCamera;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.ImagemVistoria;
import br.com.cw.ecv.estruturas.banco.TipoFotoUF;
import br.com.cw.ecv.tarja.Tarja;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Images;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

public class Vistoria_Tab_New_Imagens extends Fragment {
    private Alert              alert;
    private View               rootView;
    private GridView           gridView;
    /**
     * Last tapped slot; openCommunCamera and setNewImageFotoFromGallery dereference it, so they
     * need a tap first.
     */
    private EstTipoFoto        imagemSelecionada;
    /**
     * Earlier inspection images used once to pre-fill slots; PreencherGridImagens resets it to
     * null after building the grid.
     */
    private ArrayList<ImagemVistoria>  imagensVistoriaAnalise = null;
    private AdapterDataBase banco;
    private String             pathFileGaleriaSelecionado="";
    /**
     * Same slot as imagemSelecionada, read when a gallery picture is applied in
     * setNewImageFotoFromGallery.
     */
    EstTipoFoto tipoFotoSelecionadaGaleria=null;
    private AlertChooseCamera alertChooseCamera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        try {
            rootView = inflater.inflate(R.layout.vistoria_tab_new_imagem, container, false);
            alert = new Alert();
            alertChooseCamera = new AlertChooseCamera();
            // The device option goes straight to the custom camera, while the USB option opens the
            // gallery picker instead.
            alertChooseCamera.setCallback(new ICallBackChooseCamera() {
                @Override
                public void onChooseDeviceCamera() {
                    openCommunCamera();
                }

                @Override
                public void onChooseUsbCamera() {
                    openGaleria();
                }
            });
            iniciarComponentes();
        }catch(Exception ex){
            // The anonymous Object subclass is used only to read the enclosing method name for the
            // log, here "onCreateView".
            FuncoesStaticas.createLog(ex.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
        }
        return rootView;
    }

    private void openGaleria(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 9878 is delivered to the activity's onActivityResult, not to this
        // fragment's.
        getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9878);
    }

    private void iniciarComponentes(){
        try{
            banco = new AdapterDataBase(getActivity());
            // Database errors surface as an alert, and success callbacks are ignored.
            banco.setCallback(new ICallBackGeral() {
                @Override
                public void onSucess(long id) {

                }

                @Override
                public void onError(String message) {
                    alert.message(getActivity(),message);

                }
            });
        }catch(Exception ex){
            alert.message(getActivity(),ex.getMessage());
        }
    }


    /**
     * Runs at most once per adapter: when an adapter is already attached it returns, so slots
     * already holding captured images are not rebuilt or lost.
     */
    public void PreencherGridImagens(){
        try
        {
            if (gridView == null) {
                gridView = (GridView) rootView.findViewById(R.id.new_imagens_grid);
            }
            if (gridView.getAdapter() != null) {
                return;
            }
            // define ao GridView que possa ter um click longo
            gridView.setLongClickable(true);

            // Zero means no vehicle type is set; the grid is left without an adapter, so a later
            // call can still fill it.
            if (EstGlobal.Globais.TIPO_VEICULO_CODIGO==0) return;
            ArrayList<TipoFotoUF> listaTipoFoto = banco.getAllTipoFotoUf(EstGlobal.Globais.TIPO_VEICULO_CODIGO);

            // The exception is caught at the end of this method and shown as an alert.
            if (listaTipoFoto == null) {
                throw new Exception("OPS! NENHUM TIPO DE FOTO ENCONTRADO NO BANCO LOCAL.\nFAVOR SINCRONIZAR TIPO DE FOTO.");
            }
            ArrayList<EstTipoFoto> fotos = new ArrayList<>();
            for (int i = 0; i < listaTipoFoto.size(); i++)
            {
                EstTipoFoto foto = new EstTipoFoto();
                // The order is the index in the database list, so slot order follows the query
                // result.
                foto.setOrdem(i);
                // The id is narrowed to int, and setNewImageFoto matches that int against
                // TIPO_FOTO_ID_SELECIONADO.
                foto.setId((int)listaTipoFoto.get(i).getTipoFotoUF_id());
                foto.setDescricao(listaTipoFoto.get(i).getTipoFotoUF_nome());
                foto.setObrigatorio(listaTipoFoto.get(i).isTipoFotoUF_required());
                if (imagensVistoriaAnalise!=null) {
                    foto = this.SetImageVistoriaAnalise(foto);
                }
                fotos.add(foto);
            }
            AdapterItemNovoGridItem adapter = new AdapterItemNovoGridItem(getActivity(), fotos);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        EstTipoFoto foto = (EstTipoFoto) gridView.getAdapter().getItem(position);
                        // These globals outlive the camera activity, letting setNewImageFoto find
                        // this slot when the result comes back.
                        EstGlobal.Globais.TIPO_FOTO_ID_SELECIONADO = foto.getId();
                        EstGlobal.Globais.TIPO_FOTO_DESCRICAO_SELECIONADO   =foto.getDescricao();
                        imagemSelecionada = foto;
                        tipoFotoSelecionadaGaleria=foto;
                        // In project "TO", MOTOR, CRV and EXTRA DUT get the camera/gallery
                        // chooser; in "DF" only MOTOR; every other case opens the camera.
                        // Descriptions are compared exactly here, unlike in preencherGridImagens.
                        if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("TO")) {
                            if (foto.getDescricao().equals("MOTOR") || foto.getDescricao().equals("CRV") || foto.getDescricao().equals("EXTRA DUT")) {
                                alertChooseCamera.message(getActivity(),"");
                            }else{
                                openCommunCamera();
                            }
                        }else if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("DF")){
                               if (foto.getDescricao().equals("MOTOR")){
                                   alertChooseCamera.message(getActivity(),"");
                               }else {
                                   openCommunCamera();
                               }
                        }else {
                            openCommunCamera();
                        }

                    }catch (Exception ex){
                        if (alert != null) {
                            alert.message(getActivity(),ex.getMessage().toUpperCase());
                        }
                        FuncoesStaticas.createLog(ex.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
                    }


                }
            });
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }
            });
            imagensVistoriaAnalise=null;

        }catch(Exception ex){
            if (alert != null){
                alert.message(getActivity(),ex.getMessage());
            }
        }

    }




    /**
     * Returns null when anything fails, including the first required slot without an image; the
     * user sees the alert. Example: slots MOTOR (required, empty) and CRV (filled) give null and a
     * message ending in "MOTOR". Empty optional slots are skipped.
     */
    public ArrayList<ImagemVistoria> getImagens(boolean salvando) {
        ArrayList<ImagemVistoria> imagens = null;
        try {

            // If the grid was never built, the exception is caught below and null is returned.
            AdapterItemNovoGridItem adapter = (AdapterItemNovoGridItem) gridView.getAdapter();
            ArrayList<EstTipoFoto> list = adapter.getData();
            imagens = new ArrayList<>();


                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).getImage() == null && list.get(i).isObrigatorio()) {
                        throw new Exception(getActivity().getResources().getString(R.string.fotos_incompletas) + "\n" + list.get(i).getDescricao());
                    }else if (list.get(i).getImage()!=null){
                        ImagemVistoria imagem = new ImagemVistoria();
                        imagem.setImagemVistoria_id(0);
                        // decodeFile yields null when the stored path is not a readable file path,
                        // so the fallback parses it as a Uri and loads it through MediaStore.
                        Bitmap imagemBitmap = BitmapFactory.decodeFile(list.get(i).getImage().getPath());

                        if (imagemBitmap==null){
                            imagemBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(list.get(i).getImage().getPath()));
                        }
                        // The stamp is added only when encoding; SetImageVistoriaAnalise removes
                        // it on reload, so grid files stay unstamped.
                        imagem.setImagemVistoria_imagem(FuncoesStaticas.EncodeBase64(FuncoesStaticas.bitmapToBytes(Tarja.addTarja(imagemBitmap))));
                        imagem.setImagemVistoria_md5(list.get(i).getImage().getHash());
                        imagem.setImagemVistoria_tipo(list.get(i).getImage().getTipo());
                        imagem.setCoordenadas(list.get(i).getImage().getCoordenadas());
                        imagem.setVistoriaSISCSV_id(0);
                        imagens.add(imagem);
                    }
                }

        } catch (Exception ex) {
            alert.message(getActivity(),ex.getMessage());
            imagens = null;
        }
        return imagens;
    }

    /**
     * Applies the pending captured image to its slot, and first converts any panoramic photo held
     * in EstGlobal into that pending image.
     */
    public void setNewImageFoto(){
        try {
            if (EstGlobal.Globais.FOTOPANORAMICA_VISTORIA != null){
                EstImagem imagemCapturada = new EstImagem();
                imagemCapturada.setDescricao("PANORÂMICA");
                imagemCapturada.setTipo("PAN");
                // The base64 panoramic data is written to a timestamped temp jpg, and its path
                // becomes the image path.
                imagemCapturada.setPath(Images.Base64ToFile(EstGlobal.Globais.FOTOPANORAMICA_VISTORIA.getFotoPanoramicaVistoria_image(), FuncoesStaticas.pathFolderImageTemp, "imgCap_" + System.currentTimeMillis() + ".jpg"));
                imagemCapturada.setPathThumbNail(FuncoesStaticas.saveThumbnailImageDevice(imagemCapturada.getPath(),getActivity()));
                imagemCapturada.setHash("");
                FuncoesStaticas.new_imagemCapturada = imagemCapturada;
            }

            // Nothing pending, so no slot changes.
            if (FuncoesStaticas.new_imagemCapturada == null)
                return;
            // Without a grid the pending image stays in the static field for a later call.
            if (gridView == null)
                return;

            AdapterItemNovoGridItem adapter = (AdapterItemNovoGridItem) gridView.getAdapter();
            ArrayList<EstTipoFoto> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                // A panoramic image goes to the first slot whose description contains
                // "PANORÂMICA"; otherwise the slot is matched by the selected id. In both cases
                // the pending image is cleared only when a slot matches.
                if (EstGlobal.Globais.FOTOPANORAMICA_VISTORIA != null){
                    if (list.get(i).getDescricao().indexOf("PANORÂMICA") != -1){
                        adapter.setImage(i, FuncoesStaticas.new_imagemCapturada);
                        // Cleared so preencherGridImagens does not apply the same panoramic photo
                        // again.
                        EstGlobal.Globais.FOTOPANORAMICA_VISTORIA = null;
                        FuncoesStaticas.new_imagemCapturada = null;
                        break;
                    }
                }else {
                    if (list.get(i).getId() == EstGlobal.Globais.TIPO_FOTO_ID_SELECIONADO) {
                        // The type code comes from the selected description, for example "EXTRA
                        // DUT" gives "EX"+"D" = "EXD".
                        FuncoesStaticas.new_imagemCapturada.setTipo(GetTipoFotoBanco(EstGlobal.Globais.TIPO_FOTO_DESCRICAO_SELECIONADO));
                        adapter.setImage(i, FuncoesStaticas.new_imagemCapturada);
                        FuncoesStaticas.new_imagemCapturada=null;
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();

        }catch(Exception ex){
            alert.message(getActivity(),ex.getMessage());
            FuncoesStaticas.createLog(ex.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }


    /**
     * Builds a type code from the words of a description: two words give two letters plus one
     * ("EXTRA DUT" → "EXD"), and three words give each initial. One-word descriptions such as
     * "MOTOR" stay whole, unlike in GetTipoFotoByDescricao.
     */
    private String GetTipoFotoBanco(String descricao){
        // descricoes que nao tem 2 ou 3 palavras voltam como estao
        String result = descricao;
        try {
            String[] valor = descricao.split(" ");
            switch (valor.length) {
                case 2:
                    // A first word shorter than two characters throws here; the catch logs it and
                    // the unchanged description is returned.
                    result = valor[0].substring(0, 2) + valor[1].substring(0, 1);
                    break;
                case 3:
                    result = valor[0].substring(0, 1) + valor[1].substring(0, 1) + valor[2].substring(0, 1);
                    break;

            }
        }catch(Exception ex){
            FuncoesStaticas.createLog(ex.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
        }
        return result;
    }



    /**
     * After 100 ms, and only if the activity is still alive, reattaches the existing adapter to a
     * freshly looked-up grid view on the UI thread.
     */
    public void resfreshFotos(){
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed runnable can fire after the activity is closing; this check
                    // skips the rebind then.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Never built, so there is no adapter to keep.
                                if (gridView == null) return;
                                AdapterItemNovoGridItem adapter = (AdapterItemNovoGridItem) gridView.getAdapter();


                                preencherGridImagens(adapter);
                            }
                        });
                    }

                }
            }, 100);
        }catch(Exception ex){
            alert.message(getActivity(),ex.getMessage());
            FuncoesStaticas.createLog(ex.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
        }

    }


    /**
     * Reuses the given adapter object, so slot data and captured images survive the view lookup.
     * The click logic matches PreencherGridImagens, except that "TO" comparisons strip "\r\n" from
     * descriptions.
     */
    private void preencherGridImagens(AdapterItemNovoGridItem adapter){
        try {
            gridView = null;
            gridView = (GridView) rootView.findViewById(R.id.new_imagens_grid);
            // define ao GridView que possa ter um click longo
            gridView.setLongClickable(true);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        EstTipoFoto foto = (EstTipoFoto) gridView.getAdapter().getItem(position);
                        EstGlobal.Globais.TIPO_FOTO_ID_SELECIONADO = foto.getId();
                        EstGlobal.Globais.TIPO_FOTO_DESCRICAO_SELECIONADO   =foto.getDescricao();
                        imagemSelecionada = foto;
                        tipoFotoSelecionadaGaleria=foto;

                    if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("TO")) {
                        if (foto.getDescricao().replace("\r\n", "").equals("MOTOR") || foto.getDescricao().replace("\r\n", "").equals("CRV") || foto.getDescricao().replace("\r\n", "").equals("EXTRA DUT")) {
                            alertChooseCamera.message(getActivity(),"");

                        }else{
                            openCommunCamera();
                        }

                    } else if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("DF")){
                        if (foto.getDescricao().equals("MOTOR")){
                            alertChooseCamera.message(getActivity(),"");
                        }else {
                            openCommunCamera();
                        }
                    } else {
                        openCommunCamera();
                    }

                    }catch (Exception ex){
                        if (alert != null) {
                            alert.message(getActivity(),ex.getMessage().toUpperCase());
                        }
                        FuncoesStaticas.createLog(ex.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
                    }


                }
            });
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return true;
                }
            });
            // A panoramic photo that arrived while rebinding is placed right away through
            // setNewImageFoto.
            if (EstGlobal.Globais.FOTOPANORAMICA_VISTORIA != null){
                setNewImageFoto();
            }


        }catch(Exception ex){
            if (alert != null){
                alert.message(getActivity(),ex.getMessage());
            }
        }

    }

    /**
     * Before launching, the slot's current image, if any, is copied into the static pending field,
     * so setNewImageFoto would put that same image back unless something replaces it. The camera
     * gets the description as extra "TIPOFOTO" and reports to the activity with request code 8585.
     */
    private void openCommunCamera(){
        if (imagemSelecionada.getImage() != null) {
            FuncoesStaticas.new_imagemCapturada = imagemSelecionada.getImage();

        }
        Intent it = new Intent(getActivity(), NewCustomCamera.class);
        it.putExtra("TIPOFOTO", imagemSelecionada.getDescricao());
        getActivity().startActivityForResult(it, 8585);
    }

    /**
     * Serialises the whole slot list, images included, with Gson into a temp file labelled
     * "FOTOS". Failures are only logged, so callers get no error.
     */
    public void SaveFileTemp(){
        try{

            AdapterItemNovoGridItem adapter = (AdapterItemNovoGridItem) gridView.getAdapter();
            ArrayList<EstTipoFoto> list = adapter.getData();

            Gson gson = new Gson();
            String data = gson.toJson(list);

            FuncoesStaticas.CreateFileTemp(data,"FOTOS");

        }catch(Exception ex){
            FuncoesStaticas.createLog(ex.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }




    /**
     * Only has effect when called before PreencherGridImagens creates the adapter, which is the
     * only place it is read.
     */
    public void SetImagens(ArrayList<ImagemVistoria> fotos){
        imagensVistoriaAnalise  = fotos;
    }

    /**
     * Mutates and returns the same slot object. The first stored image whose type equals the code
     * derived from the description, compared case-insensitively, becomes the slot image. Example:
     * "MOTOR" gives "MOT", matching stored type "mot". With no match or on error the slot comes
     * back unchanged.
     */
    private  EstTipoFoto SetImageVistoriaAnalise(EstTipoFoto foto){
        EstTipoFoto empty = foto;
        try{
            if (imagensVistoriaAnalise==null){
                return empty;
            }

            for (int i =0; i < imagensVistoriaAnalise.size();i++){
                if (GetTipoFotoByDescricao(empty.getDescricao()).toUpperCase().equals(imagensVistoriaAnalise.get(i).getImagemVistoria_tipo().toUpperCase())){
                    EstImagem imagem = new EstImagem();
                    imagem.setTipo(imagensVistoriaAnalise.get(i).getImagemVistoria_tipo());
                    imagem.setDescricao(empty.getDescricao());
                    // Two temp files are written: this one holds the stamped image as stored, and
                    // the next holds the copy with the stamp removed, which the slot uses.
                    String path_base64 = Images.Base64ToFile(imagensVistoriaAnalise.get(i).getImagemVistoria_imagem(), FuncoesStaticas.pathFolderImageTemp, "imgCap_" + imagensVistoriaAnalise.get(i).getImagemVistoria_tipo() + System.currentTimeMillis() + ".jpg");
                    Bitmap bmp_decode = BitmapFactory.decodeFile(path_base64);
                    String path_image = Images.BitmapToFile(Tarja.removeTarja(bmp_decode),FuncoesStaticas.pathFolderImageTemp,"imgCap_"+ imagensVistoriaAnalise.get(i).getImagemVistoria_tipo() + System.currentTimeMillis() + ".jpg");
                    String path_thumbnail = FuncoesStaticas.saveThumbnailImageDevice(path_image,getActivity());
                    imagem.setPath(path_image);
                    imagem.setPathThumbNail(path_thumbnail);
                    empty.setImage(imagem);
                    return  empty;
                }
            }
        }catch(Exception ex){
            FuncoesStaticas.createLog(ex.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            return  empty;
        }
        return  empty;
    }


    /**
     * One word gives its first three letters, two words give two letters plus one, and three words
     * give the initials. Four or more words give "" and match nothing. A word that is too short,
     * or an empty token from a double space, throws, and "" is returned.
     */
    private  String  GetTipoFotoByDescricao(String descricao){
        String result = "";
        try{
        String [] valor = descricao.split(" ");
            switch (valor.length){
                case 1:
                     result = valor[0].substring(0,3);
                     break;
                case 2:
                      result = valor[0].substring(0,2)+valor[1].substring(0,1);
                      break;
                case 3:
                      result = valor[0].substring(0,1)+valor[1].substring(0,1)+valor[2].substring(0,1);
                      break;

            }
        }catch (Exception ex){
           return result;
        }
        return  result;
    }

    /**
     * Loads the picked image, saves it to disk and stores it both as the pending image and as the
     * tapped slot's image. The type is set only for MOTOR, CRV and EXTRA DUT after stripping
     * "\r\n" and trimming; other descriptions leave it unset. Load errors propagate to the caller
     * as IOException.
     */
    public void setNewImageFotoFromGallery(Uri path) throws IOException {
        EstImagem imagemCapturada = new EstImagem();
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), path);

        String pathImagem = FuncoesStaticas.SaveBitmapInDisk(bitmap);

        imagemCapturada.setDescricao(tipoFotoSelecionadaGaleria.getDescricao());
       switch (tipoFotoSelecionadaGaleria.getDescricao().replace("\r\n","").trim()){
           case "MOTOR":
               imagemCapturada.setTipo("MOT");
               break;
           case "CRV":
               imagemCapturada.setTipo("CRV");
               break;
           case "EXTRA DUT":
               imagemCapturada.setTipo("EXD");
               break;
       }

        imagemCapturada.setPath(pathImagem);
        imagemCapturada.setPathThumbNail(FuncoesStaticas.saveThumbnailImageDevice(imagemCapturada.getPath(),getActivity()));
        imagemCapturada.setHash("");
        FuncoesStaticas.new_imagemCapturada = imagemCapturada;
        imagemSelecionada.setImage(imagemCapturada);
        // The camera is still opened afterwards; openCommunCamera copies the same image object
        // into the pending field again.
        openCommunCamera();
    }
}
