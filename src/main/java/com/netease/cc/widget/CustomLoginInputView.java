/*
 * Wraps an EditText in a frame so login layouts can declare it with hint and inputType. The
 * constructor reads those two attributes into the field. It also forwards every text change to one
 * listener. Callers read and write text through these methods, or take the EditText for anything
 * else.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A login form's input line: an EditText, with the hint and input type the layout gives, that
 * tells its listener of each change.
 */
public class CustomLoginInputView extends FrameLayout {
    private final EditText editText;
    private OnInputChangedListener listener;

    public interface OnInputChangedListener {
        void onInputChanged();
    }

    public CustomLoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // The attribute array fixes the indices: 0 is hint and 1 is inputType.
        TypedArray given = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setHint(given.getText(0));
        // When the layout gives no inputType, the EditText keeps its own default.
        editText.setInputType(given.getInt(1, editText.getInputType()));
        // The TypedArray is recycled after its two reads.
        given.recycle();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set in code also fires this, so the listener hears setText calls too; it
                // may be null until set.
                if (listener != null) {
                    listener.onInputChanged();
                }
            }
        });
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomInputContentChangeListener(OnInputChangedListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setSelection(int index) {
        // The index must lie within the current text, or EditText throws.
        editText.setSelection(index);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }
}
