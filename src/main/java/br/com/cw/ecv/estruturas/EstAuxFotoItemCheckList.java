package br.com.cw.ecv.estruturas;

/**
 * Estrutura auxiliar para controlar a posição das fotos associadas a itens de checklist.
 */
public class EstAuxFotoItemCheckList {

    /**
     * Both values default to 0 and are never range-checked.
     */
    private int codigoItem;
    /**
     * A default 0 cannot be told apart from an index explicitly set to 0.
     */
    private int indexFoto;

    public int getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(int codigoItem) {
        this.codigoItem = codigoItem;
    }

    public int getIndexFoto() {
        return indexFoto;
    }

    public void setIndexFoto(int indexFoto) {
        this.indexFoto = indexFoto;
    }
}
