/*
 * Holds one set of settings tied to an empresa id: a projeto string, several int options
 * (MesaAnalise, OrdemServico, and tipo values for SISECV, TO, DF, ConsultaOS and SP), credential
 * strings, a distance, and boolean switches for boleto validation and for video and biometria on
 * fixa and movel. Every accessor just reads or writes one field, with no validation and no rule
 * across fields, so any combination can be set. Most fields are primitives that default to 0 or
 * false, the Strings start null, and the distance is the only boxed Long, which also starts null.
 */
package br.com.cw.ecv.estruturas.banco;

public class ConfiguracaoGeral {

    /**
     * This is a boxed Long, unlike every other number here, so it can be null. Assigning
     * getConfiguracaoGeral_distancia() to a long unboxes it and throws NullPointerException when
     * it was never set.
     */
    private Long configuracaoGeral_distancia;


    /**
     * Getter for a field declared further down; field position in Java does not affect access.
     */
    public long getConfiguracaoGeral_id() {
        return configuracaoGeral_id;
    }

    public void setConfiguracaoGeral_id(long configuracaoGeral_id) {
        this.configuracaoGeral_id = configuracaoGeral_id;
    }

    public long getEmpresa_id() {
        return empresa_id;
    }

    public void setEmpresa_id(long empresa_id) {
        this.empresa_id = empresa_id;
    }

    public String getConfiguracaoGeral_projeto() {
        return configuracaoGeral_projeto;
    }

    public void setConfiguracaoGeral_projeto(String configuracaoGeral_projeto) {
        this.configuracaoGeral_projeto = configuracaoGeral_projeto;
    }

    /**
     * No range or allowed values are checked for any of the int options, so any int is stored, and
     * an unset one reads 0.
     */
    public int getConfiguracaoGeral_MesaAnalise() {
        return configuracaoGeral_MesaAnalise;
    }

    public void setConfiguracaoGeral_MesaAnalise(int configuracaoGeral_MesaAnalise) {
        this.configuracaoGeral_MesaAnalise = configuracaoGeral_MesaAnalise;
    }

    public int getConfiguracaoGeral_OrdemServico() {
        return configuracaoGeral_OrdemServico;
    }

    public void setConfiguracaoGeral_OrdemServico(int configuracaoGeral_OrdemServico) {
        this.configuracaoGeral_OrdemServico = configuracaoGeral_OrdemServico;
    }

    public int getConfiguracaoGeral_tipoSISECV() {
        return configuracaoGeral_tipoSISECV;
    }

    public void setConfiguracaoGeral_tipoSISECV(int configuracaoGeral_tipoSISECV) {
        this.configuracaoGeral_tipoSISECV = configuracaoGeral_tipoSISECV;
    }

    public int getConfiguracaoGeral_tipoTO() {
        return configuracaoGeral_tipoTO;
    }

    public void setConfiguracaoGeral_tipoTO(int configuracaoGeral_tipoTO) {
        this.configuracaoGeral_tipoTO = configuracaoGeral_tipoTO;
    }

    public int getConfiguracaoGeral_tipoDF() {
        return configuracaoGeral_tipoDF;
    }

    public void setConfiguracaoGeral_tipoDF(int configuracaoGeral_tipoDF) {
        this.configuracaoGeral_tipoDF = configuracaoGeral_tipoDF;
    }

    public int getConfiguracaoGeral_tipoConsultaOS() {
        return configuracaoGeral_tipoConsultaOS;
    }

    public void setConfiguracaoGeral_tipoConsultaOS(int configuracaoGeral_tipoConsultaOS) {
        this.configuracaoGeral_tipoConsultaOS = configuracaoGeral_tipoConsultaOS;
    }

    public int getConfiguracaoGeral_tipoSP() {
        return configuracaoGeral_tipoSP;
    }

    public void setConfiguracaoGeral_tipoSP(int configuracaoGeral_tipoSP) {
        this.configuracaoGeral_tipoSP = configuracaoGeral_tipoSP;
    }

    /**
     * grantType, userName, passwordDF, clientID and ClientSecret are held as given and returned as
     * the same reference; none is trimmed, masked or checked for null.
     */
    public String getConfiguracaoGeral_grantType() {
        return configuracaoGeral_grantType;
    }

    public void setConfiguracaoGeral_grantType(String configuracaoGeral_grantType) {
        this.configuracaoGeral_grantType = configuracaoGeral_grantType;
    }

    public String getConfiguracaoGeral_userName() {
        return configuracaoGeral_userName;
    }

    public void setConfiguracaoGeral_userName(String configuracaoGeral_userName) {
        this.configuracaoGeral_userName = configuracaoGeral_userName;
    }

    public String getConfiguracaoGeral_passwordDF() {
        return configuracaoGeral_passwordDF;
    }

