/*
 * Read-only holder of one service's tipoVistoriaTO_id, a long that is 0 by default.
 */
package br.com.cw.ecv.estruturas.banco;

public class ServicoOs {

    private long tipoVistoriaTO_id;

    public long getTipoVistoriaTO_id() {
        return tipoVistoriaTO_id;
    }
}
