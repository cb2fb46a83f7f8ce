/*
 * Holds one vehicle record: identity text, numeric codes that point into lookup tables, measures
 * as doubles and counts as longs, process numbers as text, and an attached VeiculoDetran. Getters
 * and setters pass values straight through with no checks or conversion. Unlike most of the other
 * rows in this package, it does not extend Resultado.
 */
package br.com.cw.ecv.estruturas.banco;

public class Veiculo {

    /**
     * Numeric fields start at 0, so a 0 code or id means nothing has been set.
     */
    private long veiculo_id;
    private String veiculo_placa;
    private String veiculo_chassi;
    private String veiculo_motor;
    /**
     * Held as a number, so leading zeros are not kept: text such as "00123" becomes 123 once
     * parsed. VeiculoDetran keeps the same value as a String.
     */
    private long veiculo_renavam;
    /**
     * Years are longs here, while VeiculoDetran keeps them as text, so copying one into the other
     * needs Long.parseLong, which throws on empty or non-numeric text.
     */
    private long veiculo_anoFabricacao;
    private long veiculo_anoModelo;
    /**
     * Each *_codigo field stores the code of a row in its lookup table, not a description; the
     * description has to be looked up separately.
     */
    private long carroceria_codigo;
    private long categoria_codigo;
    private long combustivel_codigo;
    private long cor_codigo;
    private long especie_codigo;
    private long marcaModelo_codigo;
    private long tipoveiculo_codigo;
    private long tipoVeiculoClassificacao_codigo;
    /**
     * Capitalised names are used as they stand, and their accessors follow them, for example
     * getMunicipio_Codigo.
     */
    private long Municipio_Codigo;
    private long Municipio_Destino_Codigo;
    /**
     * Weights and capacities are doubles, while the matching VeiculoDetran values are Strings that
     * must be parsed.
     */
    private double veiculo_carga;
    private double veiculo_pdt;
    private double veiculo_cmt;
    private double veiculo_tara;
    /**
     * Counts, like the codes, are longs and default to 0.
     */
    private long veiculo_passageiros;
    private long veiculo_potenca;
    private long veiculo_cilindrada;
    private long veiculo_eixo;
    private long veiculo_km;
    private String veiculo_notaFiscal;
    /**
     * Stored as a long, with a getter and setter, and not otherwise used here.
     */
    private long veiculo_CodConsultaBIN;
    /**
     * The process year and number stay as text, the same as in VeiculoDetran, so they copy across
     * without parsing.
     */
    private String Ano_Processo;
    private String Numero_processo;
    /**
     * Null until setDetranTO is called; getDetranTO returns this same instance, so changes made
     * through it are shared with this vehicle.
     */
    private VeiculoDetran detranTO;

    public long getVeiculo_id() {
        return veiculo_id;
    }

    public void setVeiculo_id(long veiculo_id) {
        this.veiculo_id = veiculo_id;
    }

    public String getVeiculo_placa() {
        return veiculo_placa;
    }

    public void setVeiculo_placa(String veiculo_placa) {
        this.veiculo_placa = veiculo_placa;
    }

    public String getVeiculo_chassi() {
        return veiculo_chassi;
    }

    public void setVeiculo_chassi(String veiculo_chassi) {
        this.veiculo_chassi = veiculo_chassi;
    }

    public String getVeiculo_motor() {
        return veiculo_motor;
    }

    public void setVeiculo_motor(String veiculo_motor) {
        this.veiculo_motor = veiculo_motor;
    }

    public long getVeiculo_renavam() {
        return veiculo_renavam;
    }

    public void setVeiculo_renavam(long veiculo_renavam) {
        this.veiculo_renavam = veiculo_renavam;
    }

    public long getVeiculo_anoFabricacao() {
        return veiculo_anoFabricacao;
    }

    public void setVeiculo_anoFabricacao(long veiculo_anoFabricacao) {
        this.veiculo_anoFabricacao = veiculo_anoFabricacao;
    }

    public long getVeiculo_anoModelo() {
        return veiculo_anoModelo;
    }

    public void setVeiculo_anoModelo(long veiculo_anoModelo) {
        this.veiculo_anoModelo = veiculo_anoModelo;
    }

    public long getCarroceria_codigo() {
        return carroceria_codigo;
    }

    public void setCarroceria_codigo(long carroceria_codigo) {
        this.carroceria_codigo = carroceria_codigo;
    }

    public long getCategoria_codigo() {
        return categoria_codigo;
    }

    public void setCategoria_codigo(long categoria_codigo) {
        this.categoria_codigo = categoria_codigo;
    }

