/*
 * Pairs one ItensVistoria with its list of CondicaoItem. The getter returns the stored list
 * itself, so edits made through it change this object.
 */
package br.com.cw.ecv.estruturas.banco;

import java.util.ArrayList;

public class ItemCheckList {

    private ItensVistoria item;
    private ArrayList<CondicaoItem> condicoes;

    public ItensVistoria getItem() {
        return item;
    }

    public void setItem(ItensVistoria item) {
        this.item = item;
    }

    public ArrayList<CondicaoItem> getCondicoes() {
        return condicoes;
    }

    public void setCondicoes(ArrayList<CondicaoItem> condicoes) {
        this.condicoes = condicoes;
    }
}
