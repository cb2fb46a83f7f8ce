/*
 * Callback that delivers vehicle data as a Veiculo on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.banco.Veiculo;

public interface ICallBackBuscaDadosVeiculo {
    void OnDadosVeiculoSucess(Veiculo veiculo);
    void OnDadosVeiculoError(String error);
}
