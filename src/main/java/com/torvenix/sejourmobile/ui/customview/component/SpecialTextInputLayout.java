/*
 * Wraps a text input layout so callers read and write the inner edit field through the layout, and
 * enable or disable both together. Every method first looks up the inner field and does nothing,
 * or returns an empty string, when none has been added yet.
 */
package com.torvenix.sejourmobile.ui.customview.component;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * TextInputLayout that reads and writes its inner EditText directly. getText() never returns
 * null, so callers can trim or parse it at once.
 */
public class SpecialTextInputLayout extends TextInputLayout {

    public SpecialTextInputLayout(Context context) {
        super(context);
    }

    public SpecialTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The inner EditText's text, or "" when there is no EditText or no text.
     */
    public String getText() {
        EditText editText = getEditText();
        if (editText == null || editText.getText() == null) return "";
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        EditText editText = getEditText();
        // Before an inner field is attached, the text is dropped rather than kept for later.
        if (editText != null) editText.setText(text);
    }

    /**
     * The inner EditText is locked too, so a disabled field can no longer be edited.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        EditText editText = getEditText();
        // The layout's own enabled state is always set first; the inner field follows only when it
        // exists.
        if (editText != null) editText.setEnabled(enabled);
    }
}
