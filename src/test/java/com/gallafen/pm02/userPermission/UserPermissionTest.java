/*
 * Drives UserPermission and its RequestObject against a launched RxTx and records what goes to
 * Unity. Permissions already granted answer at once with the grant callback and no system request;
 * otherwise only the missing permissions are asked for. Each system answer for the request's code
 * sends a result JSON of permissions and grant codes. It then sends a rationale callback when the
 * system would show one, and a deny callback naming the denied permission, or the grant callback
 * when all pass. Answers for other codes are ignored, and a denial with no rationale makes the
 * request not askable.
 */
package com.gallafen.pm02.userPermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.gallafen.pm02.RxTx;
import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPermissionTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private Activity activity;
    private UserPermission permission;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(RxTx.class).setup().get();
        // The static activity field is set before init and before any request is made.
        UserPermission.mActivity = activity;
        permission = new UserPermission();
        permission.init();
        permission.setGameObjectName("Perm");
        permission.setGrantFuncName("OnGrant");
        permission.setDenyFuncName("OnDeny");
        permission.setRationalFuncName("OnRational");
        permission.setResultFuncName("OnResult");
        // Cleared after setup so that only messages from the test body are compared.
        UnityPlayer.messages.clear();
    }

    /**
     * Compares and then clears, so each call checks only what was sent since the previous one.
     */
    private void assertSent(String... lines) {
        assertEquals(Arrays.asList(lines), UnityPlayer.messages);
        UnityPlayer.messages.clear();
    }

    @Test
    public void grantedPermissionsAnswerAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        assertTrue(permission.has(PHONE));
        // The request code 3 comes back as the grant callback's argument.
        permission.request(3, PHONE).ask(3);
        assertSent("UnitySendMessage Perm OnGrant 3");
        // Everything is already granted, so no system permission request may be made.
        assertTrue(shadowOf(activity).getLastRequestedPermission() == null);
    }

    @Test
    public void systemAnswerReachesTheRequest() {
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        RequestObject request = permission.request(5, MIC, PHONE);
        request.ask(5);
        // Only the missing MIC is asked for, since PHONE was already granted.
        assertArrayEquals(new String[]{MIC}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Nothing is sent until the system answers.
        assertSent();

        // Answers the pending system request with a denial.
        UnityHost.answerPermissions(activity, false);
        assertSent("UnitySendMessage Perm OnResult {\"requestCode\":5,\"permissions\":[\"android.permission.RECORD_AUDIO\"],\"grantResults\":[-1]}",
                "UnitySendMessage Perm OnDeny {\"requestCode\":5,\"permissionName\":\"android.permission.RECORD_AUDIO\"}");
        // A denial with no rationale makes canAsk false.
        assertFalse(request.canAsk());

        // With a rationale now expected, the next denial must send OnRational before OnDeny and
        // leave the request askable.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        assertTrue(permission.canSendReason(MIC));
        request.ask(5);
        UnityHost.answerPermissions(activity, false);
        assertSent("UnitySendMessage Perm OnResult {\"requestCode\":5,\"permissions\":[\"android.permission.RECORD_AUDIO\"],\"grantResults\":[-1]}",
                "UnitySendMessage Perm OnRational {\"requestCode\":5,\"permissionName\":\"android.permission.RECORD_AUDIO\"}",
                "UnitySendMessage Perm OnDeny {\"requestCode\":5,\"permissionName\":\"android.permission.RECORD_AUDIO\"}");
        assertTrue(request.canAsk());

        request.ask(5);
        // A grant sends the result with code 0 and then OnGrant with the request code.
        UnityHost.answerPermissions(activity, true);
        assertSent("UnitySendMessage Perm OnResult {\"requestCode\":5,\"permissions\":[\"android.permission.RECORD_AUDIO\"],\"grantResults\":[0]}",
                "UnitySendMessage Perm OnGrant 5");
    }

    @Test
    public void onlyTheFirstDenialIsReportedAndOtherCodesAndInterruptionsAreIgnored() {
        RequestObject request = permission.request(9, MIC, PHONE);
        // Requesting code 9 again returns the same object, and the new permission list is ignored.
        assertTrue(request == permission.request(9, "ignored"));
        request.ask(9);
        // Code 8 matches no request, so nothing is sent.
        activity.onRequestPermissionsResult(8, new String[]{MIC, PHONE}, new int[]{-1, -1});
        assertSent();
        // Empty arrays, as when the dialog is interrupted, send only the result, with no grant or
        // deny.
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
        assertSent("UnitySendMessage Perm OnResult {\"requestCode\":9,\"permissions\":[],\"grantResults\":[]}");
        // MIC is granted and PHONE denied, so OnDeny must name PHONE.
        activity.onRequestPermissionsResult(9, new String[]{MIC, PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertSent("UnitySendMessage Perm OnResult {\"requestCode\":9,\"permissions\":[\"android.permission.RECORD_AUDIO\",\"android.permission.READ_PHONE_STATE\"],\"grantResults\":[0,-1]}",
                "UnitySendMessage Perm OnDeny {\"requestCode\":9,\"permissionName\":\"android.permission.READ_PHONE_STATE\"}");
    }
}
