/*
 * Copies bundled assets (sticker zips, filter models, PNG icons, model and license files) into the
 * app's external files directory, then lists or loads what sits there. Every copy ends in one of
 * the copyFileIfNeed overloads, which build the destination through the external files directory
 * and stream the asset in 4096-byte chunks. The scanning methods list the destination folder and
 * filter entries by suffix. They return absolute paths, names produced by
 * FileUtil.getFileNameNoEx, or decoded Bitmaps keyed by those names. copyAllFiles recurses over
 * asset folders, and deleteFiles/deleteFile remove output afterwards.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class BeautyFileUtil {
    private static final String TAG = "BeautyFileUtil";

    public static final String MODEL_NAME = "model.dat";
    public static final String LICENSE_NAME = "netease.lic";

    /**
     * Copies each root-level asset whose name contains ".zip" into the external files root,
     * skipping ones already present. It then returns absolute paths of the non-directory entries
     * there that end in .zip after trimming and lowercasing. The result also includes zips left by
     * earlier runs, and its order is whatever listFiles gives.
     */
    public static ArrayList<String> copyStickerFiles(Context context) {
        ArrayList<String> vec = new ArrayList<String>();
        String[] files = null;
        String rootPath = null;

        try {
            files = context.getAssets().list("");

        } catch (IOException e) {
            e.printStackTrace();
        }
        File efile = context.getExternalFilesDir(null);
        if (efile != null)
            rootPath = efile.getAbsolutePath();
        for (int i = 0; i < files.length; i++) {
            String fname = files[i];
            // This is a contains test, so a name like "a.zip.bak" is also copied, but the scan
            // below drops it because the name doesn't end in .zip.
            if (fname.contains(".zip")) {
                copyFileIfNeed(context, fname, false);
            }
        }
        File s = new File(rootPath);
        File[] fl = s.listFiles();
        for (int i = 0; i < fl.length; i++) {
            if (fl[i].isDirectory())
                continue;
            String fname = fl[i].getAbsolutePath();
            String fpath = fl[i].getPath();
            if (!fname.trim().toLowerCase().endsWith(".zip")) {
                continue;
            }
            vec.add(fname);
        }
        return vec;
    }

    /**
     * Copies asset fname to the external files directory under the same relative name. It returns
     * true at once if that file exists and forceCopy is false; otherwise it deletes and rewrites
     * the file. It returns false when there is no external files directory, no stream opens, or an
     * IOException occurs.
     */
    public static boolean copyFileIfNeed(Context context, String fname, boolean forceCopy) {
        final String fpath = getFilePath(context, fname);
        if (fpath == null)
            return false;
        final File file = new File(fpath);
        if (file.exists() && !forceCopy)
            return true;
        try {
            // Delete any existing files from previous copies.
            if (file.exists())
                file.delete();
            // createNewFile doesn't create parent folders, so a nested fname needs its directory
            // to exist already; copyAllFiles makes each folder before it recurses into it.
            file.createNewFile();
            final InputStream is = context.getApplicationContext().getAssets().open(fname);
            if (is == null)
                return false;
            final OutputStream os = new FileOutputStream(file);
            final byte[] data = new byte[4096];
            int read = 0;
            while ((read = is.read(data)) > 0) {
                os.write(data, 0, read);
            }
            is.close();
            os.close();
        } catch (final IOException e) {
            // Removes the partly written file so a later non-forced call doesn't see it as already
            // copied.
            file.delete();
            return false;
        }

        return true;
    }


    /**
     * Copies assets/<subdir>/<fname> to the same relative path and never overwrites an existing
     * file. Unlike the other overload, it returns true when no external files directory exists, so
     * true doesn't prove the file is on disk.
     */
    public static boolean copyFileIfNeed(Context context, String fname, String subdir) {
        final String fpath = getFilePath(context, subdir + File.separator + fname);
        if (fpath == null)
            return true;
        final File file = new File(fpath);
        if (file.exists())
            return true;
        try {
            // Delete any existing files from previous copies.
            if (file.exists())
                file.delete();
            file.createNewFile();
            final InputStream is = context.getAssets().open(subdir + File.separator + fname);
            if (is == null)
                return false;
            final OutputStream os = new FileOutputStream(file);
            final byte[] data = new byte[4096];
            int read = 0;
            while ((read = is.read(data)) > 0) {
                os.write(data, 0, read);
            }
            is.close();
            os.close();
        } catch (final IOException e) {
            file.delete();
            return false;
        }
        return true;
    }

    /**
     * Returns the external files directory joined with fname, or null when external storage is
     * unavailable; the file need not exist.
     */
    public static String getFilePath(Context context, String fname) {

        String dirPath = null;
        File fp = context.getApplicationContext().getExternalFilesDir(null);
        if (fp != null)
            dirPath = fp.getAbsolutePath() + File.separator + fname;

        return dirPath;
    }

    /**
     * Builds the path IMG_yyyyMMdd_HHmmss.jpg in the public DCIM/Camera folder, creating the
     * folder if needed, and returns null only if the folder can't be made. The file itself is not
     * created, and two calls within the same second return the same path.
     */
    public static File getOutputMediaFile() {
        File cfile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File mediaStorageDir = new File(cfile, "Camera");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
        File mediaFile;
        String prefix = "IMG_";
        String postfix = ".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + prefix + timeStamp + postfix);
        return mediaFile;

    }

    /**
     * Copies the model and license files into the external files root unless present; both results
     * are ignored.
     */
    public static void copyModelFiles(Context context) {
        copyFileIfNeed(context, MODEL_NAME, false);
        copyFileIfNeed(context, LICENSE_NAME, false);
    }

    /**
     * Copies zips and then PNG icons from assetDir; the lists and bitmaps those helpers return are
     * dropped, so only the files on disk remain.
     */
    public static void copyStickerFiles(Context context, String assetDir) {
        copyStickerZipFiles(context, assetDir);
        copyStickerIconFiles(context, assetDir);
    }

    public static void copyFilterFiles(Context context, String assetDir) {
        copyFilterModelFiles(context, assetDir);
        copyFilterIconFiles(context, assetDir);
    }

    /**
     * 复制assets目录下的所有文件（包括文件夹）到App的外部Files文件夹
     * @param context
     * @param assetDir
     */
    public static int copyAllFiles(Context context, String assetDir, boolean forceCopy) {
        String[] files = null;
        try {
            files = context.getAssets().list(assetDir);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (files==null) return -1;
        if (files.length > 0) {
            File efile = context.getExternalFilesDir(null);
            if (efile != null) {
                final String dirPath = efile.getAbsolutePath() + File.separator + assetDir;
                final File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
            for (String fname : files) {
                copyAllFiles(context, assetDir + File.separator + fname, forceCopy);
            }
        } else {
            copyFileIfNeed(context, assetDir, forceCopy);
        }
        return files.length;
    }

    /**
     * Copies assetDir's children without forcing and returns the absolute destination folder. If
     * assetDir lists as empty, nothing is copied and the relative input is returned. It returns
     * null when listing throws, or when no external files directory exists but children do.
     */
    public static String copyAssetDirFilesRetDir(Context context, String assetDir) {
        String[] modelFiles = null;
        String rdir = null;
        try {
            modelFiles = context.getAssets().list(assetDir);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (modelFiles==null) return null;
        if (modelFiles.length > 0) {
            File efile = context.getExternalFilesDir(null);
            if (efile != null) {
                rdir = efile.getAbsolutePath() + File.separator + assetDir;
                final File file = new File(rdir);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
            for (String fname : modelFiles) {
                copyAllFiles(context, assetDir + File.separator + fname, false);
            }
            assetDir = rdir;
        }
        return assetDir;
    }

    /**
     * 拷贝assets目录下assetDir中的所有文件，返回拷贝出的子路径
     *
     * @param context
     * @param assetDir 文件路径，相对assets目录
     */
    public static List<String> copyAllFilesRetDirs(Context context, String assetDir) {
        final List<String> fdirs = new ArrayList<>();
        String[] modelFiles = null;
        try {
            modelFiles = context.getAssets().list(assetDir);
        } catch (Exception e) {
            e.printStackTrace();
            return fdirs;
        }
        if (modelFiles.length > 0) {
            String rdir = null;
            File efile = context.getExternalFilesDir(null);
            if (efile != null) {
                rdir = efile.getAbsolutePath();

                final String dirPath = rdir + File.separator + assetDir;
                final File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
            for (String fname : modelFiles) {
                final String fpath = assetDir + File.separator + fname;
                if (copyAllFiles(context, fpath, false)>0) {
                    fdirs.add(rdir + File.separator + fpath);
                }
            }
        } else {
            copyFileIfNeed(context, assetDir, false);
        }
        return fdirs;
    }
    /**
     * Copies names containing ".zip" from assets/assetDir into the matching external folder
     * without overwriting. It then returns absolute paths of the files in that folder ending in
     * .zip, including files placed there by other means.
     */
    public static List<String> copyStickerZipFiles(Context context, String assetDir) {
        ArrayList<String> vec = new ArrayList<String>();
        String[] files = null;
        String rootPath = null;
        try {
            files = context.getAssets().list(assetDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File efile = context.getExternalFilesDir(null);
        if (efile != null) {
            rootPath = efile.getAbsolutePath() + File.separator + assetDir;
            final File file = new File(rootPath);
            // The folder has to exist first, because the subdir copyFileIfNeed only creates the
            // file, not its parent.
            if (!file.exists()) {
                file.mkdir();
            }
        }
        for (int i = 0; i < files.length; i++) {
            String fname = files[i];
            if (!(fname.indexOf(".zip") ==  -1)) {
                copyFileIfNeed(context, fname, assetDir);
            }
        }
        File s = new File(rootPath);
        File[] fl = s.listFiles();
        for (int i = 0; i < fl.length; i++) {
            if (fl[i].isDirectory())
                continue;
            String fname = fl[i].getAbsolutePath();
            String fpath = fl[i].getPath();
            if (!fname.trim().toLowerCase().endsWith(".zip")) {
                continue;
            }
            vec.add(fname);
        }
        return vec;
    }

    /**
     * Runs the same scan as copyStickerZipFiles without copying anything; a freshly created folder
     * yields an empty list.
     */
    public static List<String> getStickerZipFilesFromSd(Context context, String subdir) {
        ArrayList<String> vec = new ArrayList<String>();
        String rootPath = null;

        File efile = context.getExternalFilesDir(null);
        if (efile != null) {
            rootPath = efile.getAbsolutePath() + File.separator + subdir;
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        File s = new File(rootPath);
        File[] fl = s.listFiles();
        for (int i = 0; i < fl.length; i++) {
            if (fl[i].isDirectory())
                continue;
            String fname = fl[i].getAbsolutePath();
            String fpath = fl[i].getPath();
            if (!fname.trim().toLowerCase().endsWith(".zip")) {
                continue;
            }
            vec.add(fname);
        }
        return vec;
    }

    /**
     * Copies PNG assets from subdir, then decodes each destination PNG into a Bitmap keyed by
     * getFileNameNoEx of its name. The TreeMap keeps keys sorted, and a repeated key keeps the
     * later put. decodeFile returns null for an undecodable file, so values can be null.
     */
    public static Map<String, Bitmap> copyStickerIconFiles(Context context, String subdir) {
        TreeMap<String, Bitmap> vec = new TreeMap<String, Bitmap>();
        String[] files = null;
        String rootPath = null;
        try {
            files = context.getAssets().list(subdir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File efile = context.getExternalFilesDir(null);
        if (efile != null) {
            rootPath = efile.getAbsolutePath() + File.separator + subdir;
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        for (int i = 0; i < files.length; i++) {
            String fname = files[i];
            if (fname.indexOf(".png") != -1) {
                copyFileIfNeed(context, fname, subdir);
            }
        }
        File s = new File(rootPath);
        File[] fl = s.listFiles();
        for (File f : fl) {
            if (f.isDirectory()) {
                continue;
            }
            String fname = f.getAbsolutePath();
            String fpath = f.getPath();
            if (!fname.trim().toLowerCase().endsWith(".png")) {
                continue;
            }
            // The test runs on the full absolute path, so a folder path containing "mode_"
            // excludes every icon in it.
            if (fname.contains("mode_")) {
                continue;
            }
            vec.put(FileUtil.getFileNameNoEx(f.getName()), BitmapFactory.decodeFile(fname));
        }
        return vec;
    }

    /**
     * Same decoding as copyStickerIconFiles, but reads only what is already on disk.
     */
    public static Map<String, Bitmap> getStickerIconFilesFromSd(Context context, String subdir) {
        TreeMap<String, Bitmap> vec = new TreeMap<String, Bitmap>();
        String rootPath = null;

        File efile = context.getExternalFilesDir(null);
        if (efile != null) {
            rootPath = efile.getAbsolutePath() + File.separator + subdir;
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        File s = new File(rootPath);
        File[] fl = s.listFiles();
        for (File f : fl) {
            if (f.isDirectory()) {
                continue;
            }
            String fname = f.getAbsolutePath();
            String fpath = f.getPath();
            if (!fname.trim().toLowerCase().endsWith(".png")) {
                continue;
            }
            if (fname.indexOf("mode_") != -1) {
                continue;
            }
            vec.put(FileUtil.getFileNameNoEx(f.getName()), BitmapFactory.decodeFile(fname));
        }
        return vec;
    }

    /**
     * Lists names of .zip files; the "filter" test covers the whole absolute path, so a subdir
     * whose path includes "filter" returns nothing.
     */
    public static List<String> getStickerNames(Context context, String subdir) {
        ArrayList<String> vec = new ArrayList<String>();
        String rootPath = null;

        File efile = context.getExternalFilesDir(null);
        if (efile != null) {
            rootPath = efile.getAbsolutePath() + File.separator + subdir;
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        File s = new File(rootPath);
        File[] fl = s.listFiles();
        for (int i = 0; i < fl.length; i++) {
            if (fl[i].isDirectory())
                continue;
            String fname = fl[i].getAbsolutePath();
            if (fname.trim().toLowerCase().endsWith(".zip") && !fname.contains("filter")) {
                vec.add(FileUtil.getFileNameNoEx(fl[i].getName()));
            }
        }
        return vec;
    }

    /**
     * Copies names containing ".model", then returns destination files ending in .model. Because
     * the "filter" test checks the absolute path, a subdir like "filters" keeps every model, while
     * other subdirs keep only files named with "filter".
     */
    public static List<String> copyFilterModelFiles(Context context, String subdir) {
        ArrayList<String> vec = new ArrayList<String>();
        String[] files = null;
        String rootPath = null;

        try {
            files = context.getAssets().list(subdir);

        } catch (IOException e) {
            e.printStackTrace();
        }
        File efile = context.getExternalFilesDir(null);
        if (efile != null) {
            rootPath = efile.getAbsolutePath() + File.separator + subdir;
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        for (int i = 0; i < files.length; i++) {
            String fname = files[i];
            if (fname.indexOf(".model") != -1) {
                copyFileIfNeed(context, fname, subdir);
            }
        }
        File s = new File(rootPath);
        File[] fl = s.listFiles();
        for (int i = 0; i < fl.length; i++) {
            if (fl[i].isDirectory())
                continue;
            String fname = fl[i].getAbsolutePath();
            String fpath = fl[i].getPath();
            if (!fname.trim().toLowerCase().endsWith(".model")) {
                continue;
            }
            if (fname.indexOf("filter") == -1) {//只保留路径含filter的文件
                continue;
            }

            vec.add(fname);
        }
        return vec;
    }

    /**
     * Same copy-and-decode flow as copyStickerIconFiles, but with no "mode_" exclusion.
     */
    public static Map<String, Bitmap> copyFilterIconFiles(Context context, String subdir) {
        TreeMap<String, Bitmap> vec = new TreeMap<String, Bitmap>();
        String[] files = null;
        String rootPath = null;

        try {
            files = context.getAssets().list(subdir);

        } catch (IOException e) {
            e.printStackTrace();
        }
        File efile = context.getExternalFilesDir(null);
        if (efile != null) {
            rootPath = efile.getAbsolutePath() + File.separator + subdir;
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        for (int i = 0; i < files.length; i++) {
            String fname = files[i];
            if (fname.contains(".png")) {
                copyFileIfNeed(context, fname, subdir);
            }
        }
        File s = new File(rootPath);
        File[] fl = s.listFiles();
        for (int i = 0; i < fl.length; i++) {
            if (fl[i].isDirectory())
                continue;
            String fname = fl[i].getAbsolutePath();
            String fpath = fl[i].getPath();
            if (!fname.trim().toLowerCase().endsWith(".png")) {
                continue;
            }
            vec.put(FileUtil.getFileNameNoEx(fl[i].getName()), BitmapFactory.decodeFile(fname));
        }
        return vec;
    }

    /**
     * Returns names of the PNG icons only, with no path filter; it does not list the .model files.
     */
    public static List<String> getFilterNames(Context context, String subdir) {
        ArrayList<String> vec = new ArrayList<String>();
        String rootPath = null;

        File efile = context.getExternalFilesDir(null);
        if (efile != null) {
            rootPath = efile.getAbsolutePath() + File.separator + subdir;
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        File s = new File(rootPath);
        File[] fl = s.listFiles();
        for (File f : fl) {
            if (f.isDirectory())
                continue;
            String fname = f.getAbsolutePath();
            if (fname.trim().toLowerCase().endsWith(".png")) {
                vec.add(FileUtil.getFileNameNoEx(f.getName()));
            }
        }
        return vec;
    }


    /**
     * Ignores null and swallows IOException from close; other exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }



    public static void deleteFiles(List<String> assets) {
        if (assets == null || assets.isEmpty()) {
            return;
        }

        for (String s : assets) {
            deleteFile(new File(s));
        }
    }

    /**
     * Deletes a file or an empty directory. For a non-empty directory it recurses into each child,
     * and the directory itself is removed only by a call that finds it already empty.
     */
    public static void deleteFile(File f) {
        if (!f.exists()) {
            return;
        }

        if (f.isFile()) {
            f.delete();
            return;
        }

        String[] files = f.list();
        // list() returns null for a non-directory or on I/O error, and both cases fall through to
        // a plain delete.
        if (files == null || files.length == 0) {
            f.delete();
            return;
        }

        for (String file : files) {
            deleteFile(new File(f, file));
        }
    }

}
