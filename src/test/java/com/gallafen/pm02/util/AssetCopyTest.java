/*
 * Copies assets from the data folder into the app's files directory. CopyFileUtil copies a whole
 * folder into a nested target, and NativeInterface copies a single file. The tests also check
 * isAssetExists and the error codes for a missing asset and for a null
 * UnityPlayer.currentActivity.
 */
package com.gallafen.pm02.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gallafen.pm02.RxTx;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetCopyTest {
    private Activity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(RxTx.class).setup().get();
    }

    @Test
    public void copiesAFolderOfAssets() throws Exception {
        // The test never creates nested/copies, so the folder copy must create the missing parent
        // folders itself.
        File copies = new File(activity.getFilesDir(), "nested/copies");
        assertEquals(CopyFileUtil.ErrorCode.Success, CopyFileUtil.CopyFile("data", copies.getPath()));
        assertEquals("version=2.11.0\n", Files.readString(new File(copies, "version.txt").toPath()));
        // Reading back as text checks that multi-byte UTF-8 content survives the copy unchanged.
        assertEquals("zh=中文\nen=English\n", Files.readString(new File(copies, "names.txt").toPath()));
    }

    @Test
    public void copiesOneAssetAndTellsWhichExist() throws Exception {
        File version = new File(activity.getFilesDir(), "version.txt");
        assertEquals(NativeInterface.ErrorCode.Success, NativeInterface.copyFile("data/version.txt", version.getPath()));
        assertEquals("version=2.11.0\n", Files.readString(version.toPath()));
        assertTrue(NativeInterface.isAssetExists("data/names.txt"));
        assertFalse(NativeInterface.isAssetExists("data/missing.txt"));
    }

    @Test
    public void missingAssetOrUnityGivesItsErrorCode() {
        String target = new File(activity.getFilesDir(), "x").getPath();
        // A missing asset gives Error from both helpers.
        assertEquals(CopyFileUtil.ErrorCode.Error, CopyFileUtil.CopyFile("data/missing.txt", target));
        assertEquals(NativeInterface.ErrorCode.Error, NativeInterface.copyFile("data/missing.txt", target));
        // With currentActivity null, the folder copy must return UnityUnInit.
        UnityPlayer.currentActivity = null;
        assertEquals(CopyFileUtil.ErrorCode.UnityUnInit, CopyFileUtil.CopyFile("data", target));
    }
}
