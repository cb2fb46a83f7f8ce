/*
 * Callback that receives either an error message string or a found EstVeiculo.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.EstVeiculo;

public interface ICallBackAutoCrivo {
    void onError(String erro);
    void onVeiculoFind(EstVeiculo veiculo);
}
