// Stand-in for android-mask, written for this project: a TextWatcher that formats an EditText by a mask as the user types ('#' takes the next typed character, anything else is a literal).
package br.com.jansenfelipe.androidmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskEditTextChangedListener implements TextWatcher {
    private final String mask;
    private final EditText editText;
    private boolean updating;

    public MaskEditTextChangedListener(String mask, EditText editText) {
        this.mask = mask;
        this.editText = editText;
    }

    /** The typed characters without the mask's literals. */
    String unmask(CharSequence text) {
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (mask.indexOf(c) < 0 || c == '#')
                raw.append(c);
        }
        return raw.toString();
    }

    /** Lays the typed characters into the mask; a literal is written only when a typed character follows it. */
    String format(String raw) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            char m = mask.charAt(i);
            if (m == '#')
                out.append(raw.charAt(next++));
            else
                out.append(m);
        }
        return out.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (updating)
            return;
        String masked = format(unmask(s));
        if (masked.contentEquals(s))
            return;
        updating = true;
        s.replace(0, s.length(), masked);
        editText.setSelection(s.length());
        updating = false;
    }
}
