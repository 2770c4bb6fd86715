/*
 * Checks Pm02Tools against a shadowed TelephonyManager and Build. The country calling code comes
 * from the SIM country ISO, with the text "null" for an unknown code. IMSI and IMEI come from the
 * phone once READ_PHONE_STATE is granted, and test-keys in the build tags counts as rooted.
 */
package com.gallafen.pm02.unityandroidplugdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.gallafen.pm02.RxTx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Pm02ToolsTest {
    private Activity activity;
    private ShadowTelephonyManager phone;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(RxTx.class).setup().get();
        phone = shadowOf((TelephonyManager) activity.getSystemService(TelephonyManager.class));
    }

    /**
     * Build.TAGS is static and would carry into other tests, so it is set back to robolectric
     * after each one.
     */
    @After
    public void restoreTags() {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "robolectric");
    }

    @Test
    public void countryCodeComesFromTheSimCountry() {
        phone.setSimCountryIso("hk");
        assertEquals("852", Pm02Tools.GetCountryCode());
        phone.setSimCountryIso("us");
        assertEquals("1", Pm02Tools.GetCountryCode());
        phone.setSimCountryIso("xx");
        // An unlisted ISO must give the four-letter string "null", not a Java null.
        assertEquals("null", Pm02Tools.GetCountryCode());
    }

    @Test
    public void subscriberAndDeviceIdsComeFromThePhone() {
        // The permission is granted before the ids are read.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        phone.setSubscriberId("460001234567890");
        phone.setDeviceId("867530040000001");
        assertEquals("460001234567890", Pm02Tools.GetIMSI());
        assertEquals("867530040000001", Pm02Tools.GetIMEI());
    }

    @Test
    public void testKeysBuildIsRooted() {
        // The tags only need to contain test-keys among other tags to count as rooted.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
        assertEquals("1", Pm02Tools.IsDeviceRooted());
    }
}
