/*
 * Builds a TextWatcher that, after each edit, runs the field's digits through the matching mask
 * and writes the result back with setText. insert only creates the watcher, so the caller still
 * has to register it on the same EditText with addTextChangedListener.
 */
package br.com.cw.ecv.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Mask for a document field: up to 11 digits are shown as CPF (000.000.000-00), 12 to 14 as
 * CNPJ (00.000.000/0000-00). Anything that is not a digit is dropped, and digits past 14 too.
 */
public class CpfCNPJ {

    private static final String MASCARA_CPF = "###.###.###-##";
    private static final String MASCARA_CNPJ = "##.###.###/####-##";

    public static TextWatcher insert(final EditText editText) {
        return new TextWatcher() {
            // setText fires afterTextChanged again on this same watcher, so the flag is raised
            // around that call and the nested call returns at once.
            private boolean atualizando = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (atualizando) {
                    return;
                }
                String digitos = s.toString().replaceAll("[^0-9]", "");
                // Exactly 11 digits still use the CPF mask; a 12th digit switches to CNPJ.
                String mascara = digitos.length() > 11 ? MASCARA_CNPJ : MASCARA_CPF;
                StringBuilder texto = new StringBuilder();
                int i = 0;
                // A separator is copied only while digits remain, so "1234" becomes "123.4" with
                // no trailing dot; digits beyond the mask's slots are dropped.
                for (char m : mascara.toCharArray()) {
                    if (i >= digitos.length()) {
                        break;
                    }
                    if (m == '#') {
                        texto.append(digitos.charAt(i));
                        i++;
                    } else {
                        texto.append(m);
                    }
                }
                // When the text is already formatted, skipping setText leaves the cursor where the
                // user put it.
                if (texto.toString().equals(s.toString())) {
                    return;
                }
                atualizando = true;
                editText.setText(texto.toString());
                // After setText, the cursor is put after the last character.
                editText.setSelection(texto.length());
                atualizando = false;
            }
        };
    }
}
