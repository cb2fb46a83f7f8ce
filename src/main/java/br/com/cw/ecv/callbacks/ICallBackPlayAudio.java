/*
 * Single-method callback that reports playback progress as an int, with no completion method.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackPlayAudio {
    void onProgress(int progress);
}
