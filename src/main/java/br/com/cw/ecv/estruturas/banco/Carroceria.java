/*
 * Pairs a numeric carroceria code with its description text, extending Resultado, through plain
 * accessors.
 */
package br.com.cw.ecv.estruturas.banco;

public class Carroceria extends Resultado {

    private  long carroceria_codigo;

    public long getCarroceria_codigo() {
        return carroceria_codigo;
    }

    public void setCarroceria_codigo(long carroceria_codigo) {
        this.carroceria_codigo = carroceria_codigo;
    }

    public String getCarroceria_descricao() {
        return carroceria_descricao;
    }

    public void setCarroceria_descricao(String carroceria_descricao) {
        this.carroceria_descricao = carroceria_descricao;
    }

    /**
     * Declared after the accessors that use it, which Java allows; it stays null until
     * setCarroceria_descricao is called.
     */
    private String carroceria_descricao;
}
