/*
 * Builds a JSON device profile, optionally adds one network location fix, and sends it as the
 * parameters of an asynchronous GET. uploadDeviceInfo checks the configured id and a 32-character
 * rtid, then constructs an Info, which reads the id from NEConfig and collects the device fields,
 * and calls its request. request completes either at once or from a location listener; completion
 * URL-encodes the JSON into di and hands the Info to the callback that starts the upload.
 * StringResponseReader returns the response body as text, and the outcome is only traced.
 */
package com.netease.loginapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.DeviceUtils;
import com.netease.loginapi.util.SdkUtils;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class DeviceInfoUploader {

    public static DeviceInfoUploader INSTANCE = new DeviceInfoUploader();

    private DeviceInfoUploader() {}

    /**
     * Returns silently, sending nothing, when the context is null, the configured id fails
     * SdkUtils.validateId or rtid is not exactly 32 characters.
     */
    public void uploadDeviceInfo(Context context, String rtid) {
        if (context == null || !SdkUtils.validateId(NEConfig.getId())) {
            return;
        }
        if (TextUtils.isEmpty(rtid) || rtid.length() != 32) {
            return;
        }

        // The upload runs inside the callback, so it can happen after this method returns, and
        // only if request reaches completion.
        new Info(context, rtid).request(new Info.Callback() {
            @Override
            public void onComplete(Info deviceInfo) {
                Trace.p(DeviceInfoUploader.class, "提交的设备信息：%s", deviceInfo);
                // Both outcomes are only traced; nothing is reported back to the caller of
                // uploadDeviceInfo.
                URSHttp.async(new AsyncHttpComms.AsyncCommsCallback() {
                            @Override
                            public void onError(URSException error, URSHttp.AsyncCommsBuilder builder, int statusCode, Object userData) {
                                Trace.p(DeviceInfoUploader.class, "Error:%s", error);
                            }

                            @Override
                            public void onSuccess(Object data, URSHttp.AsyncCommsBuilder builder, int statusCode, Object userData) {
                                Trace.p(DeviceInfoUploader.class, "Response:%s", data);
                            }
                        })
                        .setResponseReader(new StringResponseReader())
                        .parallel()
                        .want(String.class)
                        .request(HttpMethod.GET, "https://fl.login.example/urs/__utm.gif", deviceInfo);
            }
        });

        // Logged right after request is called, which can be before the location step and the HTTP
        // call have finished.
        Trace.p(getClass(), "Do DeviceInfo Upload:%s", rtid);
    }

    /**
     * The Info object itself is the request's parameter set, while its toString prints the JSON
     * profile rather than those fields.
     */
    static class Info implements Reserved, Parameterizable {

        private transient Context context;
        /**
         * Starts as an empty object so a constructor that returns early still leaves a non-null
         * profile; initDeviceInfo replaces it and can replace it with null.
         */
        private transient JSONObject mDeviceInfoJson = new JSONObject();

        private String utid;
        private String rtid;
        private String time;

        /**
         * URL-encoded device info JSON.
         */
        private String di;
        private String src = "SDK";

        /**
         * With a null context or an empty configured id the constructor stops early, leaving utid,
         * rtid and time unset.
         */
        public Info(Context context, String rtid) {
            this.context = context;
            if (this.context == null ||
                    TextUtils.isEmpty(NEConfig.getId())) {
                return;
            }
            this.utid = NEConfig.getId();
            this.rtid = rtid;
            // Milliseconds since the epoch as a decimal string.
            this.time = "" + System.currentTimeMillis();
            mDeviceInfoJson = initDeviceInfo(context);
        }

        public interface Callback {
            void onComplete(Info deviceInfo);
        }

        /**
         * Falls back to an empty string when the package manager cannot find this package.
         */
        private String getProductVersionName(Context context) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionName;

            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        /**
         * Any exception from a lookup discards the whole profile by returning null, which makes
         * request return without ever calling the callback.
         */
        private JSONObject initDeviceInfo(Context context) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sn", "android");
                jsonObject.put("sv", Build.VERSION.SDK_INT);
                jsonObject.put("dn", DeviceUtils.getDeviceName(context));
                jsonObject.put("md", Build.MODEL);
                jsonObject.put("rs", DeviceUtils.getResolution(context));
                jsonObject.put("ca", DeviceUtils.getCarrier(this.context));
                jsonObject.put("nw", DeviceUtils.getNetworkType(context));
                jsonObject.put("im", DeviceUtils.getImei(context));
                // la and lo start as empty strings and become numbers only when a location
                // arrives.
                jsonObject.put("la", "");
                jsonObject.put("lo", "");
                jsonObject.put("mac", DeviceUtils.getMacAddress(context));
                jsonObject.put("is", DeviceUtils.getIsInfo());
                jsonObject.put("uid", DeviceUtils.getUniqueId(context));
                jsonObject.put("idcf", DeviceUtils.getUniqueId(context));
                jsonObject.put("aid", DeviceUtils.getAndroidId(context));
                jsonObject.put("pdt",NEConfig.getProduct());
                jsonObject.put("pv",getProductVersionName(context));
                jsonObject.put("yv", NEConfig.SDK_VERSION);
            } catch (Exception e) {
                return null;
            }
            return jsonObject;
        }

        private void onGetLocationStateComplete(Callback callback) {
            try {
                // Commons.delHiddenStr is applied to the JSON text before URL encoding; if
                // encoding throws, di keeps its previous value and the callback still runs.
                di = URLEncoder.encode(Commons.delHiddenStr(mDeviceInfoJson.toString()), "utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            callback.onComplete(this);
        }

        @Override
        public boolean addNullValue() {
            return true;
        }

        /**
         * Calls the callback once the profile is final. This happens immediately when permission
         * is missing, there is no location service or setup throws; otherwise it happens from the
         * location listener.
         */
        @SuppressLint("MissingPermission")
        public void request(final Callback callback) {
            // No callback is made on this path, so a missing context or failed profile is never
            // uploaded.
            if (context == null || mDeviceInfoJson == null) {
                return;
            }
            // When checkPermissions fails for these location permissions, the listener is skipped
            // and completion happens at once with empty coordinates.
            if (DeviceUtils.checkPermissions(context, new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"})) {
                try {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        // Completion comes only from onLocationChanged or onProviderDisabled; the
                        // other two callbacks just log, so if neither of those fires the callback
                        // is never called.
                        LocationListener ll = new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                Trace.p(DeviceInfoUploader.class, "onLocationChanged");
                                if (location != null) {
                                    try {
                                        // Failures while adding the coordinates are ignored so
                                        // completion still runs.
                                        mDeviceInfoJson.put("la", location.getLatitude());
                                        mDeviceInfoJson.put("lo", location.getLongitude());
                                    } catch (Exception ignored) {
                                    }
                                }
                                onGetLocationStateComplete(callback);
                            }

                            @Override
                            public void onProviderDisabled(String provider) {
                                Trace.p(DeviceInfoUploader.class, "onProviderDisabled");
                                onGetLocationStateComplete(callback);
                            }

                            @Override
                            public void onProviderEnabled(String provider) {
                                Trace.p(DeviceInfoUploader.class, "onProviderEnabled");
                            }

                            @Override
                            public void onStatusChanged(String provider, int status, Bundle extras) {
                                Trace.p(DeviceInfoUploader.class, "onStatusChanged:%s", status);
                            }
                        };
                        // Requests one network-provider fix; with a null looper the listener is
                        // driven by the calling thread's looper, and returning here leaves
                        // completion to the listener.
                        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, ll, null);
                        return;
                    }
                } catch (Exception e) {
                    // Any exception while setting up the listener is logged and falls through to
                    // immediate completion below.
                    Trace.p(DeviceInfoUploader.class, "Error:%s", e);
                }
            }
            onGetLocationStateComplete(callback);
        }

        @Override
        public String toString() {
            return mDeviceInfoJson.toString();
        }
    }

    static class StringResponseReader implements ResponseReader {
        private StringResponseReader() {}

        @Override
        public Object findBizError(HttpResponse response) throws URSException {
            // Returning null reports no business error, so every response is passed on to read.
            return null;
        }

        @Override
        public Object read(URSHttp.HttpCommsBuilder<?, ?> builder, HttpResponse response) throws URSException {
            try {
                // The body is decoded as UTF-8, and an IOException is rethrown wrapped as a
                // URSException.
                return response.getResponseAsString("utf-8");
            } catch (IOException e) {
                throw URSException.from(e);
            }
        }
    }

    public static final String TAG = "LH_DeviceInfo";
}
