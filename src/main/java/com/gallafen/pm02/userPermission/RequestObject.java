/*
 * Tracks one permission request from Unity, identified by its request code. ask() builds
 * PermissionInfo entries, and needToAsk() trims them to those still missing; the system dialog is
 * then shown, or a grant is reported at once. onRequestPermissionsResult() turns the system's
 * answer into Unity messages. Messages go through UnitySendMessage using the target object and
 * callback names held in UserPermission's static fields, and each callback is skipped while its
 * name is null.
 */
package com.gallafen.pm02.userPermission;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestObject {
    /**
     * After needToAsk, entry i matches mPermissionNames[i]. This order must hold because result
     * arrays are indexed in the same order as the names passed to requestPermissions.
     */
    private ArrayList<PermissionInfo> mPermissionsWeDontHave;
    private String[] mPermissionNames;
    private int mRequestCode;

    public RequestObject(String[] permissionNames) {
        mPermissionNames = permissionNames;
    }

    /**
     * The list used by canAsk and onRequestPermissionsResult is created only here, so ask must run
     * before either of them.
     */
    public void ask(int requestCode) {
        mRequestCode = requestCode;

        // This starts from mPermissionNames, which an earlier ask may already have trimmed to the
        // missing permissions. New PermissionInfo objects mean any earlier canAsk=false flags are
        // reset.
        mPermissionsWeDontHave = new ArrayList<PermissionInfo>(mPermissionNames.length);
        for (String n : mPermissionNames) {
            mPermissionsWeDontHave.add(new PermissionInfo(n));
        }

        // If every permission is already granted, no dialog is shown and the grant message is sent
        // synchronously.
        if (needToAsk()) {
            // 请求权限
            ActivityCompat.requestPermissions(UserPermission.mActivity, mPermissionNames, mRequestCode);
        } else {
            onGrant(requestCode);
        }
    }

    /**
     * Returns false when nothing is missing or when any missing permission is marked unaskable,
     * and true only when every one may still be asked.
     */
    public boolean canAsk() {
        int size = mPermissionsWeDontHave.size();
        if (size <= 0)
            return false;

        for (int i = 0; i < size; i++) {
            if (!mPermissionsWeDontHave.get(i).checkCanAsk())
                return false;
        }

        return true;
    }

    private boolean needToAsk() {
        // Removals go to a copy, so the index loop over the original list is not shifted by them.
        ArrayList<PermissionInfo> workingSet = new ArrayList<PermissionInfo>(mPermissionsWeDontHave);
        for (int i = 0; i < mPermissionsWeDontHave.size(); i++) {
            PermissionInfo info = mPermissionsWeDontHave.get(i);
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(UserPermission.mActivity, info.getPermissionName())) {
                workingSet.remove(info);
            } else {
                // A rationale is offered only when the user denied the permission earlier without
                // choosing not to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(UserPermission.mActivity, info.getPermissionName())) {
                    // 玩家给出了拒绝
                    info.setRationalNeeded(true);
                }
            }
        }

        mPermissionsWeDontHave = workingSet;
        // The names are rebuilt from the survivors in the same order. For example, asking for [A,
        // B] with A already granted leaves names [B] and one info for B.
        mPermissionNames = new String[workingSet.size()];
        for (int i = 0; i < mPermissionsWeDontHave.size(); i++) {
            mPermissionNames[i] = mPermissionsWeDontHave.get(i).getPermissionName();
        }

        return mPermissionsWeDontHave.size() != 0;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying a different request code are ignored.
        if (mRequestCode == requestCode) {
            // onRequestPermissionsResult 是权限授权完成的回调，所以在此处检查失败的状态
            onResult(requestCode, permissions, grantResults);

            // The raw result has already been sent by onResult before this early return.
            if (grantResults.length == 0) {
                // An interrupted request delivers empty arrays, so nothing was granted.
                return;
            }

            for (int i = 0; i < permissions.length; i++) {
                if (PackageManager.PERMISSION_DENIED != grantResults[i]) {
                    // 未被拒绝，我们只关心授权失败
                    continue;
                }

                // Index i of the system's arrays is used directly on mPermissionsWeDontHave,
                // relying on the matching order described above.
                PermissionInfo info = mPermissionsWeDontHave.get(i);
                String name = info.getPermissionName();

                // A denied permission with no rationale offered means the user chose not to be
                // asked again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(UserPermission.mActivity, name)) {
                    // 表示用户拒绝了并且设置为不在提醒了，则直接提示着我们不能再请求权限了，因为下次请求也没用

                    // 设置为不能再请求
                    info.setCanAsk(false);
                }

                if (info.isRationalNeeded()) {
                    // 玩家之前拒绝过，通知需要说明理由
                    onRational(requestCode, name);
                }

                // Only the first denied permission is reported, and onGrant is not sent for this
                // request.
                onDeny(requestCode, name);

                // 一旦有失败，就不再继续检测了
                return;
            }

            // 没有任何失败则通知授权成功
            onGrant(requestCode);
        }
    }

    public void onGrant(int requestCode) {
        if (UserPermission.grantFuncName != null) {
            // The payload is just the request code as decimal text.
            sendU3dMessage(UserPermission.grantFuncName, String.valueOf(requestCode));
        }
    }

    public void onDeny(int requestCode, String permission) {
        if (UserPermission.denyFuncName != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("requestCode", requestCode);
                json.put("permissionName", permission);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendU3dMessage(UserPermission.denyFuncName, json.toString());
        }
    }

    public void onRational(int requestCode, String permission) {
        if (UserPermission.rationalFuncName != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("requestCode", requestCode);
                json.put("permissionName", permission);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendU3dMessage(UserPermission.rationalFuncName, json.toString());
        }
    }

    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        if (UserPermission.resultFuncName != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("requestCode", requestCode);
                JSONArray arr = new JSONArray();
                for (String n : permissions)
                    arr.put(n);
                json.put("permissions", arr);
                JSONArray arr2 = new JSONArray();
                for (int n : grantResults)
                    arr2.put(n);
                json.put("grantResults", arr2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendU3dMessage(UserPermission.resultFuncName, json.toString());
        }
    }

    private void sendU3dMessage(String funcName, String msg) {
        UnityPlayer.UnitySendMessage(UserPermission.gameObjectName, funcName, msg);
    }
}
