/*
 * Turns a character range of a SpannableString into a tappable link. The range gets a fixed link
 * colour from resources and a click span that runs a Runnable supplied by the caller.
 */
package com.netease.ccrlsdk.utils;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

public final class SpanUtils {

    /**
     * Puts two spans over the same [start, end) range, a colour span and a click span, both with
     * the same flags. A null string is skipped silently. With a null runnable the text is still
     * coloured, but tapping it does nothing. An invalid range makes setSpan throw
     * IndexOutOfBoundsException.
     */
    private static void applySpan(SpannableString spannableString, final int start, final int end, final Runnable runnable, @ColorInt int color) {
        if (spannableString == null) {
            return;
        }
        spannableString.setSpan(new ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new com.netease.cc.widget.ClickSpan() {
                    @Override
                    public final void onClick(@NonNull View widget) {
                        // The runnable is captured by the click span, so it runs on every tap, not
                        // once.
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                },
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    public static void setLinkSpan(SpannableString spannableString, final int start, final int end, final Runnable runnable) {
        // Every link made through this method uses the same colour resource. Only the range and
        // the action vary.
        applySpan(spannableString, start, end, runnable, StringResources.getColor(R.color.color_0093fb));
    }

}
