/*
 * Two-choice callback with separate no-argument methods for the yes and no answers.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackYesNo {
    void onYes();
    void onNo();
}