    public long getCombustivel_codigo() {
        return combustivel_codigo;
    }

    public void setCombustivel_codigo(long combustivel_codigo) {
        this.combustivel_codigo = combustivel_codigo;
    }

    public long getCor_codigo() {
        return cor_codigo;
    }

    public void setCor_codigo(long cor_codigo) {
        this.cor_codigo = cor_codigo;
    }

    public long getEspecie_codigo() {
        return especie_codigo;
    }

    public void setEspecie_codigo(long especie_codigo) {
        this.especie_codigo = especie_codigo;
    }

    public long getMarcaModelo_codigo() {
        return marcaModelo_codigo;
    }

    public void setMarcaModelo_codigo(long marcaModelo_codigo) {
        this.marcaModelo_codigo = marcaModelo_codigo;
    }

    public long getTipoveiculo_codigo() {
        return tipoveiculo_codigo;
    }

    public void setTipoveiculo_codigo(long tipoveiculo_codigo) {
        this.tipoveiculo_codigo = tipoveiculo_codigo;
    }

    public void setTipoVeiculoClassificacao_codigo(long tipoVeiculoClassificacao_codigo) {
        this.tipoVeiculoClassificacao_codigo = tipoVeiculoClassificacao_codigo;
    }

    public long getMunicipio_Codigo() {
        return Municipio_Codigo;
    }

    public void setMunicipio_Codigo(long Municipio_Codigo) {
        this.Municipio_Codigo = Municipio_Codigo;
    }

    public long getMunicipio_Destino_Codigo() {
        return Municipio_Destino_Codigo;
    }

    public void setMunicipio_Destino_Codigo(long Municipio_Destino_Codigo) {
        this.Municipio_Destino_Codigo = Municipio_Destino_Codigo;
    }

    public double getVeiculo_carga() {
        return veiculo_carga;
    }

    public void setVeiculo_carga(double veiculo_carga) {
        this.veiculo_carga = veiculo_carga;
    }

    public double getVeiculo_pdt() {
        return veiculo_pdt;
    }

    public void setVeiculo_pdt(double veiculo_pdt) {
        this.veiculo_pdt = veiculo_pdt;
    }

    public double getVeiculo_cmt() {
        return veiculo_cmt;
    }

    public void setVeiculo_cmt(double veiculo_cmt) {
        this.veiculo_cmt = veiculo_cmt;
    }

    public void setVeiculo_tara(double veiculo_tara) {
        this.veiculo_tara = veiculo_tara;
    }

    public long getVeiculo_passageiros() {
        return veiculo_passageiros;
    }

    public void setVeiculo_passageiros(long veiculo_passageiros) {
        this.veiculo_passageiros = veiculo_passageiros;
    }

    public long getVeiculo_potenca() {
        return veiculo_potenca;
    }

    public void setVeiculo_potenca(long veiculo_potenca) {
        this.veiculo_potenca = veiculo_potenca;
    }

    public long getVeiculo_cilindrada() {
        return veiculo_cilindrada;
    }

    public void setVeiculo_cilindrada(long veiculo_cilindrada) {
        this.veiculo_cilindrada = veiculo_cilindrada;
    }

    public long getVeiculo_eixo() {
        return veiculo_eixo;
    }

    public void setVeiculo_eixo(long veiculo_eixo) {
        this.veiculo_eixo = veiculo_eixo;
    }

    public long getVeiculo_km() {
        return veiculo_km;
    }

    public void setVeiculo_km(long veiculo_km) {
        this.veiculo_km = veiculo_km;
    }

    public void setVeiculo_notaFiscal(String veiculo_notaFiscal) {
        this.veiculo_notaFiscal = veiculo_notaFiscal;
    }

    public long getVeiculo_CodConsultaBIN() {
        return veiculo_CodConsultaBIN;
    }

    public void setVeiculo_CodConsultaBIN(long veiculo_CodConsultaBIN) {
        this.veiculo_CodConsultaBIN = veiculo_CodConsultaBIN;
    }

    public String getAno_Processo() {
        return Ano_Processo;
    }

    public void setAno_Processo(String Ano_Processo) {
        this.Ano_Processo = Ano_Processo;
    }

    public String getNumero_processo() {
        return Numero_processo;
    }

    public void setNumero_processo(String Numero_processo) {
        this.Numero_processo = Numero_processo;
    }

    public VeiculoDetran getDetranTO() {
        return detranTO;
    }

    public void setDetranTO(VeiculoDetran detranTO) {
        this.detranTO = detranTO;
    }
}
