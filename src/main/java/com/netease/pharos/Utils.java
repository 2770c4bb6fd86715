/*
 * Collects locale, time zone, a device-derived id, a per-process transaction id and local IP
 * addresses as strings. Every method is static and reads the device fresh on each call, except the
 * transaction id, which is fixed when the class loads. Both address getters share one interface
 * scan that yields "" when nothing fits.
 */
package com.netease.pharos;

import android.os.Build;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The device facts Pharos hands to the native engine as properties.
 */
public final class Utils {
    // One transaction id for the process, so every probe of this run can be told apart from others.
    private static final String TRANS_ID = UUID.randomUUID().toString();

    private Utils() {}

    public static String getCountryCode() {
        // Empty when the default locale has no country part.
        return Locale.getDefault().getCountry();
    }

    /** The zone's id, for example "Asia/Shanghai". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The zone's current offset from UTC, for example "+08:00". */
    public static String getAreaZone() {
        // getOffset includes daylight saving at the current instant, and integer division turns
        // milliseconds into minutes. Example: -210 minutes gives sign "-", 3 hours and 30 minutes,
        // so "-03:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** Stable for a device build: the name-based UUID of its fingerprint and serial. */
    public static String getUnisdkDeviceId() {
        // The same fingerprint and serial always give the same id; getBytes uses the default
        // charset.
        return UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.SERIAL).getBytes()).toString();
    }

    public static String getTransId() {
        return TRANS_ID;
    }

    public static String getLocalIpv6() {
        return localAddress(Inet6Address.class);
    }

    public static String getLocalIp() {
        return localAddress(Inet4Address.class);
    }

    /** The first address of the given family on an interface that is up and not loopback, or "". */
    private static String localAddress(Class<? extends InetAddress> family) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!face.isUp() || face.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // Link-local addresses, such as IPv6 fe80:: or IPv4 169.254.x.x, are skipped
                    // because they only reach the local link.
                    if (family.isInstance(address) && !address.isLinkLocalAddress()) {
                        String text = address.getHostAddress();
                        int scope = text.indexOf('%');
                        // IPv6 text may carry a zone suffix such as "%wlan0"; only the part before
                        // % is kept.
                        return scope < 0 ? text : text.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        return "";
    }
}
