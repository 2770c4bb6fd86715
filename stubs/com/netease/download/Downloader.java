package com.netease.download;

import android.content.Context;

import com.netease.download.listener.DownloadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the downloader SDK behind {@code SdkMgr.getDLInst()} (outside code): a small working
 * downloader. {@code extendFunc({"urls": [...], "dir": "..."})} fetches each URL over HTTP, one after
 * the other on its own thread, into dir (the files folder when absent), under the URL's last name.
 * It reports progress after each 8 KiB, a result per file ({"filename", "path", "bytes"}, or
 * {"filename", "error"}), then {"filename": "__DOWNLOAD_END__"}.
 */
public class Downloader {
    public static final Downloader inst = new Downloader();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "downloader");
        thread.setDaemon(true);
        return thread;
    });
    private Context context;
    private DownloadListener listener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDownloadCallback(DownloadListener listener) {
        this.listener = listener;
    }

    public void extendFunc(String json) {
        worker.execute(() -> {
            try {
                JSONObject task = new JSONObject(json);
                JSONArray urls = task.getJSONArray("urls");
                File dir = new File(task.optString("dir", context.getFilesDir().getPath()));
                long received = 0;
                for (int i = 0; i < urls.length(); i++) {
                    String url = urls.getString(i);
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    JSONObject result = new JSONObject().put("filename", name);
                    try {
                        File file = new File(dir, name);
                        received = fetch(url, file, received, i, urls.length());
                        result.put("path", file.getPath()).put("bytes", file.length());
                    } catch (Exception e) {
                        result.put("error", e.toString());
                    }
                    listener.onFinish(result);
                }
                listener.onFinish(new JSONObject().put("filename", "__DOWNLOAD_END__"));
            } catch (JSONException e) {
                throw new IllegalArgumentException(json, e);
            }
        });
    }

    /** Downloads one file, the index-th of count, and gives the task's bytes received after it. */
    private long fetch(String url, File file, long received, int index, int count) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long length = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.readNBytes(buffer, 0, buffer.length)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    double part = length > 0 ? (double) done / length : 0;
                    listener.onProgress(new JSONObject().put("progress", (index + part) / count).put("bytes", received + done));
                }
            }
            return received + done;
        } finally {
            connection.disconnect();
        }
    }
}
