/*
 * Holds one Proprietario record: id, document number, nomeRazao, address parts, municipio code,
 * phone, email and an active flag, plus the inherited result code and description. Every field
 * except proprietario_ativa has a getter and a setter. IniciaisProprietario and
 * OrdemServicoEmitida both hold a Proprietario.
 */
package br.com.cw.ecv.estruturas.banco;

public class Proprietario extends Resultado {

    private long proprietario_id;
    /**
     * A long, so a document number with leading zeros loses them: 01234567890 is stored as
     * 1234567890 and must be zero-padded before it is shown.
     */
    private long proprietario_doc;
    private String proprietario_nomeRazao;
    /**
     * Kept as a string, so any punctuation or leading zero in it survives, unlike in
     * proprietario_doc.
     */
    private String proprietario_cep;
    private String proprietario_logradouro;
    private String proprietario_logradouroNumero;
    private String proprietario_complemento;
    private String proprietario_bairro;
    /**
     * Refers to a municipio by code, a long like Municipio_Codigo.
     */
    private long municipio_codigo;
    /**
     * Also a long, so a phone with a leading zero or a plus sign cannot be stored as typed; 011
     * becomes 11.
     */
    private long proprietario_telefone1;
    private String proprietario_email;
    /**
     * No getter exists, so this can be set but not read back through this class; it defaults to
     * false.
     */
    private boolean proprietario_ativa;

    public long getProprietario_id() {
        return proprietario_id;
    }

    public void setProprietario_id(long proprietario_id) {
        this.proprietario_id = proprietario_id;
    }

    public long getProprietario_doc() {
        return proprietario_doc;
    }

    public void setProprietario_doc(long proprietario_doc) {
        this.proprietario_doc = proprietario_doc;
    }

    public String getProprietario_nomeRazao() {
        return proprietario_nomeRazao;
    }

    public void setProprietario_nomeRazao(String proprietario_nomeRazao) {
        this.proprietario_nomeRazao = proprietario_nomeRazao;
    }

    public String getProprietario_cep() {
        return proprietario_cep;
    }

    public void setProprietario_cep(String proprietario_cep) {
        this.proprietario_cep = proprietario_cep;
    }

    public String getProprietario_logradouro() {
        return proprietario_logradouro;
    }

    public void setProprietario_logradouro(String proprietario_logradouro) {
        this.proprietario_logradouro = proprietario_logradouro;
    }

    public String getProprietario_logradouroNumero() {
        return proprietario_logradouroNumero;
    }

    public void setProprietario_logradouroNumero(String proprietario_logradouroNumero) {
        this.proprietario_logradouroNumero = proprietario_logradouroNumero;
    }

    public String getProprietario_complemento() {
        return proprietario_complemento;
    }

    public void setProprietario_complemento(String proprietario_complemento) {
        this.proprietario_complemento = proprietario_complemento;
    }

    public String getProprietario_bairro() {
        return proprietario_bairro;
    }

    public void setProprietario_bairro(String proprietario_bairro) {
        this.proprietario_bairro = proprietario_bairro;
    }

    public long getMunicipio_codigo() {
        return municipio_codigo;
    }

    public void setMunicipio_codigo(long municipio_codigo) {
        this.municipio_codigo = municipio_codigo;
    }

    public long getProprietario_telefone1() {
        return proprietario_telefone1;
    }

    public void setProprietario_telefone1(long proprietario_telefone1) {
        this.proprietario_telefone1 = proprietario_telefone1;
    }

    public String getProprietario_email() {
        return proprietario_email;
    }

    public void setProprietario_email(String proprietario_email) {
        this.proprietario_email = proprietario_email;
    }

    public void setProprietario_ativa(boolean proprietario_ativa) {
        this.proprietario_ativa = proprietario_ativa;
    }
}
