/*
 * Gathers device state as display strings for crash log headers: storage and memory use, battery
 * level, a root guess, and an MD5 hex digest. Total memory comes from parsing /proc/meminfo once
 * and caching it, free memory from ActivityManager, storage from StatFs on external storage, and
 * battery from the sticky battery broadcast read through registerReceiver with no receiver.
 * Failures are printed and turned into "--", null, 0 or -1 rather than thrown.
 */
package com.netease.yunxin.lite.util.catcher.extra;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Pattern;

public class BaseUtil {
    // hex chars for convert a byte to string
    private static final char[] M_HEX_CODES =
            new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
                    'f'};
    // left move byte for convert byte to string by hex
    private static final int[] M_SHIFTS = new int[] {60, 56, 52, 48, 44, 40, 36, 32, 28, 24, 20, 16,
            12, 8, 4, 0};

    /**
     * convert string to md5 string
     */
    public static String md5(String str) {
        // Null, empty or whitespace-only input yields null instead of a digest.
        if (str == null || str.trim().length() < 1) {
            return null;
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            // A 16-byte MD5 digest becomes 32 lowercase hex characters.
            return toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Retrieve phone volume usage, return string format '.01f%[%s]'
     */
    public static String disk() {
        long[] volume = getSdCardMemory();
        long total = volume[0];
        long available = volume[1];
        // An unmounted card leaves both values at 0, so the result is "--".
        if (total <= 0) {
            return "--";
        }
        // The percentage is of available space and uses long division, so the fraction is dropped
        // before the float conversion: 37 GB free of 64 GB gives 57, printed as "57.0% [64.00
        // GB]".
        float usage = (available * 100L / total);
        return String.format(Locale.US, "%.01f%% [%s]", usage, getSizeWithUnit(total));
    }

    /**
     * Retrieve phone memory usage, return string format '.01f%[%s]'
     */
    public static String ram(Context context) {
        long total = getTotalMemory();
        long available = getAvailMemory(context);
        // Total is -1 for an unknown meminfo unit and 0 when the file is missing or unreadable;
        // both give "--".
        if (total <= 0) {
            return "--";
        }
        // Same integer percentage as disk(), taking free RAM from ActivityManager against
        // MemTotal, both in bytes.
        float usage = (available * 100L / total);
        return String.format(Locale.US, "%.01f%% [%s]", usage, getSizeWithUnit(total));
    }

    /**
     * Retrieve phone battery status, return string format '%d%%'
     */
    public static String battery(Context context) {
        // A null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryBroadcast =
                registerReceiver(context, null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryBroadcast != null) {
            int level = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (scale != -1) {
                // Integer division: a level of 57 on a scale of 100 gives 57, formatted as "57%";
                // a missing scale gives "--".
                float battery = level * 100 / scale;
                return String.format(Locale.US, "%d%%", (int)battery);
            }
        }

        return "--";
    }

    private static boolean runningOnEmulator() {
        // Each check lowercases one Build field and looks for a substring; any single match counts
        // as an emulator.
        if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.toLowerCase().contains("sdk")) {
            return true;
        }

        if (!TextUtils.isEmpty(Build.MANUFACTURER)
                && Build.MANUFACTURER.toLowerCase().contains("unknown")) {
            return true;
        }

        if (!TextUtils.isEmpty(Build.DEVICE) && Build.DEVICE.toLowerCase().contains("generic")) {
            return true;
        }

        return false;
    }

    /**
     * Detect the phone system whether rooted.
     */
    public static boolean isRooted() {
        // The test-keys and su checks are ignored on an emulator, while Superuser.apk counts on
        // any device.
        return (!runningOnEmulator() && Build.TAGS != null && Build.TAGS.contains("test-keys"))
                || new File("/system/app/Superuser.apk").exists()
                || (!runningOnEmulator() && new File("/system/xbin/su").exists());
    }

    /**
     * close closeable object
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached MemTotal in bytes; -1 means not read yet.
     */
    private static long sTotalMemory = -1;

    /**
     * get RAM physical memory for phone system
     *
     * @return the MemTotal value of /proc/meminfo in bytes, -1 if its unit is unknown
     */
    private static synchronized long getTotalMemory() {
        // A -1 result from an unknown unit equals the not-read marker, so the file is read again
        // on the next call; a result of 0 stays cached.
        if (sTotalMemory != -1) {
            return sTotalMemory;
        }

        long memory = 0L;
        try {
            File memInfo = new File("/proc/meminfo");
            // A typical line is "MemTotal: 3801092 kB"; the value after the colon is uppercased so
            // that "kB" matches "KB", giving 3801092 * 1024 bytes.
            String memInfoText = parseFile(memInfo, "MemTotal");
            long size = 0L;
            if (!TextUtils.isEmpty(memInfoText)) {
                memInfoText = memInfoText.toUpperCase(Locale.US);

                // an unknown unit leaves the size at -1
                size = -1L;
                if (memInfoText.endsWith("KB")) {
                    size = getSize(memInfoText, "KB", 1024);
                } else if (memInfoText.endsWith("MB")) {
                    size = getSize(memInfoText, "MB", 1024 * 1024);
                } else if (memInfoText.endsWith("GB")) {
                    size = getSize(memInfoText, "GB", 1024 * 1024 * 1024);
                }
            }
            memory = size;
        } catch (Exception e) {
            // A number that fails to parse lands here and leaves memory at 0, which is then
            // cached.
            e.printStackTrace();
        }

        sTotalMemory = memory;

        return sTotalMemory;
    }

    private static String toHex(final byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (long b : bytes) {
            for (int i = 0; i < 2; ++i) {
                // Each byte, widened to long, yields its high nibble (shift 4) and then its low
                // nibble (shift 0), masked to 0-15 to index the hex table, so sign extension of
                // negative bytes does not affect the output.
                sb.append(M_HEX_CODES[(int)(b >> M_SHIFTS[i + 14]) & 0xF]);
            }
        }
        return sb.toString();
    }

    private static String parseFile(File file, String key) {
        if (!file.exists()) {
            return null;
        }

        BufferedReader bufferReader = null;
        String value = null;

        try {
            bufferReader = new BufferedReader(new FileReader(file), 1024);

            // Each line is split at its first colon and the spaces around it into at most two
            // parts; only an exact key match on the left side is taken, and the first such line
            // wins.
            Pattern pattern = Pattern.compile("\\s*:\\s*");
            String line;
            while ((line = bufferReader.readLine()) != null) {
                String[] pair = pattern.split(line, 2);
                if ((pair != null) && (pair.length > 1) && pair[0].equals(key)) {
                    value = pair[1];
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whether the scan found the key, ran out of lines or failed.
            close(bufferReader);
        }

        return value;
    }

    // get memory by "545700KB"
    private static long getSize(String text, String unit, int multiple) {
        // Takes the text before the unit and trims it; the long result promotes the int
        // multiplier, so GB sizes do not overflow.
        String memoryText = text.split(unit)[0].trim();
        return Long.parseLong(memoryText) * multiple;
    }

    private static long getAvailMemory(Context context) {
        ActivityManager am =
                (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // -1 when the activity service is unavailable.
            return -1;
        }

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * get sdcard volume
     *
     * @return array which include total and available memory, in bytes unity.
     */
    private static long[] getSdCardMemory() {
        long[] sdCardInfo = new long[2];
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return sdCardInfo;
        }

        File sdcardDir = Environment.getExternalStorageDirectory();

        StatFs sf = new StatFs(sdcardDir.getPath());
        // The long-returning StatFs getters exist from API 18; older releases use the int getters,
        // and their products are still computed in long here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = sf.getBlockSizeLong();
            long blockCount = sf.getBlockCountLong();
            long availCount = sf.getAvailableBlocksLong();
            sdCardInfo[0] = blockCount * blockSize;
            sdCardInfo[1] = availCount * blockSize;
        } else {
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            sdCardInfo[0] = blockCount * blockSize;
            sdCardInfo[1] = availCount * blockSize;
        }
        return sdCardInfo;
    }

    // format a byte count with a GB, MB or KB unit
    private static String getSizeWithUnit(final long memory) {
        // Picks the largest unit the value reaches: 3221225472 bytes prints "3.00 GB" and 524288
        // bytes prints "512.00 KB".
        if (memory >= 1024 * 1024 * 1024) {
            float totalGB = (float)memory / (1024 * 1024 * 1024);
            return String.format(Locale.US, "%.02f GB", totalGB);
        } else if (memory >= 1024 * 1024) {
            float totalMB = (float)memory / (1024 * 1024);
            return String.format(Locale.US, "%.02f MB", totalMB);
        } else {
            float totalKB = (float)memory / 1024;
            return String.format(Locale.US, "%.02f KB", totalKB);
        }
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver,
            IntentFilter filter) {
        // The receiver runs on the calling thread's Looper when that thread has one; a null
        // handler makes the platform use the main thread.
        Looper looper = Looper.myLooper();
        return context.registerReceiver(receiver, filter, null,
                (looper != null ? new Handler(looper) : null));
    }
}
