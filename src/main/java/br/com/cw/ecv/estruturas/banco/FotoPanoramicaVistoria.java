/*
 * Carries one image string along with the result code and description inherited from Resultado.
 */
package br.com.cw.ecv.estruturas.banco;

public class FotoPanoramicaVistoria extends Resultado {

    private String fotoPanoramicaVistoria_image;

    public String getFotoPanoramicaVistoria_image() {
        return fotoPanoramicaVistoria_image;
    }
}
