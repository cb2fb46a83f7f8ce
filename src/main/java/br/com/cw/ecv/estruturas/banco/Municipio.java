/*
 * Holds a Municipio code, name and UF with getters and setters. Unlike the other records, the
 * field names start with a capital letter, so any mapping by field name needs keys with that exact
 * capitalisation.
 */
package br.com.cw.ecv.estruturas.banco;

public class Municipio {

    private long Municipio_Codigo;
    private String Municipio_Nome;
    private String Municipio_UF;

    public long getMunicipio_Codigo() {
        return Municipio_Codigo;
    }

    public void setMunicipio_Codigo(long Municipio_Codigo) {
        this.Municipio_Codigo = Municipio_Codigo;
    }

    public String getMunicipio_Nome() {
        return Municipio_Nome;
    }

    public void setMunicipio_Nome(String Municipio_Nome) {
        this.Municipio_Nome = Municipio_Nome;
    }

    public String getMunicipio_UF() {
        return Municipio_UF;
    }

    public void setMunicipio_UF(String Municipio_UF) {
        this.Municipio_UF = Municipio_UF;
    }
}
