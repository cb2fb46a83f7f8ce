/*
 * Shows a grid of recorded inspection videos and opens a recording screen chosen by the device
 * manufacturer. The grid is always rebuilt from the shared list FuncoesStaticas.videosCapturadas,
 * so code that changes that list has to call SetVideoCapturados or SetVideoVistoria before the
 * change shows. SetVideoVistoria writes a Base64 video to an .mp4 file in
 * FuncoesStaticas.pathFolderTemp, wraps it as a type "V" entry, appends it to the shared list and
 * redraws the grid. Recording results come back to the host activity under request code 9595.
 */
package br.com.cw.ecv.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.CustomCameraVideo;
import br.com.cw.ecv.adapters.AdapterItemGridFoto;
import br.com.cw.ecv.camera.CameraXVideo;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.hash.Hash;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Images;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

public class Videos_Frag extends Fragment {

    /**
     * Root view from onCreateView. PreencherGridImagens finds the grid inside it, so a grid
     * refresh works only after onCreateView has run.
     */
    private View v;
    private Context myContext;
    private GridView gridView;
    private FloatingActionButton video_btnCapVideo;
    private EstTipoFoto imagemSelecionada;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try{
            v = inflater.inflate(R.layout.video_vistoria_tab_layout, container, false);
            myContext = getActivity();

            video_btnCapVideo = (FloatingActionButton) v.findViewById(R.id.btnGravarVideo);
            video_btnCapVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenCamera();
                }
            });

            // Fills the grid at creation, so videos already in the shared list appear when the tab
            // is rebuilt.
            PreencherGridImagens();

        }catch (Exception ex){
            // A failure here is logged and shown as a toast rather than thrown, and the view is
            // still returned.
            ShowMessage(ex);
        }


        return v;
    }
    private void OpenCamera() {

        String deviceName = Build.MANUFACTURER;
        // The test matches anywhere in the manufacturer string and ignores case. "motorola" and
        // "Motorola Mobility" both select the CameraX recorder, and any other maker gets
        // CustomCameraVideo.
        boolean isMotorola = deviceName.toUpperCase().indexOf("MOTOROLA") == -1 ? false : true;

        // Motorola devices use the CameraX based recorder
        if(isMotorola){
            Intent i = new Intent(getActivity(), CameraXVideo.class);
            // The request is started on the activity, so its result reaches the host activity's
            // onActivityResult and not this fragment's.
            getActivity().startActivityForResult(i, 9595);
        }else{
            Intent i = new Intent(getActivity(), CustomCameraVideo.class);
            getActivity().startActivityForResult(i, 9595);
        }

    }

    /**
     * Rebuilds the grid adapter from scratch on every call instead of updating the existing one.
     */
    private void PreencherGridImagens() {
        try {
            if (gridView == null) {
                gridView = (GridView) v.findViewById(R.id.listaVideosGravados);
            }

            // The old adapter is removed first, so the grid ends up empty if the shared list is
            // null below.
            if (gridView.getAdapter() != null) {
                gridView.setAdapter(null);
            }

            // Long clicks are enabled on the grid before the early return, so this holds even when
            // there is no data.
            gridView.setLongClickable(true);

            // No videos captured yet: the grid is left without an adapter.
            if (FuncoesStaticas.videosCapturadas == null) {
                return;
            }

            AdapterItemGridFoto gridFoto = new AdapterItemGridFoto(getActivity(), FuncoesStaticas.videosCapturadas);
            gridView.setAdapter(gridFoto);


        } catch (Exception ex) {
            ShowMessage(ex);
        }
    }

    /**
     * Public refresh for callers that changed FuncoesStaticas.videosCapturadas themselves.
     */
    public void SetVideoCapturados() {
        PreencherGridImagens();
    }



    public void ShowMessage(Exception e) {
        // The anonymous class is declared in ShowMessage, so the logged method name is always
        // "ShowMessage", whatever method failed.
        String sMethod = new Object() {
        }.getClass().getEnclosingMethod().getName();

        FuncoesStaticas.createLog(e.getMessage(), sMethod);

        // The toast is skipped while the activity is finishing.
        if (!getActivity().isFinishing()) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void SetVideoVistoria(long IdVistoria, String video){

        // Null or empty video data is ignored: no file is written and nothing is added.
        if(video == null) return;

        if(video.equals("")) return;


        // The file name joins the inspection id and the current time in milliseconds. IdVistoria
        // 42 at 1700000000000 gives videoCap_42_1700000000000.mp4, so repeat captures for one
        // inspection get separate files.
        String pathFile = Images.Base64ToFile(video, FuncoesStaticas.pathFolderTemp, "videoCap_" + IdVistoria + "_" + System.currentTimeMillis() + ".mp4");

        EstTipoFoto tipoFoto = new EstTipoFoto();
        EstImagem video_vistoria = new EstImagem();
        video_vistoria.setDescricao("VIDEO");
        video_vistoria.setPath(pathFile);
        // The video path doubles as the thumbnail path; no separate preview image is made.
        video_vistoria.setPathThumbNail(pathFile);
        video_vistoria.setTipo("V");
        // The hash is computed from the file just written, so it depends on the decode above
        // having succeeded.
        video_vistoria.setHash(Hash.hashFile(new File(pathFile), 2));

        tipoFoto.setDescricao("VIDEO");
        // Every video entry gets id 0 and order 0, so entries differ only by their list position
        // and file path.
        tipoFoto.setId(0);
        tipoFoto.setOrdem(0);
        tipoFoto.setImage(video_vistoria);

        // Creates the shared list when the first video arrives.
        if (FuncoesStaticas.videosCapturadas == null) {
            FuncoesStaticas.videosCapturadas = new ArrayList<EstTipoFoto>();
        }

        FuncoesStaticas.videosCapturadas.add(tipoFoto);

        PreencherGridImagens();

    }
}
