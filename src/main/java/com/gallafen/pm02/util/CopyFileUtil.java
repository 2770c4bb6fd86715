/*
 * Copies an asset file, or a whole asset folder, from the APK to a path on the device for calls
 * from Unity. CopyFile checks that the Unity activity exists. CopyFileInternal then recurses
 * through asset folders, mirroring them with mkdirs, and streams each file in 1 KB chunks. The
 * first failing entry stops the copy, and its error code is passed back up.
 */
package com.gallafen.pm02.util;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CopyFileUtil {

    /**
     * The copy methods below return Success, Error or UnityUnInit.
     */
    public static class ErrorCode {
        public static int Success = 0;
        public static int Error = 1;
        public static int UnityUnInit = 2;
        public static int SrcFileNotExists = 3;
    }

    /**
     * 往手机写文件
     *
     * @param assetFile 文件路径
     * @param phoneFile 文件保存路径
     * @return  0 拷贝成功， 1 拷贝失败，2 unity activity未初始化
     */
    public static int CopyFile(String assetFile, String phoneFile){
        if (UnityPlayer.currentActivity == null) {
            return ErrorCode.UnityUnInit;
        }

        Context ctx = UnityPlayer.currentActivity.getApplicationContext();
        Log.d("CopyFileUtil", "Copy file from " + assetFile + " to " + phoneFile);

        return CopyFileInternal(ctx, assetFile, phoneFile);
    }

    /**
     * 拷贝文件到手机本地存储
     */
    private static int CopyFileInternal(Context ctx, String srcFilePath, String dstFilePath){
        try {
            // list() returns an empty array for a plain file, so an empty result takes the file
            // branch. A missing path also gets there, and open() then throws, giving Error.
            String[] files = ctx.getAssets().list(srcFilePath);
            if (files.length > 0) {
                // 当前是文件夹，递归拷贝
                File folder = new File(dstFilePath);
                // The result of mkdirs is not checked; if the folder is absent, the child's
                // FileOutputStream throws and the copy returns Error.
                folder.mkdirs();

                for (String subFileRes: files){
                    // For source "data" containing "a.txt", this copies "data/a.txt" to
                    // dstFilePath + "/a.txt".
                    int err = CopyFileInternal(ctx, srcFilePath + "/" + subFileRes, dstFilePath + "/" + subFileRes);
                    if (err != ErrorCode.Success) {
                        return err;
                    }
                }
            } else {
                // assets 是一个文件
                InputStream is = ctx.getAssets().open(srcFilePath);
                File file = new File(dstFilePath);
                // An existing file at the destination is truncated and overwritten.
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    // Only count bytes are written, so the last, shorter read does not write
                    // leftover bytes from the previous chunk.
                    fos.write(buffer, /*offset*/0, /*length*/count);
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            // Any exception, whether I/O or a missing asset, becomes Error and ends the whole
            // copy.
            e.printStackTrace();
            return ErrorCode.Error;
        }

        return ErrorCode.Success;
    }
}
