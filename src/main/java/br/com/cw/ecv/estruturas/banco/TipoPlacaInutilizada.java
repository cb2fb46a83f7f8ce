/*
 * Describes one TipoPlacaInutilizada by id, code and description. Its fields are spelled
 * tipoPlacaInutulizada, unlike the class name, so searches and name-based mappings must use that
 * spelling.
 */
package br.com.cw.ecv.estruturas.banco;

public class TipoPlacaInutilizada {

    /**
     * The id and the code are separate values; LaudoBanco stores the id, not the code.
     */
    private long tipoPlacaInutulizada_id;
    private long tipoPlacaInutulizada_codigo;
    private String tipoPlacaInutulizada_descricao;

    public long getTipoPlacaInutulizada_id() {
        return tipoPlacaInutulizada_id;
    }

    public void setTipoPlacaInutulizada_id(long tipoPlacaInutulizada_id) {
        this.tipoPlacaInutulizada_id = tipoPlacaInutulizada_id;
    }

    public long getTipoPlacaInutulizada_codigo() {
        return tipoPlacaInutulizada_codigo;
    }

    public void setTipoPlacaInutulizada_codigo(long tipoPlacaInutulizada_codigo) {
        this.tipoPlacaInutulizada_codigo = tipoPlacaInutulizada_codigo;
    }

    public String getTipoPlacaInutulizada_descricao() {
        return tipoPlacaInutulizada_descricao;
    }

    public void setTipoPlacaInutulizada_descricao(String tipoPlacaInutulizada_descricao) {
        this.tipoPlacaInutulizada_descricao = tipoPlacaInutulizada_descricao;
    }
}
