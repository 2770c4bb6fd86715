/*
 * Makes a clickable span that only underlines its text.
 */
package com.netease.cc.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span that keeps the colour a ForegroundColorSpan gives the same text. */
public abstract class ClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint paint) {
        // super is not called, because ClickableSpan's own method would also set the link colour.
        paint.setUnderlineText(true);
    }
}
