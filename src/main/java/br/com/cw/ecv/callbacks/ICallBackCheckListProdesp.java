/*
 * Single-method completion callback that delivers a CheckListProdesp, with no separate error
 * method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.CheckListProdesp;

public interface ICallBackCheckListProdesp {
    void OnComplete(CheckListProdesp checkListProdesp);
}
