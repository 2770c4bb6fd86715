/*
 * Tidies up the tapping screen after a link opens.
 */
package com.netease.cc.utils;

import android.app.Activity;

public final class LinkOpenHelper {

    /** Once a link's page is opening, the screen it was tapped on drops its soft keyboard. */
    public static void afterLinkOpened(Activity current) {
        // There may be no screen in front, so a null activity is skipped.
        if (current != null) {
            KeyboardUtils.hideSoftKeyboard(current);
        }
    }
}
