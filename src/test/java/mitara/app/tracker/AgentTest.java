/*
 * Checks that the Agent singleton keeps tracker events raised before it is initialised and sends
 * them, in the order raised, once init has bound the tracker service. The binding goes through
 * Robolectric, so an intent with action "action_get_tracker_service" and package
 * "com.mitara.tracker" connects to the test's TrackerServiceStandIn object.
 */
package mitara.app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tracker events reach the system tracker service (its stand-in) once it is bound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgentTest {

    @Test
    public void queuedEventsAreSentOnConnect() {
        Application app = RuntimeEnvironment.getApplication();
        TrackerServiceStandIn service = new TrackerServiceStandIn();
        Intent intent = new Intent("action_get_tracker_service").setPackage("com.mitara.tracker");
        // Matching is on this exact intent, action and package together.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.mitara.tracker", "TrackerService"), service);

        Agent agent = Agent.getInstance();
        agent.onClick("share_note", "{\"type\":\"picture\"}");
        agent.onStatusDataChanged("notes_count", "star", "3");
        // Nothing is sent before init, so the agent must hold both events until then.
        assertTrue(service.getReceived().isEmpty());
        agent.init(app);
        // The service connection is delivered on the main looper, so it has to run before anything
        // can be received.
        shadowOf(Looper.getMainLooper()).idle();

        List<TransportEntity> received = service.getReceived();
        assertEquals(2, received.size());
        assertEquals("share_note", received.get(0).getTag());
        assertEquals("{\"type\":\"picture\"}", received.get(0).getData());
        // The second argument of onStatusDataChanged arrives as the sub-tag.
        assertEquals("star", received.get(1).getSubTag());
    }
}
