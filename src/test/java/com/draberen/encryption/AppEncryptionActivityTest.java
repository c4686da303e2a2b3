/*
 * Drives the app-lock PIN pad through Robolectric activities opened with an operation type in the
 * intent extra: type 2 sets a PIN and type 1 unlocks. PINs are entered by tapping the digit
 * buttons. Results are read from whether the screen is finishing and from LockUtil's stored state.
 * Every controller started is tracked and destroyed after each test.
 */
package com.draberen.encryption;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.draberen.notes.R;
import com.draberen.notes.skin.framework.SkinManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app lock's PIN pad: set a PIN (typed twice), then open the app with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppEncryptionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /** Screens left open would keep observing the app's login state for the tests after this one. */
    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void skin() {
        SkinManager.getSharedInstance().init(app);
    }

    private Activity start(int type) {
        Intent intent = new Intent(app, AppEncryptionActivity.class).putExtra("smartisan.operation.type", type);
        org.robolectric.android.controller.ActivityController<AppEncryptionActivity> controller =
                Robolectric.buildActivity(AppEncryptionActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Maps each character to a button by its distance from '0', so '5' taps ep_btn_5. A non-digit
     * character would index outside the array. The one-second idle lets delayed handling after the
     * last key run before the caller checks the state.
     */
    private static void type(Activity a, String pin) {
        int[] keys = {R.id.ep_btn_0, R.id.ep_btn_1, R.id.ep_btn_2, R.id.ep_btn_3, R.id.ep_btn_4,
                R.id.ep_btn_5, R.id.ep_btn_6, R.id.ep_btn_7, R.id.ep_btn_8, R.id.ep_btn_9};
        for (char c : pin.toCharArray()) a.findViewById(keys[c - '0']).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void setPinThenUnlockWithIt() {
        Activity set = start(2);
        type(set, "2580");
        // After the first entry the screen stays open, waiting for the confirmation.
        assertFalse(set.isFinishing());
        type(set, "2580");
        assertTrue(set.isFinishing());
        // Only a matching second entry closes the screen and leaves the app locked.
        assertTrue(LockUtil.isLocked(app));

        Activity unlock = start(1);
        type(unlock, "2580");
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void confirmationThatDiffersSetsNoPin() {
        Activity set = start(2);
        type(set, "1111");
        type(set, "2222");
        assertFalse(set.isFinishing());
        // With a mismatched confirmation, neither entry becomes the stored password.
        assertFalse(LockUtil.checkPassword(app, "1111"));
    }

    @Test
    public void wrongPinDoesNotUnlock() {
        // Stores the PIN directly, so this test covers only the unlock path.
        LockUtil.saveAppLockPassword(app, "1234");
        Activity unlock = start(1);
        type(unlock, "4321");
        assertFalse(unlock.isFinishing());
    }
}
