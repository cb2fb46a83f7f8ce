/*
 * Single-method callback, invoked with no arguments once a server has been selected.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackServerSelected {
    void OnSelected();
}
