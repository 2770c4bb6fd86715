package com.netease.download.listener;

import org.json.JSONObject;

/**
 * Stand-in for the downloader SDK's listener (outside code): {@code onProgress} gets
 * {"progress": 0..1 of the task, "bytes": received so far}, {@code onFinish} one result a file and
 * then {"filename": "__DOWNLOAD_END__"}.
 */
public interface DownloadListener {
    void onFinish(JSONObject result);

    void onProgress(JSONObject result);
}
