package com.gallafen.pm02.util;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provide some native interface for using.
 */
public class NativeInterface {

    /**
     * Stored by setGlobalContext; the methods below read the activity through getContext instead.
     */
    private static Context globalCtx;

    /**
     * Stores a global context.
     */
    public static void setGlobalContext(Context ctx) {
        globalCtx = ctx;
    }

    /**
     * Null when Unity has no current activity.
     */
    private static Context getContext() {
        return UnityPlayer.currentActivity == null ? null : UnityPlayer.currentActivity.getApplicationContext();
    }

    public static class ErrorCode {
        public static int Success = 0;
        public static int Error = 1;
        public static int UnityUnInit = 2;
        public static int SrcFileNotExists = 3;
    }

    /**
     * Check whether the asset is exists in assets folder.
     */
    public static boolean isAssetExists(String assetName) {
        // Requires a Unity activity. Only IOException is caught, and asset folders cannot be
        // opened, so a folder name yields false.
        Context ctx = getContext();

        InputStream is = null;
        try {
            is = ctx.getAssets().open(assetName);
            return true;
        } catch (IOException e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Nothing to do.
                }
            }
        }

        return false;
    }


    /**
     * Copy asset from assets directory to phone.
     *
     * @param assetFile Path of the asset file.
     * @param phoneFile Save path of the file in phone.
     * @return 0 success, otherwise failed. see {@link ErrorCode} for detail.
     */
    public static int copyFile(String assetFile, String phoneFile){
        // Unlike CopyFileUtil.CopyFile, this does not return UnityUnInit first when there is no
        // activity.
        Context ctx = getContext();
        Log.d("CopyFileUtil", "Copy file from " + assetFile + " to " + phoneFile);

        return copyFileInternal(ctx, assetFile, phoneFile);
    }

    /**
     * Copy assets to phone local storage
     */
    private static int copyFileInternal(Context ctx, String srcFilePath, String dstFilePath){
        try {
            // A plain file and an empty folder both list as empty, so both are handled as a file.
            String[] files = ctx.getAssets().list(srcFilePath);
            if (files.length > 0) {
                // It's a folder, recursion copy.
                File folder = new File(dstFilePath);
                folder.mkdirs();

                for (String subFileRes: files){
                    int err = copyFileInternal(ctx, srcFilePath + "/" + subFileRes, dstFilePath + "/" + subFileRes);
                    if (err != ErrorCode.Success) {
                        return err;
                    }
                }
            } else {
                // assets 是一个文件
                InputStream is = ctx.getAssets().open(srcFilePath);
                File file = new File(dstFilePath);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[63];
                int count;
                // Writes only count bytes, so a short final read is not padded with stale buffer
                // data.
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, /*offset*/0, /*length*/count);
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.Error;
        }

        return ErrorCode.Success;
    }
}
