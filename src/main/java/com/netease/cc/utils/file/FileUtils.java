/*
 * Static file helpers for the log upload flow: recursive deletion of a directory's contents,
 * single-file deletion and existence checks, get-or-create of a file under a directory, and
 * zipping a folder. zipDirectory drives the recursive addToZip. Entry names are taken relative to
 * the folder's parent, so the folder itself is the archive's top level.
 */
package com.netease.cc.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 删除文件夹中的所有内容
     */
    public static void deleteRecursively(File target) throws IOException {
        // Children are deleted depth-first so each subdirectory is empty before its own delete,
        // and the target directory itself is kept. listFiles gives null when the target is not a
        // readable directory, which becomes an IOException. The first failed delete aborts the
        // rest.
        File[] files = target.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + target);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    /**
     * Returns false both when the path does not exist and when File.delete fails, so a caller
     * cannot tell the two cases apart.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return file.delete();
    }


    /**
     * 获取文件，如果不存在，则构建
     *
     * @param dirPath  dirPath
     * @param fileName fileName
     * @return File
     */
    public static File getOrCreateFile(String dirPath, String fileName) {
        // The path is joined with a literal '/'. The directory is made first so createNewFile has
        // a parent, and a file that already exists is returned as is.
        File dirFile = new File(dirPath);
        File logFile = new File(dirPath + "/" + fileName);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        if (logFile.exists()) {
            return logFile;
        }
        try {
            logFile.createNewFile();
        } catch (IOException e) {
        }
        // If the parent is still not a directory after creation, mkdirs is tried once more, and
        // null is returned only when that also fails.
        if (!logFile.getParentFile().isDirectory()) {
            if (logFile.getParentFile().mkdirs() == false) {
                return null;
            }
        }
        return logFile;
    }

    /**
     * 文件是否存在
     */
    public static boolean fileExists(String file) {
        // Any exception from building the File or checking it, such as the NullPointerException
        // for a null path, is reported as false.
        try {
            if (!new File(file).exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * 压缩文件
     *
     * @param folderPath 待压缩的文件夹路径
     * @param filePath   压缩文件路径
     */
    public static void zipDirectory(String folderPath, String filePath) throws Exception {
        ZipOutputStream zos;
        // The parent path plus a separator becomes the root that addToZip strips from entry names.
        // For example, folderPath /a/logs gives root /a/ and top entry name logs. finish writes
        // the archive's closing directory before close.
        zos = new ZipOutputStream(new FileOutputStream(filePath));
        File file = new File(folderPath);
        addToZip(file.getParent() + File.separator, file.getName(), zos);
        zos.finish();
        zos.close();
    }

    /**
     * 文件压缩核心方法
     */
    private static void addToZip(String srcRootDir, String file, ZipOutputStream zos) throws Exception {
        if (zos == null) {
            return;
        }
        File fs = new File(srcRootDir + file);
        if (fs.isFile()) {
            //if it is a file
            ZipEntry ze = new ZipEntry(file);
            // Each file gets its own entry, named by its path relative to srcRootDir (e.g.
            // logs/x.txt), and is copied in chunks of up to 100000 bytes.
            FileInputStream is = new FileInputStream(fs);
            zos.putNextEntry(ze);
            byte[] bytes = new byte[100000];
            int c;
            while ((c = is.read(bytes)) != -1) {
                zos.write(bytes, 0, c);
            }
            is.close();
            zos.closeEntry();
        } else {
            //如果路径为目录（文件夹）
            String[] fileList = fs.list();
            if (fileList.length > 0) {
                //如果文件夹不为空，则进行递归压缩
                for (int i = 0; i < fileList.length; i++) {
                    addToZip(srcRootDir, file + File.separator + fileList[i], zos);
                }
            } else {
                //如果文件夹为空，则只需要将该文件夹放入压缩包
                ZipEntry sonEntry = new ZipEntry(file + File.separator);
                // The trailing separator makes the entry a directory with no data.
                zos.putNextEntry(sonEntry);
                zos.closeEntry();
            }
        }
    }
}
