/*
 * Carries a laudo id and an int laudo_mobile value, extending Resultado, through getters and
 * setters that do no checks.
 */
package br.com.cw.ecv.estruturas.banco;

public class BoletoRetorno extends Resultado {

    private long laudo_id;
    private int laudo_mobile;

    public long getLaudo_id() {
        return laudo_id;
    }

    public void setLaudo_id(long laudo_id) {
        this.laudo_id = laudo_id;
    }

    public int getLaudo_mobile() {
        return laudo_mobile;
    }

    public void setLaudo_mobile(int laudo_mobile) {
        this.laudo_mobile = laudo_mobile;
    }
}
