/*
 * Registers a service object under the "extend_screen" binder name, initialises
 * ExtendScreenManagerImpl against it and checks that observers hear state changes and that the
 * manager's cached state follows them. Observer callbacks go through the Handler given at
 * registration, so the main looper must be idled before they are read. Without the service,
 * setting a state fails and the cached state stays 0, while registering and unregistering an
 * observer still works.
 */
package mitara.view.extendscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;

/** The extend-screen client follows the state of the extend_screen system service (its stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtendScreenManagerImplTest {

    @Test
    public void observersHearStateChangesAndTheCacheFollows() {
        // Robolectric's ServiceManager shadow then returns this object for "extend_screen", which
        // init needs in order to succeed.
        ShadowServiceManager.addBinderService("extend_screen", IExtendScreenManager.class,
                new ExtendScreenServiceStandIn());
        ExtendScreenManagerImpl manager = new ExtendScreenManagerImpl(RuntimeEnvironment.getApplication());
        assertTrue(manager.init());
        List<String> heard = new ArrayList<>();
        manager.registerStateObserver(new ExtendScreenObserver() {
            public void onExtendScreenStateEnter(byte state) { heard.add("enter " + state); }
            public void onExtendScreenStateExit() { heard.add("exit"); }
            public void onExtendScreenStateChanged(byte newState) { heard.add("change " + newState); }
        }, new Handler(Looper.getMainLooper()));

        // Going from 0 to 2 is reported as entering state 2, and going from 2 back to 0 as an exit
        // rather than a change; both setter calls return true.
        assertTrue(manager.setExtendScreenState((byte) 2));
        assertTrue(manager.setExtendScreenState((byte) 0));
        // Runs the callbacks posted to the observer's handler.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("enter 2", "exit"), heard);
        // The cached state follows the last value set, 0.
        assertEquals(0, manager.getExtendScreenState());
    }

    @Test
    public void beforeTheServiceIsReachedNothingIsSet() {
        // init is never called here, so the manager has no service and the setter returns false.
        ExtendScreenManagerImpl manager = new ExtendScreenManagerImpl(RuntimeEnvironment.getApplication());
        assertFalse(manager.setExtendScreenState((byte) 1));
        assertEquals(0, manager.getExtendScreenState());
    }

    @Test
    public void anObserverComesAndGoesWithoutTheService() {
        ExtendScreenManagerImpl manager = new ExtendScreenManagerImpl(RuntimeEnvironment.getApplication());
        ExtendScreenObserver observer = new ExtendScreenObserver() {
            public void onExtendScreenStateEnter(byte state) { }
            public void onExtendScreenStateExit() { }
            public void onExtendScreenStateChanged(byte newState) { }
        };
        // Registering and unregistering without the service must not throw, and the state read
        // afterwards stays 0.
        manager.registerStateObserver(observer, new Handler(Looper.getMainLooper()));
        manager.unregisterStateObserver(observer);
        assertEquals(0, manager.getExtendScreenState());
    }
}
