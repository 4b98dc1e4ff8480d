/*
 * Inserts a mask's fixed characters while the user types, with '#' marking each slot for a typed
 * character; deletions are left untouched.
 */
package com.t4s.apl.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class MaskWatcher implements TextWatcher {

    private boolean isRunning = false;
    private boolean isDeleting = false;
    private final String mask;

    public static MaskWatcher buildCpf () {
        return new MaskWatcher("###.###.###-##");
    }
    public MaskWatcher(String mask) {
        this.mask = mask;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Não utilizado
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        isDeleting = count > after;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isRunning || isDeleting) {
            return;
        }
        // Guards against the re-entrant callback that the append and insert below fire.
        isRunning = true;

        int editableLength = s.length();
        if (editableLength < mask.length() && editableLength > 0) {
            // Append the next mask separator, or insert a skipped one before the last typed char
            if (mask.charAt(editableLength) != '#') {
                s.append(mask.charAt(editableLength));
            }
            else if (mask.charAt(editableLength - 1) != '#') {
                s.insert(editableLength - 1, mask, editableLength - 1, editableLength);
            }
        }
        isRunning = false;
    }
}
