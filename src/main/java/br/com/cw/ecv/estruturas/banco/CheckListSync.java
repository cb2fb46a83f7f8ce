/*
 * Bundles three lists into one object that can be passed around as a unit: GrupoItensVistoria
 * groups, ItensVistoria items and CondicaoItem conditions.
 */
package br.com.cw.ecv.estruturas.banco;

import java.util.ArrayList;

public class CheckListSync {
    private ArrayList<GrupoItensVistoria> grupoItens;
    private ArrayList<ItensVistoria> itensVistorias;
    private ArrayList<CondicaoItem> condicaoItems;

    /**
     * Each getter returns the stored list reference, so callers share it and can modify it. A list
     * left unset reads as null rather than empty, so iterate only after a null check.
     */
    public ArrayList<GrupoItensVistoria> getGrupoItens() {
        return grupoItens;
    }

    public void setGrupoItens(ArrayList<GrupoItensVistoria> grupoItens) {
        this.grupoItens = grupoItens;
    }

    public ArrayList<ItensVistoria> getItensVistorias() {
        return itensVistorias;
    }

    public void setItensVistorias(ArrayList<ItensVistoria> itensVistorias) {
        this.itensVistorias = itensVistorias;
    }

    public ArrayList<CondicaoItem> getCondicaoItems() {
        return condicaoItems;
    }

    public void setCondicaoItems(ArrayList<CondicaoItem> condicaoItems) {
        this.condicaoItems = condicaoItems;
    }
}
