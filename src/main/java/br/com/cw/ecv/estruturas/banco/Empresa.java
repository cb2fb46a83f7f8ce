/*
 * Holds a read-only record keyed by empresa_id, with a separate empresa_codigoDenatran, a name, a
 * phone, a position and a municipio code.
 */
package br.com.cw.ecv.estruturas.banco;

public class Empresa {

    private long empresa_id;
    private long empresa_codigoDenatran;
    private String empresa_nomeFantasia;
    private String empresa_telefone1;
    /**
     * Latitude and longitude are strings, so any distance check must parse them first, and a null
     * or malformed value fails at that parse, not here.
     */
    private String empresa_latitude;
    private String empresa_longitude;
    /**
     * A long like Municipio_Codigo, the key it can be matched against.
     */
    private long municipio_codigo;

    public long getEmpresa_id() {
        return empresa_id;
    }

    public long getEmpresa_codigoDenatran() {
        return empresa_codigoDenatran;
    }

    public String getEmpresa_nomeFantasia() {
        return empresa_nomeFantasia;
    }

    public String getEmpresa_telefone1() {
        return empresa_telefone1;
    }

    public String getEmpresa_latitude() {
        return empresa_latitude;
    }

    public String getEmpresa_longitude() {
        return empresa_longitude;
    }

    public long getMunicipio_codigo() {
        return municipio_codigo;
    }
}
