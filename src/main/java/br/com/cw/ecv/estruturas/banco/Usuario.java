/*
 * Holds one user's row: ids, name, login, e-mail, CPF, a numeric code, a profile photo as raw
 * bytes and a signature string, on top of whatever Resultado carries.
 */
package br.com.cw.ecv.estruturas.banco;

public class Usuario extends Resultado {

    private long usuario_id;
    private long empresa_id;
    private String usuario_nome;
    private String usuario_login;
    private String usuario_email;
    private String usuario_cpf;
    private long usuario_codigoDenatran;
    /**
     * The getter hands back this same array, so a caller that edits its bytes changes the photo
     * held by this object.
     */
    private byte[] usuario_fotoPerfil;
    /**
     * The only field here with a setter.
     */
    private String usuario_assinatura;

    public long getUsuario_id() {
        return usuario_id;
    }

    public long getEmpresa_id() {
        return empresa_id;
    }

    public String getUsuario_nome() {
        return usuario_nome;
    }

    public String getUsuario_login() {
        return usuario_login;
    }

    public String getUsuario_email() {
        return usuario_email;
    }

    public String getUsuario_cpf() {
        return usuario_cpf;
    }

    public long getUsuario_codigoDenatran() {
        return usuario_codigoDenatran;
    }

    public byte[] getUsuario_fotoPerfil() {
        return usuario_fotoPerfil;
    }

    public String getUsuario_assinatura() {
        return usuario_assinatura;
    }

    public void setUsuario_assinatura(String usuario_assinatura) {
        this.usuario_assinatura = usuario_assinatura;
    }
}
