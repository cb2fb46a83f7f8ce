/*
 * Mutable holder for one biometric record: its own id, the id of the user it belongs to, a digital
 * value kept as a String and an active flag. Each field has a plain getter and setter with no
 * checks, and the class extends Resultado.
 */
package br.com.cw.ecv.estruturas.banco;

public class BiometriaUsuario extends Resultado {

    private  long biometriaUsuario_id;
    private  long usuario_id;
    /**
     * Stored exactly as given, with no length or format check; it reads null until set.
     */
    private  String biometriaUsuario_digital;
    /**
     * A primitive boolean, so a record that was never set reads as inactive.
     */
    private  boolean biometriaUsuario_ativo;


    public long getBiometriaUsuario_id() {
        return biometriaUsuario_id;
    }

    public void setBiometriaUsuario_id(long biometriaUsuario_id) {
        this.biometriaUsuario_id = biometriaUsuario_id;
    }

    public long getUsuario_id() {
        return usuario_id;
    }

    public void setUsuario_id(long usuario_id) {
        this.usuario_id = usuario_id;
    }

    public String getBiometriaUsuario_digital() {
        return biometriaUsuario_digital;
    }

    public void setBiometriaUsuario_digital(String biometriaUsuario_digital) {
        this.biometriaUsuario_digital = biometriaUsuario_digital;
    }

    public boolean isBiometriaUsuario_ativo() {
        return biometriaUsuario_ativo;
    }

    public void setBiometriaUsuario_ativo(boolean biometriaUsuario_ativo) {
        this.biometriaUsuario_ativo = biometriaUsuario_ativo;
    }
}
