/*
 * Describes one inspection image: its id, the inspection id, a type, an md5 string, the image
 * string and coordinates. Only the type and the image have both accessors; the other fields can be
 * set but not read back through this class.
 */
package br.com.cw.ecv.estruturas.banco;

import br.com.cw.ecv.estruturas.EstCoordenadas;

public class ImagemVistoria {

    private long imagemVistoria_id;
    private long vistoriaSISCSV_id;
    private String imagemVistoria_tipo;
    /**
     * This is set apart from the image, so changing imagemVistoria_imagem does not update it; set
     * both together.
     */
    private String imagemVistoria_md5;
    private String imagemVistoria_imagem;
    /**
     * The setter stores the given EstCoordenadas reference without copying, so later changes to
     * that object show here too.
     */
    private EstCoordenadas coordenadas;

    public void setImagemVistoria_id(long imagemVistoria_id) {
        this.imagemVistoria_id = imagemVistoria_id;
    }

    public void setVistoriaSISCSV_id(long vistoriaSISCSV_id) {
        this.vistoriaSISCSV_id = vistoriaSISCSV_id;
    }

    public String getImagemVistoria_tipo() {
        return imagemVistoria_tipo;
    }

    public void setImagemVistoria_tipo(String imagemVistoria_tipo) {
        this.imagemVistoria_tipo = imagemVistoria_tipo;
    }

    public void setImagemVistoria_md5(String imagemVistoria_md5) {
        this.imagemVistoria_md5 = imagemVistoria_md5;
    }

    public String getImagemVistoria_imagem() {
        return imagemVistoria_imagem;
    }

    public void setImagemVistoria_imagem(String imagemVistoria_imagem) {
        this.imagemVistoria_imagem = imagemVistoria_imagem;
    }

    public void setCoordenadas(EstCoordenadas coordenadas) {
        this.coordenadas = coordenadas;
    }
}
