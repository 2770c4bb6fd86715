/*
 * Runs LogFileUploader against a local CcServer acting as both API and file-service host, with two
 * logs in the log directory: today's and an older one. Each test waits until the server gets a
 * report, then reads the uploaded zip back from server.files. With the crash flag set, the report
 * type is crash and only today's log and no zip are left behind. A zip over 10 MiB loses its
 * largest log and reports sizeexceed. An unusable upload host reports its event and uploads
 * nothing.
 */
package com.netease.cc.utils.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.cc.MainLooper;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.constants.PathConstants;
import com.netease.cc.constants.UrlConstants;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.time.DateUtils;

import host.CcServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogFileUploaderTest {
    private CcServer server;
    private File logDir;
    private File today;

    @Before
    public void logsAndServer() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        logDir = new File(PathConstants.LOG_DIR);
        logDir.mkdirs();
        // Named with the same yyyyMMdd pattern from the current time, so the uploader treats it as
        // today's log.
        today = new File(logDir, DateUtils.formatCurrentTime("yyyyMMdd") + ".log");
        Files.write(today.toPath(), "today\n".getBytes("UTF-8"));
        Files.write(new File(logDir, "20240101.log").toPath(), "an old day\n".getBytes("UTF-8"));
        server = new CcServer();
        UrlConstants.apiHost = server.httpUrl;
        UrlConstants.fileServiceHost = server.httpUrl;
    }

    @After
    public void stop() {
        server.close();
        // The log directory is a fixed path shared by every test, so its files are removed after
        // each one.
        for (File log : logDir.listFiles()) {
            log.delete();
        }
    }

    private List<String> uploadedEntries() throws Exception {
        List<String> names = new ArrayList<>();
        // Reads only the first stored file; each test uploads at most one zip.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.files.values().iterator().next()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        // Sorted so the comparison does not depend on the order of entries in the zip.
        names.sort(null);
        return names;
    }

    private static boolean reported(String event) {
        // Events are detected from CCLog lines that start with "event <name> ".
        return ShadowLog.getLogsForTag("CCLog").stream().anyMatch(item -> item.msg.startsWith("event " + event + " "));
    }

    @Test
    public void crashLogsAreZippedUploadedClearedAndTheirUrlReported() throws Exception {
        AppConfig.setHasCrashLogFlag(true);
        LogFileUploader.uploadLogFiles();
        MainLooper.await(() -> !server.reports.isEmpty());

        assertEquals(List.of("log/20240101.log", "log/" + today.getName()), uploadedEntries());
        String report = server.reports.get(0);
        String downloadUrl = server.httpUrl + server.files.keySet().iterator().next();
        // The report must carry the download URL, the server URL plus the stored path,
        // URL-encoded.
        assertTrue(report, report.contains("url=" + java.net.URLEncoder.encode(downloadUrl, "UTF-8")));
        assertTrue(report, report.endsWith("&type=crash"));
        assertFalse(AppConfig.getHasCrashLogFlag());
        // Only today's log is left after a crash upload; older logs are deleted.
        assertArrayEquals(new String[]{today.getName()}, logDir.list());
        assertFalse(new File(PathConstants.BASE_DIR, "log.zip").exists());
    }

    @Test
    public void aZipOf10MiBLosesItsLargestLogBeforeUpload() throws Exception {
        // 10 MiB plus one byte of seeded random data barely compresses, so the zip exceeds the
        // limit unless big.log is dropped.
        byte[] noise = new byte[10 * 1024 * 1024 + 1];
        new Random(1).nextBytes(noise);
        Files.write(new File(logDir, "big.log").toPath(), noise);
        LogFileUploader.uploadLogFiles();
        MainLooper.await(() -> !server.reports.isEmpty());

        assertEquals(List.of("log/20240101.log", "log/" + today.getName()), uploadedEntries());
        assertTrue(reported("sizeexceed"));
        // The crash flag is not set in this test, so the report type is debug.
        assertTrue(server.reports.get(0).endsWith("&type=debug"));
    }

    @Test
    public void noUploadUrlReportsItsEventAndUploadsNothing() throws Exception {
        // The file-service host points at a missing path, so the uploader gets no upload URL.
        UrlConstants.fileServiceHost = server.httpUrl + "/gone";
        LogFileUploader.uploadLogFiles();
        MainLooper.await(() -> reported("has_no_upload_authority"));
        assertTrue(server.files.isEmpty());
        // Both logs remain, because nothing was uploaded or deleted.
        assertEquals(2, logDir.list().length);
    }
}
