/*
 * Unity-facing entry point whose static fields hold configuration read by RequestObject: the
 * activity, the Unity target object, the callback method names, and the registry of requests keyed
 * by request code. init() must run before request(), because the map is created there; calling it
 * again discards every registered request. The setters are instance methods but write static
 * fields, so the last value set applies to all instances.
 */
package com.gallafen.pm02.userPermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UserPermission {
    /**
     * This holds whatever currentActivity was when the class was initialised and is not refreshed
     * later.
     */
    public static Activity mActivity = UnityPlayer.currentActivity;

    public static Map<Integer, RequestObject> requestObjectMap;

    public static String gameObjectName;
    public static String grantFuncName;
    public static String denyFuncName;
    public static String rationalFuncName;
    public static String resultFuncName;

    public UserPermission() {
    }

    public void init() {
        requestObjectMap = new HashMap<Integer, RequestObject>();
    }

    public void setGameObjectName(String name) {
        gameObjectName = name;
    }

    public void setGrantFuncName(String name) {
        grantFuncName = name;
    }

    public void setDenyFuncName(String name) {
        denyFuncName = name;
    }

    public void setRationalFuncName(String name) {
        rationalFuncName = name;
    }

    public void setResultFuncName(String name) {
        resultFuncName = name;
    }

    /**
     * 查询权限， 是否需要授权
     *
     * @param permission 权限名称，名称必须采用AndroidManifest.xml里面的字符串, 类似 android.permission.READ_EXTERNAL_STORAGE
     */
    public boolean has(String permission) {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mActivity, permission);
    }

    /**
     * 是否向用户显示申请权限详细原因
     */
    public boolean canSendReason(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
    }

    /**
     * An existing object for the code is returned even if it was built for a different permission.
     * The caller then calls ask() on the returned object.
     */
    public RequestObject request(int requestCode, String permissionName) {
        if (requestObjectMap.containsKey(requestCode))
            return requestObjectMap.get(requestCode);

        RequestObject item = new RequestObject(new String[]{permissionName});
        requestObjectMap.put(requestCode, item);
        return item;
    }

    /**
     * The varargs overload; a call with one string resolves to the single-name overload above.
     */
    public RequestObject request(int requestCode, String... permissions) {
        if (requestObjectMap.containsKey(requestCode))
            return requestObjectMap.get(requestCode);

        RequestObject item = new RequestObject(permissions);
        requestObjectMap.put(requestCode, item);
        return item;
    }
}
