/*
 * Groups one GrupoItensVistoria with its list of ItemCheckList entries, plus a tipoVistoria code
 * and an audio file path, as a mutable holder.
 */
package br.com.cw.ecv.estruturas.banco;

import java.util.ArrayList;

public class CheckList {
    private GrupoItensVistoria grupo;
    private ArrayList<ItemCheckList> itens;
    private int tipoVistoria_codigo;
    private String pathAudio;

    public GrupoItensVistoria getGrupo() {
        return grupo;
    }

    public void setGrupo(GrupoItensVistoria grupo) {
        this.grupo = grupo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this CheckList;
     * it is null until setItens is called.
     */
    public ArrayList<ItemCheckList> getItens() {
        return itens;
    }

    public void setItens(ArrayList<ItemCheckList> itens) {
        this.itens = itens;
    }

    public int getTipoVistoria_codigo() {
        return tipoVistoria_codigo;
    }

    public void setTipoVistoria_codigo(int tipoVistoria_codigo) {
        this.tipoVistoria_codigo = tipoVistoria_codigo;
    }

    /**
     * The path is stored as given, and nothing checks that a file exists there.
     */
    public void setPathAudio(String pathAudio) {
        this.pathAudio = pathAudio;
    }
    public String getPathAudio() {
        return pathAudio;
    }
}
