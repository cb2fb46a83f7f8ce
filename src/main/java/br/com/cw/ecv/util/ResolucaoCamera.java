/*
 * Lists a device camera's supported picture sizes as EstItemList entries for selection. Each call
 * opens the camera, reads its parameters, builds the list and releases the camera before
 * returning. On any failure it returns null instead of an empty list.
 */
package br.com.cw.ecv.util;

import android.hardware.Camera;

import br.com.cw.ecv.estruturas.EstItemList;

import java.util.ArrayList;
import java.util.List;

public class ResolucaoCamera {
    public static int indexSizeCamera = 0;
    public static long indexResolucaoSelecionada;
    public static long indexResolucaoSelecionadaFrontal;
    /**
     * One handle shared by both methods; it is released and nulled before each open and after each
     * listing, so no camera stays held between calls.
     */
    private static Camera camera;
    /**
     * Picks the camera getSizesCamera opens: 0 opens camera 0, any other value opens camera 1.
     */
    private static int cameraID = 0;

    /**
     * Builds one item per picture size, with codigo and codigoAux set to its index and both
     * descriptions set to width x height. For example, a 1920x1080 size at index 2 gives codigo 2
     * and description "1920 x 1080".
     */
    public static ArrayList<EstItemList> getSizesCamera() {
        try {
            // Camera.open throws when the camera is already held, so any leftover handle is freed
            // first.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (cameraID == 0){
                camera = Camera.open(0); // Traseira
            }else {
                camera = Camera.open(1); // Frontal
            }
            Camera.Parameters params = camera.getParameters();

            // get(0) throws on an empty preview-size list, which the catch turns into a null
            // result.
            Camera.Size szDefault = params.getSupportedPreviewSizes().get(0);
            List<Camera.Size> supportedPictureSizes = params.getSupportedPictureSizes();
            // An empty size list is forced into the catch path, so callers get null rather than an
            // empty list.
            if (supportedPictureSizes.size() == 0) {
                throw new Exception("");
            }
            ArrayList<EstItemList> lstSize = new ArrayList<EstItemList>();
            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                int widthPictureSize = supportedPictureSizes.get(i).width;
                int heightPictureSize = supportedPictureSizes.get(i).height;
                EstItemList item = new EstItemList();
                item.setCodigo(i);
                item.setCodigoAux(i);
                item.setDescricao(supportedPictureSizes.get(i).width + " x " + supportedPictureSizes.get(i).height);
                item.setDescricaoAux(supportedPictureSizes.get(i).width + " x " + supportedPictureSizes.get(i).height);
                lstSize.add(item);
            }
            // The camera is released before returning so other code can open it.
            camera.release();
            camera = null;
            return lstSize;
        } catch (Exception ex) {
            // Camera unavailable or no supported sizes: return null
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
        return null;
    }


    /**
     * Same steps as getSizesCamera, but it always opens camera 1 regardless of cameraID.
     */
    public static ArrayList<EstItemList> getSizesCameraFrontal() {
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            camera = Camera.open(1); // Frontal

            Camera.Parameters paramsFrontal = camera.getParameters();
            Camera.Size szDefault = paramsFrontal.getSupportedPreviewSizes().get(0);
            List<Camera.Size> supportedPictureSizesFrontal = paramsFrontal.getSupportedPictureSizes();
            if (supportedPictureSizesFrontal.size() == 0) {
                throw new Exception("");
            }
            ArrayList<EstItemList> lstSizeFrontal = new ArrayList<EstItemList>();
            for (int i = 0; i < supportedPictureSizesFrontal.size(); i++) {
                int widthPictureSize = supportedPictureSizesFrontal.get(i).width;
                int heightPictureSize = supportedPictureSizesFrontal.get(i).height;
                EstItemList item = new EstItemList();
                item.setCodigo(i);
                item.setCodigoAux(i);
                item.setDescricao(supportedPictureSizesFrontal.get(i).width + " x " + supportedPictureSizesFrontal.get(i).height);
                item.setDescricaoAux(supportedPictureSizesFrontal.get(i).width + " x " + supportedPictureSizesFrontal.get(i).height);
                lstSizeFrontal.add(item);
            }
            camera.release();
            camera = null;
            return lstSizeFrontal;
        } catch (Exception ex) {
            // Camera unavailable or no supported sizes: return null
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
        return null;
    }

}
