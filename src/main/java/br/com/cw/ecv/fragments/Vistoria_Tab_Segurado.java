/*
 * Inflates the vistoria_tab_segurado layout and returns it as the tab's view, with no field
 * lookups or listeners. An exception during inflation is discarded and v is returned as it stands.
 */
package br.com.cw.ecv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;

//Class Vistoria_Tab_Segurado : Formulario de registro dos dados de segurado.
public class Vistoria_Tab_Segurado extends Fragment {

    private View v;
    public Vistoria_Tab_Segurado(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            v = inflater.inflate(R.layout.vistoria_tab_segurado, container, false);
        } catch (Exception err){}
        return v;
    }
}
