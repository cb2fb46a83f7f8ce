/*
 * Records an inspection outcome as seven boolean flags, an observacao text and a checklist. No
 * code ties the flags to one another, so setting aprovado changes none of the others, and callers
 * must keep them consistent.
 */
package br.com.cw.ecv.estruturas.banco;

import java.util.ArrayList;

public class ResultadoVistoria {

    /**
     * All seven flags default to false, so a fresh instance reads as not aprovado with every other
     * flag off.
     */
    private boolean aprovado;
    private boolean baixarVeiculo;
    private boolean criticarMotor;
    private boolean motorNaoVisualizado;
    private boolean mudarPlaca;
    private boolean remarcarChassi;
    private boolean remarcarMotor;
    private String observacao;
    /**
     * No getter exposes this list, and the setter stores the given ArrayList itself rather than a
     * copy.
     */
    private ArrayList<CheckList> checkList;

    public boolean isAprovado() {
        return aprovado;
    }

    public void setAprovado(boolean aprovado) {
        this.aprovado = aprovado;
    }

    public boolean isBaixarVeiculo() {
        return baixarVeiculo;
    }

    public void setBaixarVeiculo(boolean baixarVeiculo) {
        this.baixarVeiculo = baixarVeiculo;
    }

    public boolean isCriticarMotor() {
        return criticarMotor;
    }

    public void setCriticarMotor(boolean criticarMotor) {
        this.criticarMotor = criticarMotor;
    }

    public boolean isMotorNaoVisualizado() {
        return motorNaoVisualizado;
    }

    public void setMotorNaoVisualizado(boolean motorNaoVisualizado) {
        this.motorNaoVisualizado = motorNaoVisualizado;
    }

    public boolean isMudarPlaca() {
        return mudarPlaca;
    }

    public void setMudarPlaca(boolean mudarPlaca) {
        this.mudarPlaca = mudarPlaca;
    }

    public boolean isRemarcarChassi() {
        return remarcarChassi;
    }

    public void setRemarcarChassi(boolean remarcarChassi) {
        this.remarcarChassi = remarcarChassi;
    }

    public boolean isRemarcarMotor() {
        return remarcarMotor;
    }

    public void setRemarcarMotor(boolean remarcarMotor) {
        this.remarcarMotor = remarcarMotor;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public void setCheckList(ArrayList<CheckList> checkList) {
        this.checkList = checkList;
    }
}
