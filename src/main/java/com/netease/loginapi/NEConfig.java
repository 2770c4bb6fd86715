/*
 * Keeps the login SDK's configuration and session values in the private SharedPreferences file
 * "NELoginConfig", fronted by an in-memory ConcurrentHashMap. putValue encrypts keys listed in
 * ENCRYPTED_KEYS with the SdkManager session token before caching and writing them; getValue reads
 * the cache first, then preferences, and decrypts values of those keys that look like hex.
 * Product, the two URS keys and the coordinates go only into the cache through cacheValue and
 * getCached and are never written to preferences. Reads and writes need SdkManager to supply a
 * context and, for encrypted keys, a non-empty session token.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.library.exception.CipherException;
import com.netease.loginapi.util.CryptoUtils;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.SdkLogger;
import com.netease.loginapi.util.Trace;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NEConfig {

    /**
     * Keys whose stored text is returned unchanged when decryption fails, instead of being turned
     * into null.
     */
    static final String LEGACY_PLAIN_KEYS[] = {
            "username",
    };

    /**
     * Keys encrypted by putValue and decrypted by getValue; server_public_key and
     * client_private_key are also set through cacheValue, which stores them unencrypted.
     */
    static final String ENCRYPTED_KEYS[] = {
            "id",
            "key",
            "appsid",
            "token",
            "server_public_key",
            "client_private_key",
            "ssn",
            "username",
    };

    public static boolean SDK_DEBUG = false;

    public static String HOST = "http://sdk.login.example";

    public static final int SDK_VERSION_CODE = 19101101;
    public static final String SDK_VERSION = "2.4.0";

    /**
     * Stored under init_way by oldInitDone and newInitDone and compared by checkIfInit; a missing
     * value reads as 0 through getInitWay and matches neither.
     */
    public static final int OLD_INIT_WAY = 1;
    public static final int NEW_INIT_WAY = 2;
    public static String HTTPS_HOST = "https://sdk.login.example";

    private static final String TAG = "NEConfig";
    private static final String PREFS_NAME = "NELoginConfig";

    private static final String KEY_PRODUCT = "product";
    private static final String KEY_SERVER_PUBLIC_KEY = "server_public_key";
    private static final String KEY_CLIENT_PRIVATE_KEY = "client_private_key";
    private static final String KEY_ID = "id";
    private static final String KEY_APP_KEY = "key";
    private static final String KEY_APPSID = "appsid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_FLAG_PASS = "flag_pass";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_SSN = "ssn";
    private static final String KEY_ACCOUNT_TYPE = "_k_accounttype";
    private static final String KEY_INIT_WAY = "init_way";
    private static final String KEY_LONGITUDE = "_key_longitude";
    private static final String KEY_LATITUDE = "_key_latitude";
    /**
     * Holds ciphertext for encrypted keys written by putValue, but plain objects for values put by
     * cacheValue.
     */
    private final static ConcurrentHashMap<String, Object> cache;
    static SharedPreferences getPreferences() {
        return SdkManager.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Both the cache path and the preferences path go through the same decryption, because
     * putValue caches the encrypted form.
     */
    static String getValue(String key) {
        String value;
        Object vo = cache.get(key);
        if (null != vo) {
            value = vo.toString();
        } else {
            value = getPreferences().getString(key, null);
        }
        // Decrypt cached value.
        if (null != value) {
            do {
                // Values of keys outside ENCRYPTED_KEYS are returned exactly as read.
                if (!isEncryptedKey(key)) {
                    break;
                }
                try {
                    String aesKey = SdkManager.getInstance().getSessionToken();
                    // An empty session token is a hard error: the URSException is rethrown to the
                    // caller instead of becoming null.
                    if (TextUtils.isEmpty(aesKey)) {
                        throw URSException.ofRuntime(-1, "AES KEY IS EMPTY");
                    } else if(isHexString(value)){
                        value = CryptoUtils.decrypt(value, aesKey);

                    }

                } catch (CipherException ce) {
                    SdkLogger.e(NEConfig.class, -26, Trace.simpleStackTrace(ce));
                    // Keys in LEGACY_PLAIN_KEYS keep the stored value.
                    if (Commons.inArray(key, LEGACY_PLAIN_KEYS)) {
                        break;
                    }

                    value = null;
                } catch (URSException ue) {
                    throw ue;
                } catch (Exception e) {
                    // Any other failure also yields null, logged with the same code as a cipher
                    // error.
                    SdkLogger.e(NEConfig.class, -26, Trace.simpleStackTrace(e));
                    value = null;
                }
            } while (false);
        }

        return value;
    }

    private static void cacheValue(String key, Object value) {
        // Null keys or values are ignored, so cacheValue can never clear an entry.
        if (key == null || value == null) {
            return;
        }

        cache.put(key, value);
    }

    /**
     * Synchronized on the class together with removeKeys, so preference edits and their cache
     * updates do not interleave.
     */
    private static synchronized void putValue(String key, String value) {
        SharedPreferences preferences = NEConfig.getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        if (isEncryptedKey(key)) {
            try {
                value = CryptoUtils.encrypt(value, SdkManager.getInstance().getSessionToken());
            } catch (Exception e) {
                SdkLogger.e(NEConfig.class, -25, Trace.simpleStackTrace(e));
                // If encryption fails nothing is cached or written, and the previous value stays.
                return;
            }
        }
        // The cache mirrors what is written; a null value drops the cache entry, and putString
        // with null removes the preference key too.
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
        editor.putString(key, value);
        commitEditor(editor);
    }

    /**
     * On SDK 9 and higher apply writes in the background and success is reported as true without
     * waiting; below that commit's own result is returned.
     */
    private static boolean commitEditor(SharedPreferences.Editor editor) {
        boolean success = false;
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
            success = true;
        } else {
            success = editor.commit();
        }

        return success;
    }

    private synchronized static boolean removeKeys(SharedPreferences preferences, String... keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        boolean success = commitEditor(editor);
        // Cache entries are dropped only after a reported success, so a failed commit on older
        // SDKs leaves the cached values readable.
        if (success) {
            for (String key : keys) {
                cache.remove(key);
            }
        }

        return success;
    }

    private static boolean multipleSignaturesAllowed;

    private static <T> T getCached(String key) {
        return (T) cache.get(key);
    }

    static {
        cache = new ConcurrentHashMap();
    }

    public static void allowMultipleSignatures() {
        multipleSignaturesAllowed = true;
    }

    /**
     * True for one or more hex digits of either case; if compiling or matching throws, the initial
     * true is returned.
     */
    private static boolean isHexString(String text) {
        boolean matches = true;
        try {
            Pattern p = Pattern.compile("([0-9a-fA-F])+");
            Matcher m = p.matcher(text);

            matches = m.matches();
        } catch (Throwable tr) {
        }

        return matches;
    }

    /**
     * 判断是否已按指定方式完成初始化
     */
    public static boolean checkIfInit(int initWay) {
        // Needs the stored init way to match and both id and app key non-empty; after oldInitDone
        // with id and key set, checkIfInit(OLD_INIT_WAY) is true and checkIfInit(NEW_INIT_WAY)
        // false.
        return getInitWay() == initWay
                && !TextUtils.isEmpty(getValue(KEY_ID))
                && !TextUtils.isEmpty(getValue(KEY_APP_KEY));
    }

    /**
     * Removes session and account values but keeps the init way, id and app key, which reset and
     * resetInitState clear.
     */
    public static void clearLoginData() {
        removeKeys(getPreferences(),
                KEY_APPSID,
                KEY_TOKEN,
                KEY_MOBILE,
                KEY_FLAG_PASS,
                KEY_USERNAME,
                KEY_SSN);
    }

    @Deprecated
    public static void closeSdkLocation() {
        // Nothing to do.
    }

    private static boolean isEncryptedKey(String key) {
        return Commons.inArray(key, ENCRYPTED_KEYS);
    }

    public static LoginOptions.AccountType getAccountType() {
        // Stored as the numeric code from setAccountType; an empty value gives UNKNOWN, otherwise
        // the text goes to asInt with 0 as its fallback.
        String accountType = getValue(KEY_ACCOUNT_TYPE);

        return TextUtils.isEmpty(accountType) ? LoginOptions.AccountType.UNKNOWN
                : LoginOptions.AccountType.from(Commons.asInt(accountType, 0));
    }

    public static LoginOptions.AccountType getAccountTypeBySsn(String ssn) {
        if (!TextUtils.isEmpty(ssn)) {
            // Case-insensitive prefix test: "YD.abc" gives MOBILE, and any other non-empty ssn
            // gives EMAIL.
            return ssn.toLowerCase().startsWith("yd.") ?
                    LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL;
        }

        return LoginOptions.AccountType.UNKNOWN;
    }

    public static LoginOptions.AccountType getAccountTypeByToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            // Same rule as getAccountTypeBySsn with the "yd_" prefix instead, so "yd.abc" here
            // gives EMAIL.
            return token.toLowerCase().startsWith("yd_") ?
                    LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL;
        }

        return LoginOptions.AccountType.UNKNOWN;
    }

    public static String getFlagPass() {
        return getValue(KEY_FLAG_PASS);
    }

    public static String getId() {
        return getValue(KEY_ID);
    }

    public static int getInitWay() {
        return Commons.asInt(getValue(KEY_INIT_WAY), 0);
    }

    public static String getKey() {
        return getValue(KEY_APP_KEY);
    }

    public static Double getLatitude() {
        // Set only by setCoordinates and held only in memory, so both are null until it is called
        // in this process.
        return (Double) getCached(KEY_LATITUDE);
    }

    public static Double getLongitude() {
        return (Double) getCached(KEY_LONGITUDE);
    }

    public static String getMobile() {
        return getValue(KEY_MOBILE);
    }

    public static String getProduct() {
        return (String) getCached(KEY_PRODUCT);
    }

    public static String getSSN() {
        return getValue(KEY_SSN);
    }

    public static String getToken() {
        return getValue(KEY_TOKEN);
    }

    public static String getURSClientPrivateKey() {
        return (String) getCached(KEY_CLIENT_PRIVATE_KEY);
    }

    public static String getURSServerPublicKey() {
        return (String) getCached(KEY_SERVER_PUBLIC_KEY);
    }

    public static String getUserName() {
        return getValue(KEY_USERNAME);
    }

    public static boolean https() {
        return true;
    }

    public static boolean isAllowMultipleSignatures() {
        return multipleSignaturesAllowed;
    }

    /**
     * 根据 appID 和 appKey 判断是否需要进行初始化
     */
    @Deprecated
    public static boolean needMobInit() {
        // Unlike checkIfInit, an empty string counts as present here; only values that are absent
        // or lost in decryption return true.
        return getValue(KEY_ID) == null || getValue(KEY_APP_KEY) == null;
    }

    public static void newInitDone() {
        putValue(KEY_INIT_WAY, "" + NEW_INIT_WAY);
    }

    public static void oldInitDone() {
        putValue(KEY_INIT_WAY, "" + OLD_INIT_WAY);
    }

    /**
     * 打开DEBUG模式
     */
    public static void openSdkDebug() {
        NEConfig.SDK_DEBUG = true;
    }

    public static void reset() {
        // Removes what resetInitState removes plus the "URSRSK_0" entry, then the login data.
        removeKeys(getPreferences(), KEY_INIT_WAY, KEY_ID, KEY_APP_KEY, "URSRSK_0");
        clearLoginData();
    }

    // 重置初始化状态
    public static void resetInitState() {
        removeKeys(getPreferences(), KEY_INIT_WAY, KEY_ID, KEY_APP_KEY);
    }

    public static void setAccountType(LoginOptions.AccountType accountType) {
        putValue(KEY_ACCOUNT_TYPE, "" + accountType.code);
    }

    public static void setCoordinates(double longitude, double latitude) {
        // The doubles are boxed to Double in the cache, which getLongitude and getLatitude cast
        // back.
        cacheValue(KEY_LONGITUDE, longitude);
        cacheValue(KEY_LATITUDE, latitude);
    }

    /**
     * 开关 SDK 的 debug 日志.
     *
     * @param logOn true 则 SDK 的 debug 日志打开
     * @see #openSdkDebug()
     */
    public static void setDebug(boolean logOn) {
        NEConfig.SDK_DEBUG = logOn;
        // Also passes the flag and the value 10 to Trace.setLogLevel.
        Trace.setLogLevel(logOn, 10);
    }

    public static void setFlagPass(String flag) {
        putValue(KEY_FLAG_PASS, flag);
    }

    public static void setHost(String host) {
        // Both hosts receive the same string, so afterwards the plain and HTTPS hosts are
        // identical.
        NEConfig.HOST = host;
        NEConfig.HTTPS_HOST = host;
    }

    public static void setId(String id) {
        putValue(KEY_ID, id);
    }

    public static void setKey(String key) {
        putValue(KEY_APP_KEY, key);
    }

    public static void setMobile(String mobile) {
        // A null mobile leaves the stored number in place, whereas setToken, setSSN and similar
        // setters pass null on to putValue.
        if (mobile == null) {
            return;
        }

        putValue(KEY_MOBILE, mobile);
    }

    public static void setProduct(String product) {
        // Kept only in memory; a null product is ignored by cacheValue.
        cacheValue(KEY_PRODUCT, product);
    }

    public static void setSSN(String ssn) {
        putValue(KEY_SSN, ssn);
    }

    public static void setToken(String token) {
        putValue(KEY_TOKEN, token);
    }

    public static void setURSClientPrivateKey(String key) {
        cacheValue(KEY_CLIENT_PRIVATE_KEY, key);
    }

    public static void setURSServerPublicKey(String key) {
        cacheValue(KEY_SERVER_PUBLIC_KEY, key);
    }

    public static void setUserName(String userName) {
        putValue(KEY_USERNAME, userName);
    }
}
