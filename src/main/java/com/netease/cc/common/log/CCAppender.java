/*
 * Keeps log lines in a buffer file and appends them to the log file in batches. append filters by
 * minLevel, can echo to logcat, and adds a timestamped line to the buffer. When the buffer reaches
 * bufferSize bytes, a flush is queued on a single named thread. flush copies the buffer into the
 * log file and truncates it, under the same lock as append. release stops the thread and flushes
 * one last time.
 */
package com.netease.cc.common.log;

import android.content.Context;

import com.netease.cc.utils.time.DateUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes log lines to a buffer file and moves them to the log file when the buffer is full or on
 * flush; lines a previous run left in the buffer are moved when the appender is created.
 */
public final class CCAppender implements Appender {
    private final File buffer;
    private final File logFile;
    private final int bufferSize;
    private final int minLevel;
    private final boolean toConsole;
    private final ExecutorService flusher;

    private CCAppender(Builder builder) {
        buffer = new File(builder.bufferFilePath);
        logFile = new File(builder.logFilePath);
        bufferSize = builder.bufferSize;
        minLevel = builder.minLevel;
        toConsole = builder.toConsole;
        final String threadName = builder.threadName;
        // The thread name is copied into a final local for the factory lambda; one thread means
        // queued flushes run one after another.
        flusher = Executors.newSingleThreadExecutor(r -> new Thread(r, threadName));
        // Runs synchronously in the constructor, so the first append starts with an empty buffer
        // unless this flush fails.
        flush();
    }

    public static String buildRealMessage(String format, Throwable t, Object... args) {
        // A null format gives an empty string. With no args the format is used as it is, so a % in
        // such a message never reaches String.format. For example, ("a %d", null, 3) gives "a 3".
        String message = format == null ? "" : args == null || args.length == 0 ? format : String.format(format, args);
        return t == null ? message : message + '\n' + android.util.Log.getStackTraceString(t);
    }

    static String line(int priority, String tag, String message) {
        String time = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
        // Each line is the time, a space, the level name, a slash, the tag, ": ", the message and
        // a newline, as in "... INFO/Net: ok".
        return time + " " + Level.getLevelName(priority) + "/" + tag + ": " + message + "\n";
    }

    static void write(File file, byte[] bytes) throws IOException {
        // Creates any missing parent directories first; the write creates the file if it is absent
        // and appends to it otherwise.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    @Override
    public void append(int priority, String tag, Throwable t, String format, Object... args) {
        // Lines are filtered before formatting, so a dropped line costs no String.format.
        if (priority < minLevel) {
            return;
        }
        String message = buildRealMessage(format, t, args);
        if (toConsole) {
            android.util.Log.println(priority, tag, message);
        }
        boolean full;
        // The write and the length check share the lock, so a flush cannot truncate the buffer
        // between them.
        synchronized (this) {
            try {
                write(buffer, line(priority, tag, message).getBytes("UTF-8"));
            } catch (IOException e) {
                android.util.Log.w("CCAppender", e);
            }
            // With the default 262,144 bytes, the line that brings the buffer to that size queues
            // a flush. The size is checked even after a failed write.
            full = buffer.length() >= bufferSize;
        }
        if (full) {
            // Queued after the lock is released; the flush takes the lock itself on the flusher
            // thread.
            flushAsync();
        }
    }

    @Override
    public synchronized void flush() {
        try {
            if (buffer.length() > 0) {
                // If the copy into the log file throws, the truncate below is skipped and the
                // lines stay in the buffer for the next flush.
                write(logFile, Files.readAllBytes(buffer.toPath()));
                Files.write(buffer.toPath(), new byte[0]);
            }
        } catch (IOException e) {
            android.util.Log.w("CCAppender", e);
        }
    }

    @Override
    public void flushAsync() {
        // Once release has shut the executor down, later requests are dropped; release's own
        // synchronous flush covers what is left.
        if (!flusher.isShutdown()) {
            flusher.execute(this::flush);
        }
    }

    @Override
    public void release() {
        // Shutting down first stops new flushes from being queued. Tasks already queued still run,
        // and the direct flush then empties the buffer.
        flusher.shutdown();
        flush();
    }

    public static final class Builder {
        /**
         * The paths have no default: both must be set, since new File(null) in the constructor
         * throws NullPointerException.
         */
        private String bufferFilePath;
        private String logFilePath;
        /**
         * 256 × 1024 = 262,144 bytes.
         */
        private int bufferSize = 256 * 1024;
        /**
         * VERBOSE is 2, the lowest priority, so every line reaches the file by default.
         */
        private int minLevel = android.util.Log.VERBOSE;
        private boolean toConsole;
        private String threadName = "CCAppender";

        public Builder(Context context) {
        }

        public Builder setBufferFilePath(String path) {
            bufferFilePath = path;
            return this;
        }

        public Builder setBufferSize(int size) {
            bufferSize = size;
            return this;
        }

        public Builder setIsLog2Console(boolean log2Console) {
            toConsole = log2Console;
            return this;
        }

        public Builder setLog2FileMinLevel(int level) {
            minLevel = level;
            return this;
        }

        public Builder setLogFilePath(String path) {
            logFilePath = path;
            return this;
        }

        /** The file is written plain: no caller asks for compression. */
        public Builder setCompress(boolean compress) {
            return this;
        }

        public Builder setThreadName(String name) {
            threadName = name;
            return this;
        }

        public CCAppender create() {
            return new CCAppender(this);
        }
    }
}
