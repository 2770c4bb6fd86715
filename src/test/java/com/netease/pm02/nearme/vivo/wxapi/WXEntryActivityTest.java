/*
 * Checks that an explicit intent for the app's package resolves to WXEntryActivity, that the
 * activity is exported so another app may start it, and that once set up it finishes at once.
 */
package com.netease.pm02.nearme.vivo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void weChatsIntentStartsTheExportedEntryWhichCloses() {
        Intent result = new Intent().setClassName("com.netease.pm02", WXEntryActivity.class.getName());
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(result, 0).activityInfo;
        assertEquals(WXEntryActivity.class.getName(), entry.name);
        assertTrue(entry.exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, result).setup().get().isFinishing());
    }
}
