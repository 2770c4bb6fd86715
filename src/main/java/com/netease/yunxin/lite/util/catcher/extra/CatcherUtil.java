/*
 * Builds crash log text and files. createBaseLog puts a device header gathered through BaseUtil in
 * front of a stack trace, getStackTrace turns a Throwable and its causes into that trace text, and
 * getMD5 digests the trace with its parenthesised parts removed so traces differing only there
 * match. createLogFileWithHeader writes an optional JSON header and then the trace into a fresh
 * file.
 */
package com.netease.yunxin.lite.util.catcher.extra;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class CatcherUtil {

    public static String dateFormat(String formatStr) {
        // A new formatter is made on each call, using the default locale and time zone.
        return new SimpleDateFormat(formatStr).format(new Date());
    }

    public static String createBaseLog(String trace, Context context) {
        // LinkedHashMap keeps the header rows in insertion order; each key already ends in " : ",
        // so key and value are joined directly.
        Map<String, String> m = new LinkedHashMap<>();
        m.put("manufacturer : ", Build.MANUFACTURER);
        m.put("board : ", Build.BOARD);
        m.put("model : ", Build.MODEL);
        m.put("version : ", String.valueOf(Build.VERSION.SDK_INT));
        m.put("display : ", Build.DISPLAY);
        m.put("rooted : ", BaseUtil.isRooted() ? "yes" : "no");
        m.put("battery : ", BaseUtil.battery(context));
        m.put("ram avail : ", BaseUtil.ram(context));
        m.put("disk avail : ", BaseUtil.disk());
        m.put("time : ", dateFormat("yyyy-MM-dd HH:mm:ss"));

        String ls = System.getProperty("line.separator");

        StringBuilder sb = new StringBuilder();
        sb.append("************************* base header *************************").append(ls);

        for (Map.Entry<String, String> entry : m.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue()).append(ls);
        }

        sb.append(ls).append(ls).append("************************* trace info *************************")
            .append(ls)
            .append(trace).append(ls).append(ls).append(ls);

        return sb.toString();
    }

    /**
     * Returns null on any I/O error. An existing file named tag is replaced. The extra header JSON
     * is written first, then the trace.
     */
    public static File createLogFileWithHeader(String folderPath, String trace, String tag,
            HashMap<String, String> extraHeader) {
        BufferedWriter bw = null;
        try {
            // get file path
            File file = new File(folderPath, tag);
            // The parent is folderPath itself, or a subfolder when tag holds path separators;
            // mkdirs also creates any missing ancestors.
            File fileDir = file.getParentFile();
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // create new file to store log
            if (file.exists()) {
                // Deleting first means the append-mode writer below starts on an empty file, so
                // the file holds only this header and trace.
                file.delete();
            }

            file.createNewFile();

            bw = new BufferedWriter(new FileWriter(file, true));
            bw.append(extraHeader(extraHeader));
            bw.append(trace);
            bw.flush();

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BaseUtil.close(bw);
        }

        return null;
    }

    public static String getMD5(String trace) {
        // Null or empty traces give null rather than a digest.
        if (TextUtils.isEmpty(trace)) {
            return null;
        }

        // remove line numbers
        trace = trace.replaceAll("\\([^\\(]*\\)", "");

        // Every "(...)" group with no inner "(" has been removed, e.g. "at a.B.run(B.java:42)"
        // becomes "at a.B.run", so the same crash at different line numbers hashes alike.
        return BaseUtil.md5(trace);
    }

    public static String getStackTrace(Throwable e) {
        PrintWriter pw = null;
        Writer info = null;

        try {
            info = new StringWriter();
            pw = new PrintWriter(info);

            e.printStackTrace(pw);
            // Walks the cause chain and appends each cause's full trace after the top-level one.
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }

            return info.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (info != null) {
                try {
                    info.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            if (pw != null) {
                pw.close();
            }
        }
        // Reached only when printing the trace fails.
        return "";
    }

    private static String extraHeader(HashMap<String, String> extraHeader) {
        if (extraHeader != null && !extraHeader.isEmpty()) {
            // JSONObject turns the map into one line of JSON, with key order left to the HashMap;
            // two line separators then set it apart from the trace.
            String headStr = String.valueOf(new JSONObject(extraHeader));
            String ls = System.getProperty("line.separator");
            return headStr + ls + ls;
        } else {
            return "";
        }
    }

    public static long parseStrToLong(String value) {
        long result = 0;
        try {
            // Null, non-numeric or out-of-range text all give 0.
            result = Long.parseLong(value);
        } catch (Exception ignore) {
        }
        return result;
    }
}
