/*
 * Callback that follows a recording through four outcomes: started, stopped with a path, errored,
 * or discarded.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackRecordAudio {
    void onRecording();
    void onStoped(String path);
    void onError(String erro);
    void onDiscarte();
}
