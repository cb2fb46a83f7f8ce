/*
 * Two-way callback with separate no-argument methods for the left and right cases.
 */
package br.com.cw.ecv.callbacks;

public interface ICallbackFing {
    void onLeft();
    void onRight();
}
