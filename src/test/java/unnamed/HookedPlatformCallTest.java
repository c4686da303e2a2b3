package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The emulator check reads the device id and android_id through the privacy hook dispatcher.
 * With no rules loaded nothing intercepts them, so the check sees the real platform values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HookedPlatformCallTest {
    @Test
    public void hookedReadsWithoutRulesReturnTheRealValues() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("0012");

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertFalse(DeviceInfo6.isEmulator(app));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertTrue(DeviceInfo6.isEmulator(app));
    }
}
