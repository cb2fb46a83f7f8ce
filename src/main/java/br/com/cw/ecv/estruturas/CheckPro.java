/*
 * Holds one vehicle record as plain mutable state. Every field is a String except Restricoes, an
 * ArrayList of Restricoes items, and every field has one getter and one setter that read or assign
 * it directly, with no validation, trimming or conversion. There is no constructor, so a new
 * instance starts with all fields null and is filled by calling setters in any order. Nothing ties
 * one field to another. equals and hashCode are not overridden, so two records with equal contents
 * are still distinct objects.
 */
package br.com.cw.ecv.estruturas;

import java.util.ArrayList;

public class CheckPro {

    /**
     * Field names keep their leading capital letters. Any reflection-based mapping sees these
     * exact names, so renaming a field changes that mapping even when its getter and setter keep
     * their names.
     */
    private String Chassi;
    private String Placa;
    private String Renavam;
    private String Protocolo;
    /**
     * UltimaAtualizacao, like DataLimiteRestricaoTributaria and DataProtocolo below, is kept as
     * free text. No date format is enforced, and comparing two such values with compareTo orders
     * them by characters, not by time.
     */
    private String UltimaAtualizacao;
    private String UfJurisdicao;
    /**
     * Years, counts and measures are Strings too, so the text is kept exactly as given. For
     * example, "0042" stays "0042", whereas Integer.parseInt would turn it into 42 and drop the
     * zeros.
     */
    private String AnoFabricacao;
    private String AnoModelo;
    private String Potencia;
    private String NumCxCambio;
    private String NumEixos;
    private String NumEixoTras;
    private String NumTerceiroEixo;
    private String NumMotor;
    private String NumCarroceria;
    private String NumCilindradas;
    /**
     * NumIdentProprietario and TipoDocProprietario are set independently. Nothing here keeps them
     * consistent, so updating one without the other is allowed and goes unnoticed.
     */
    private String NumIdentProprietario;
    private String NumLugares;
    private String Procedencia;
    private String NomeMunicipioEmplacamento;
    private String NomeCombustivel;
    private String NomeMarcaModelo;
    private String NomeCategoriaVeiculo;
    private String NomeTipoVeiculo;
    private String NomeEspecieVeiculo;
    private String NomeCor;
    /**
     * These Tipo fields are unconstrained Strings, and nothing restricts them to a fixed set of
     * codes. Callers that branch on them should compare with equals, not ==, because == on two
     * equal Strings built separately can be false.
     */
    private String TipoDocProprietario;
    private String TipoSituacaoVeiculo;
    private String TipoRemarcChassi;
    private String NomeTipoCarroceria;
    /**
     * NomeProprietario and NomeProprietarioAnterior are separate fields and nothing copies between
     * them. Setting a new owner name does not move the old one into NomeProprietarioAnterior.
     */
    private String NomeProprietario;
    private String NomeProprietarioAnterior;
    private String CmtVeiculo;
    private String PbtVeiculo;
    private String CapacidadeCarga;
    private String AnoLicenciamento;
    private String EmissaoCRLV;
    /**
     * Debt amounts are text, so summing them needs parsing first. Double.parseDouble throws
     * NumberFormatException on an empty string and NullPointerException on null, so an unset field
     * fails at that step.
     */
    private String ValorDebitoIpva;
    private String ValorDebitoLicenciamento;
    private String ValorDebitoMultas;
    private String ValorDebitoDpvat;
    private String DataLimiteRestricaoTributaria;
    private String DataProtocolo;
    /**
     * The field shares its name with its element type. Java keeps type names and variable names
     * apart, so ArrayList<Restricoes> still refers to the class here.
     */
    private ArrayList<Restricoes> Restricoes;

    /**
     * Like every getter here, this returns null until the matching setter has run. For example,
     * getProtocolo().length() on a fresh instance throws NullPointerException.
     */
    public String getProtocolo() {
        return Protocolo;
    }

    /**
     * Setters accept null and empty strings alike and simply overwrite the previous value, with no
     * check and no notification on change.
     */
    public void setProtocolo(String value) {
        this.Protocolo = value;
    }

    public String getChassi() {
        return Chassi;
    }

    public void setChassi(String value) {
        this.Chassi = value;
    }

    public String getPlaca() {
        return Placa;
    }

    public void setPlaca(String value) {
        this.Placa = value;
    }

    public String getNumCilindradas() {
        return NumCilindradas;
    }

    public void setNumCilindradas(String value) {
        this.NumCilindradas = value;
    }

    public String getRenavam() {
        return Renavam;
    }

    public void setRenavam(String value) {
        this.Renavam = value;
    }

    public String getNumCarroceria() {
        return NumCarroceria;
    }

    public void setNumCarroceria(String value) {
        this.NumCarroceria = value;
    }

    public String getNumCxCambio() {
        return NumCxCambio;
    }

    public void setNumCxCambio(String value) {
        this.NumCxCambio = value;
    }

    public String getNumEixos() {
        return NumEixos;
    }

    public void setNumEixos(String value) {
        this.NumEixos = value;
    }

    public String getNumEixoTras() {
        return NumEixoTras;
    }

    public void setNumEixoTras(String value) {
        this.NumEixoTras = value;
    }

    public String getNumTerceiroEixo() {
        return NumTerceiroEixo;
    }

    public void setNumTerceiroEixo(String value) {
        this.NumTerceiroEixo = value;
    }

    public String getNumIdentProprietario() {
        return NumIdentProprietario;
    }

    public void setNumIdentProprietario(String value) {
        this.NumIdentProprietario = value;
    }

    public String getNumMotor() {
        return NumMotor;
    }

    public void setNumMotor(String value) {
        this.NumMotor = value;
    }

    public String getTipoDocProprietario() {
        return TipoDocProprietario;
    }