    public void setConfiguracaoGeral_passwordDF(String configuracaoGeral_passwordDF) {
        this.configuracaoGeral_passwordDF = configuracaoGeral_passwordDF;
    }

    public String getConfiguracaoGeral_clientID() {
        return configuracaoGeral_clientID;
    }

    public void setConfiguracaoGeral_clientID(String configuracaoGeral_clientID) {
        this.configuracaoGeral_clientID = configuracaoGeral_clientID;
    }

    public String getConfiguracaoGeral_ClientSecret() {
        return configuracaoGeral_ClientSecret;
    }

    public void setConfiguracaoGeral_ClientSecret(String configuracaoGeral_ClientSecret) {
        this.configuracaoGeral_ClientSecret = configuracaoGeral_ClientSecret;
    }

    /**
     * A primitive boolean, so it reads false until set, and an unset value cannot be told apart
     * from an explicit false.
     */
    public boolean isConfiguracaoGeral_validarBoletoAlianca() {
        return configuracaoGeral_validarBoletoAlianca;
    }

    public void setConfiguracaoGeral_validarBoletoAlianca(boolean configuracaoGeral_validarBoletoAlianca) {
        this.configuracaoGeral_validarBoletoAlianca = configuracaoGeral_validarBoletoAlianca;
    }

    /**
     * Like the other credential strings, the token is stored and returned unchanged and is null
     * until set.
     */
    public String getConfiguracaoGeral_tokenEmpresa() {
        return configuracaoGeral_tokenEmpresa;
    }

    public void setConfiguracaoGeral_tokenEmpresa(String configuracaoGeral_tokenEmpresa) {
        this.configuracaoGeral_tokenEmpresa = configuracaoGeral_tokenEmpresa;
    }

    /**
     * Returns the boxed value as it is, null included, so callers decide how to treat a missing
     * distance.
     */
    public Long getConfiguracaoGeral_distancia() {
        return configuracaoGeral_distancia;
    }

    public void setConfiguracaoGeral_distancia(Long configuracaoGeral_distancia) {
        this.configuracaoGeral_distancia = configuracaoGeral_distancia;
    }

    /**
     * These are the fields behind the accessors above. id and empresa_id are primitive longs that
     * default to 0.
     */
    private long configuracaoGeral_id;
    private long empresa_id;
    private String configuracaoGeral_projeto;
    private int configuracaoGeral_MesaAnalise;
    private int configuracaoGeral_OrdemServico;
    private int configuracaoGeral_tipoSISECV;
    private int configuracaoGeral_tipoTO;
    private int configuracaoGeral_tipoDF;
    private int configuracaoGeral_tipoConsultaOS;
    private int configuracaoGeral_tipoSP;
    private String configuracaoGeral_grantType;
    private String configuracaoGeral_userName;
    private String configuracaoGeral_passwordDF;
    private String configuracaoGeral_clientID;
    private String configuracaoGeral_ClientSecret;
    private boolean configuracaoGeral_validarBoletoAlianca;
    private String configuracaoGeral_tokenEmpresa;
    /**
     * The four switches pair video and biometria with fixa and movel; each is set on its own, and
     * nothing here forces or forbids any combination.
     */
    private boolean configuracaoGeral_videoFixa;
    private boolean configuracaoGeral_videoMovel;
    private boolean configuracaoGeral_biometriaFixa;
    private boolean configuracaoGeral_biometriaMovel;

    public boolean isConfiguracaoGeral_videoFixa() {
        return configuracaoGeral_videoFixa;
    }

    public void setConfiguracaoGeral_videoFixa(boolean configuracaoGeral_videoFixa) {
        this.configuracaoGeral_videoFixa = configuracaoGeral_videoFixa;
    }

    public boolean isConfiguracaoGeral_videoMovel() {
        return configuracaoGeral_videoMovel;
    }

    public void setConfiguracaoGeral_videoMovel(boolean configuracaoGeral_videoMovel) {
        this.configuracaoGeral_videoMovel = configuracaoGeral_videoMovel;
    }

    public boolean isConfiguracaoGeral_biometriaFixa() {
        return configuracaoGeral_biometriaFixa;
    }

    public void setConfiguracaoGeral_biometriaFixa(boolean configuracaoGeral_biometriaFixa) {
        this.configuracaoGeral_biometriaFixa = configuracaoGeral_biometriaFixa;
    }

    public boolean isConfiguracaoGeral_biometriaMovel() {
        return configuracaoGeral_biometriaMovel;
    }

    public void setConfiguracaoGeral_biometriaMovel(boolean configuracaoGeral_biometriaMovel) {
        this.configuracaoGeral_biometriaMovel = configuracaoGeral_biometriaMovel;
    }
}
