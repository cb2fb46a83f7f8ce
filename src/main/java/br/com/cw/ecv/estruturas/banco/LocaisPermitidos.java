/*
 * Read-only record of a localPermitido: an id plus latitude and longitude kept as strings, which
 * need parsing before any numeric use. LaudoEmitido refers to one by localPermitido_id.
 */
package br.com.cw.ecv.estruturas.banco;

public class LocaisPermitidos {

    private long localPermitido_id;
    private String localPermitido_latitude;
    private String localPermitido_longitude;

    public long getLocalPermitido_id() {
        return localPermitido_id;
    }

    public String getLocalPermitido_latitude() {
        return localPermitido_latitude;
    }

    public String getLocalPermitido_longitude() {
        return localPermitido_longitude;
    }
}
