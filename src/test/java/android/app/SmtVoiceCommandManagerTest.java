/*
 * Drives SmtVoiceCommandManager over a service object and records, in order, what each client
 * callback hears. One test starts a text recognition, shows the client's pop view at the
 * activity's decor view and stops, then checks the event sequence and that the view was hidden.
 * The other hands one service to two managers and checks that only the first may start, while the
 * refusal raises a toast. The shared events list is the only state the callbacks write.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.pc.SmtPCManagerStandIn;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Voice input through the vendor PC-mode service's stand-in, which hears nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmtVoiceCommandManagerTest {

    /**
     * Filled in call order by every callback built here, so an assertion can compare the whole
     * sequence; JUnit makes a new test instance per test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback owns one SmtVoiceTextPopView made with the activity, and getVoiceInputPopView
     * returns that same view every time, so the test can inspect the view the manager showed and
     * hid.
     */
    private SmtVoiceInputCallback callback(Activity activity) {
        return new SmtVoiceInputCallback() {
            final SmtVoiceTextPopView pop = new SmtVoiceTextPopView(activity);
            @Override public void onRecordStart() { events.add("start"); }
            @Override public void onRecordEnd(boolean ok) { events.add("end " + ok); }
            @Override public void onError(int code) { events.add("error " + code); }
            @Override public SmtVoiceInputPopView getVoiceInputPopView() { return pop; }
        };
    }

    @Test
    public void aTextInputShowsItsWaveAndEndsWithNoDataWhenNothingWasHeard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmtVoiceCommandManager manager = new SmtVoiceCommandManager(new SmtPCManagerStandIn());
        manager.init(activity);
        SmtVoiceInputCallback client = callback(activity);

        // True here means the service accepted this client for a text recognition.
        assertTrue(manager.startRecongnize(client, SmtVoiceCommandManager.TYPE_TEXT, false));
        View anchor = activity.getWindow().getDecorView();
        // The pop view is shown against the decor view of the set-up activity, with the point
        // {200, 400}.
        manager.showPopupWindow(anchor, new int[] {200, 400});
        assertTrue(client.getVoiceInputPopView().isShowing());
        manager.stopRecongnize();

        assertFalse(client.getVoiceInputPopView().isShowing());
        // With nothing heard, the stop reports ERROR_CODE_NO_DATA before the end call, and that
        // end call still carries true.
        assertEquals(List.of("start", "error " + SmtVoiceCommandManager.ERROR_CODE_NO_DATA, "end true"), events);
        // Once stopped, the manager no longer reports an active voice input.
        assertFalse(manager.hasVoiceInput());
    }

    @Test
    public void aSecondClientIsRefusedWhileTheServiceIsBusy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmtPCManagerStandIn service = new SmtPCManagerStandIn();
        // Both managers share one service object, and that sharing is what lets the second manager
        // see the first as busy.
        SmtVoiceCommandManager first = new SmtVoiceCommandManager(service);
        SmtVoiceCommandManager second = new SmtVoiceCommandManager(service);
        first.init(activity);
        second.init(activity);

        assertTrue(first.startRecongnize(callback(activity), SmtVoiceCommandManager.TYPE_TEXT, false));
        assertFalse(second.startRecongnize(callback(activity), SmtVoiceCommandManager.TYPE_TEXT, false));
        // Runs what is queued on the main looper, so the toast raised by the refusal is shown
        // before its text is read.
        ShadowLooper.shadowMainLooper().idle();

        // The latest toast must be the app's voice_input_is_recognizing string.
        assertEquals(activity.getString(com.draberen.notes.R.string.voice_input_is_recognizing),
                ShadowToast.getTextOfLatestToast());
    }
}