    public void setTipoDocProprietario(String value) {
        this.TipoDocProprietario = value;
    }

    public String getTipoRemarcChassi() {
        return TipoRemarcChassi;
    }

    public void setTipoRemarcChassi(String value) {
        this.TipoRemarcChassi = value;
    }

    public String getTipoSituacaoVeiculo() {
        return TipoSituacaoVeiculo;
    }

    public void setTipoSituacaoVeiculo(String value) {
        this.TipoSituacaoVeiculo = value;
    }

    public String getAnoFabricacao() {
        return AnoFabricacao;
    }

    public void setAnoFabricacao(String value) {
        this.AnoFabricacao = value;
    }

    public String getAnoModelo() {
        return AnoModelo;
    }

    public void setAnoModelo(String value) {
        this.AnoModelo = value;
    }

    public String getNomeCategoriaVeiculo() {
        return NomeCategoriaVeiculo;
    }

    public void setNomeCategoriaVeiculo(String value) {
        this.NomeCategoriaVeiculo = value;
    }

    public String getNomeCor() {
        return NomeCor;
    }

    public void setNomeCor(String value) {
        this.NomeCor = value;
    }

    public String getNomeCombustivel() {
        return NomeCombustivel;
    }

    public void setNomeCombustivel(String value) {
        this.NomeCombustivel = value;
    }

    public String getNomeEspecieVeiculo() {
        return NomeEspecieVeiculo;
    }

    public void setNomeEspecieVeiculo(String value) {
        this.NomeEspecieVeiculo = value;
    }

    public String getNomeMarcaModelo() {
        return NomeMarcaModelo;
    }

    public void setNomeMarcaModelo(String value) {
        this.NomeMarcaModelo = value;
    }

    public String getNomeTipoCarroceria() {
        return NomeTipoCarroceria;
    }

    public void setNomeTipoCarroceria(String value) {
        this.NomeTipoCarroceria = value;
    }

    public String getNomeTipoVeiculo() {
        return NomeTipoVeiculo;
    }

    public void setNomeTipoVeiculo(String value) {
        this.NomeTipoVeiculo = value;
    }

    public String getCmtVeiculo() {
        return CmtVeiculo;
    }

    public void setCmtVeiculo(String value) {
        this.CmtVeiculo = value;
    }

    public String getPbtVeiculo() {
        return PbtVeiculo;
    }

    public void setPbtVeiculo(String value) {
        this.PbtVeiculo = value;
    }

    public String getPotencia() {
        return Potencia;
    }

    public void setPotencia(String value) {
        this.Potencia = value;
    }

    public String getCapacidadeCarga() {
        return CapacidadeCarga;
    }

    public void setCapacidadeCarga(String value) {
        this.CapacidadeCarga = value;
    }

    public String getNumLugares() {
        return NumLugares;
    }

    public void setNumLugares(String value) {
        this.NumLugares = value;
    }

    public String getProcedencia() {
        return Procedencia;
    }

    public void setProcedencia(String value) {
        this.Procedencia = value;
    }

    public String getNomeMunicipioEmplacamento() {
        return NomeMunicipioEmplacamento;
    }

    public void setNomeMunicipioEmplacamento(String value) {
        this.NomeMunicipioEmplacamento = value;
    }

    public String getNomeProprietario() {
        return NomeProprietario;
    }

    public void setNomeProprietario(String value) {
        this.NomeProprietario = value;
    }

    public String getValorDebitoIpva() {
        return ValorDebitoIpva;
    }

    public void setValorDebitoIpva(String value) {
        this.ValorDebitoIpva = value;
    }

    public String getValorDebitoLicenciamento() {
        return ValorDebitoLicenciamento;
    }

    public void setValorDebitoLicenciamento(String value) {
        this.ValorDebitoLicenciamento = value;
    }

    public String getValorDebitoMultas() {
        return ValorDebitoMultas;
    }

    public void setValorDebitoMultas(String value) {
        this.ValorDebitoMultas = value;
    }

    public String getValorDebitoDpvat() {
        return ValorDebitoDpvat;
    }

    public void setValorDebitoDpvat(String value) {
        this.ValorDebitoDpvat = value;
    }

    public String getUfJurisdicao() {
        return UfJurisdicao;
    }

    public void setUfJurisdicao(String value) {
        this.UfJurisdicao = value;
    }

    public String getNomeProprietarioAnterior() {
        return NomeProprietarioAnterior;
    }

    public void setNomeProprietarioAnterior(String value) {
        this.NomeProprietarioAnterior = value;
    }

    public String getAnoLicenciamento() {
        return AnoLicenciamento;
    }

    public void setAnoLicenciamento(String value) {
        this.AnoLicenciamento = value;
    }

    public String getEmissaoCRLV() {
        return EmissaoCRLV;
    }

    public void setEmissaoCRLV(String value) {
        this.EmissaoCRLV = value;
    }

    public String getUltimaAtualizacao() {
        return UltimaAtualizacao;
    }

    public void setUltimaAtualizacao(String value) {
        this.UltimaAtualizacao = value;
    }

    public String getDataLimiteRestricaoTributaria() {
        return DataLimiteRestricaoTributaria;
    }

    public void setDataLimiteRestricaoTributaria(String value) {
        this.DataLimiteRestricaoTributaria = value;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this record's state directly. It is null if setRestricoes was never called.
     */
    public ArrayList<Restricoes> getRestricoes() {
        return Restricoes;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too. Passing null clears the field.
     */
    public void setRestricoes(ArrayList<Restricoes> value) {
        this.Restricoes = value;
    }

    public String getDataProtocolo() {
        return DataProtocolo;
    }

    public void setDataProtocolo(String value) {
        this.DataProtocolo = value;
    }
}
