/*
 * ViewModel holding one boolean flag, false until set, that is kept across configuration changes
 * with the ViewModel.
 */
package br.com.cw.ecv.util;

import androidx.lifecycle.ViewModel;

public class ViewModelSISECV extends ViewModel {

    private boolean isDataLoaded = false;
    public boolean getIsDataLoaded() {
        return isDataLoaded;
    }
    public void setDataLoaded(boolean value) {
        isDataLoaded = value;
    }

}
