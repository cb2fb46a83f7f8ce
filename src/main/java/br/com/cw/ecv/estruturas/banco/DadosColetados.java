/*
 * Collects one set of recorded values as a mutable holder: chassi and motor text, three boolean
 * flags, situation and origin strings, two date Strings and a lacre. Accessors only read or write
 * their own field, with no checks within a field or between fields.
 */
package br.com.cw.ecv.estruturas.banco;

public class DadosColetados {
    /**
     * Chassi and motor are free text with no length or character check.
     */
    private String chassi;
    private String motor;
    /**
     * The flag name is kept as spelled, and its accessors are isDificelAcesso and
     * setDificelAcesso, so callers must use that same spelling.
     */
    private boolean dificelAcesso;
    private boolean plaqueta;
    private boolean recall;
    /**
     * The situation and origin fields are free-form Strings with no allowed set of values defined
     * here.
     */
    private String situacaoChassi;
    private String origemChassi;
    private String situacaoMotor;
    /**
     * Both dates are plain Strings, so no format is checked and no order between dataVistoria and
     * dataValidade is enforced.
     */
    private String dataVistoria;
    private String dataValidade;
    private String lacre;

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getMotor() {
        return motor;
    }

    public void setMotor(String motor) {
        this.motor = motor;
    }

    public boolean isDificelAcesso() {
        return dificelAcesso;
    }

    public void setDificelAcesso(boolean dificelAcesso) {
        this.dificelAcesso = dificelAcesso;
    }

    public boolean isPlaqueta() {
        return plaqueta;
    }

    public void setPlaqueta(boolean plaqueta) {
        this.plaqueta = plaqueta;
    }

    public boolean isRecall() {
        return recall;
    }

    public void setRecall(boolean recall) {
        this.recall = recall;
    }

    public String getSituacaoChassi() {
        return situacaoChassi;
    }

    public void setSituacaoChassi(String situacaoChassi) {
        this.situacaoChassi = situacaoChassi;
    }

    public String getOrigemChassi() {
        return origemChassi;
    }

    public void setOrigemChassi(String origemChassi) {
        this.origemChassi = origemChassi;
    }

    public String getSituacaoMotor() {
        return situacaoMotor;
    }

    public void setSituacaoMotor(String situacaoMotor) {
        this.situacaoMotor = situacaoMotor;
    }

    public String getDataVistoria() {
        return dataVistoria;
    }

    public void setDataVistoria(String dataVistoria) {
        this.dataVistoria = dataVistoria;
    }

    public String getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(String dataValidade) {
        this.dataValidade = dataValidade;
    }

    /**
     * The lacre setter and getter appear in reverse order to the rest, which has no effect; lacre
     * reads null until set.
     */
    public void setLacre(String lacre) {
        this.lacre = lacre;
    }

    public String getLacre() {
        return lacre;
    }
}
