/*
 * Each method walks its list in order and builds one item per row through novoItem, so the picker
 * order matches the input order. An empty list gives an empty list rather than null, and a null
 * element throws when its getter is called.
 */
package br.com.cw.ecv.util;

import br.com.cw.ecv.estruturas.EstCombustivel;
import br.com.cw.ecv.estruturas.EstCor;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.estruturas.banco.CamerasPanoramicas;
import br.com.cw.ecv.estruturas.banco.Carroceria;
import br.com.cw.ecv.estruturas.banco.Categoria;
import br.com.cw.ecv.estruturas.banco.Especie;
import br.com.cw.ecv.estruturas.banco.MarcaModelo;
import br.com.cw.ecv.estruturas.banco.TipoPlacaInutilizada;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;

import java.util.ArrayList;

/**
 * Turns table rows into pick-list items (code + description; the Aux fields repeat them unless
 * said otherwise). A null list gives null, which the pickers take as "nothing to show".
 */
public class ConvertToItemList {

    public static ArrayList<EstItemList> marcaModeloToItemList(ArrayList<MarcaModelo> lista) {
        if (lista == null) return null;
        ArrayList<EstItemList> itens = new ArrayList<>();
        for (MarcaModelo m : lista) {
            // Code and description come straight from the row's accessors, with no trimming or
            // filtering.
            itens.add(novoItem(m.getMarcaModelo_codigo(), m.getMarcaModelo_descricao()));
        }
        return itens;
    }

    public static ArrayList<EstItemList> especieToItemList(ArrayList<Especie> lista) {
        if (lista == null) return null;
        ArrayList<EstItemList> itens = new ArrayList<>();
        for (Especie e : lista) {
            itens.add(novoItem(e.getEspecie_codigo(), e.getEspecie_descricao()));
        }
        return itens;
    }

    // codigoAux carries the classificação of the vehicle type (2 = without engine).
    public static ArrayList<EstItemList> tipoVeiculoToItemList(ArrayList<TipoVeiculo> lista) {
        if (lista == null) return null;
        ArrayList<EstItemList> itens = new ArrayList<>();
        for (TipoVeiculo t : lista) {
            EstItemList item = novoItem(t.getTipoveiculo_codigo(), t.getTipoVeiculo_descricao());
            // Has to come after novoItem, which first sets codigoAux to the code; this overwrites
            // it.
            item.setCodigoAux(t.getClassificacaoVeiculo_codigo());
            itens.add(item);
        }
        return itens;
    }

    public static ArrayList<EstItemList> combustivelToItemList(ArrayList<EstCombustivel> lista) {
        if (lista == null) return null;
        ArrayList<EstItemList> itens = new ArrayList<>();
        for (EstCombustivel c : lista) {
            itens.add(novoItem(c.getCodigo(), c.getDescricao()));
        }
        return itens;
    }

    public static ArrayList<EstItemList> corToItemList(ArrayList<EstCor> lista) {
        if (lista == null) return null;
        ArrayList<EstItemList> itens = new ArrayList<>();
        for (EstCor c : lista) {
            itens.add(novoItem(c.getCodigo(), c.getDescricao()));
        }
        return itens;
    }

    public static ArrayList<EstItemList> categoriaToItemList(ArrayList<Categoria> lista) {
        if (lista == null) return null;
        ArrayList<EstItemList> itens = new ArrayList<>();
        for (Categoria c : lista) {
            itens.add(novoItem(c.getCategoria_codigo(), c.getCategoria_descricao()));
        }
        return itens;
    }

    public static ArrayList<EstItemList> carroceriaToItemList(ArrayList<Carroceria> lista) {
        if (lista == null) return null;
        ArrayList<EstItemList> itens = new ArrayList<>();
        for (Carroceria c : lista) {
            itens.add(novoItem(c.getCarroceria_codigo(), c.getCarroceria_descricao()));
        }
        return itens;
    }

    // The code is tipoPlacaInutulizada_codigo (the value stored and looked up by code), not the id.
    public static ArrayList<EstItemList> tipoPlacaInutilizadaToItemList(ArrayList<TipoPlacaInutilizada> lista) {
        if (lista == null) return null;
        ArrayList<EstItemList> itens = new ArrayList<>();
        for (TipoPlacaInutilizada t : lista) {
            itens.add(novoItem(t.getTipoPlacaInutulizada_codigo(), t.getTipoPlacaInutulizada_descricao()));
        }
        return itens;
    }

    // Code = camera id (what the video request sends), description = camera name.
    public static ArrayList<EstItemList> CamerasPanoramicasToItem(ArrayList<CamerasPanoramicas> lista) {
        if (lista == null) return null;
        ArrayList<EstItemList> itens = new ArrayList<>();
        for (CamerasPanoramicas c : lista) {
            // Unlike the other lists, the code here is the id field.
            itens.add(novoItem(c.getCameraPanoramica_id(), c.getCameraPanoramica_name()));
        }
        return itens;
    }

    /**
     * Copies codigo into codigoAux and descricao into descricaoAux, so unless a caller overrides
     * them the Aux fields match the main ones.
     */
    private static EstItemList novoItem(long codigo, String descricao) {
        EstItemList item = new EstItemList();
        item.setCodigo(codigo);
        item.setCodigoAux(codigo);
        item.setDescricao(descricao);
        item.setDescricaoAux(descricao);
        return item;
    }
}
