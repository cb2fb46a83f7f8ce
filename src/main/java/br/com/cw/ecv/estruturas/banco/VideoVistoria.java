/*
 * Holds one video inspection request: the camera, company and user ids, the plate and a status
 * text. Callers can read back only the id and the status; the other fields have setters only.
 */
package br.com.cw.ecv.estruturas.banco;

public class VideoVistoria {

    /**
     * Has a getter but no setter, so it stays 0 unless filled by something other than this class's
     * methods.
     */
    private long videoVistoria_id;
    private long cameraPanoramica_id;
    private long empresa_id;
    private long usuario_id;
    /**
     * Free text with no check on which values are allowed.
     */
    private String videoVistoria_status;
    private String videoVistoria_placa;

    public long getVideoVistoria_id() {
        return videoVistoria_id;
    }

    public void setCameraPanoramica_id(long cameraPanoramica_id) {
        this.cameraPanoramica_id = cameraPanoramica_id;
    }

    public void setEmpresa_id(long empresa_id) {
        this.empresa_id = empresa_id;
    }

    public void setUsuario_id(long usuario_id) {
        this.usuario_id = usuario_id;
    }

    public String getVideoVistoria_status() {
        return videoVistoria_status;
    }

    public void setVideoVistoria_status(String videoVistoria_status) {
        this.videoVistoria_status = videoVistoria_status;
    }

    public void setVideoVistoria_placa(String videoVistoria_placa) {
        this.videoVistoria_placa = videoVistoria_placa;
    }
}
