/*
 * Registers a VoiceAssistantCallbackHandlerProxy around a recording handler with the voice
 * assistant service object, then starts recognition. The service's callback calls must reach the
 * handler through the proxy in this order: record start, record end, then a no-match error.
 * Afterwards the service reports that it is not recognising.
 */
package mitara.app.voiceassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A voice-assistant client hears the service's callbacks through the handler proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceAssistantCallbackHandlerProxyTest {

    @Test
    public void recognitionEventsReachTheHandler() throws Exception {
        List<String> events = new ArrayList<>();
        // Each callback appends one label, and the error label includes the code so the assertion
        // checks which error came.
        VoiceAssistantCallbackHandler handler = new VoiceAssistantCallbackHandler() {
            public void onBuffer(byte[] buffer) { events.add("buffer"); }
            public void onError(int error, int nextAction, boolean userDefined) { events.add("error " + error); }
            public void onPartialResult(String partialResult) { events.add("partial"); }
            public void onRecordEnd() { events.add("end"); }
            public void onRecordStart() { events.add("start"); }
            public void onResultRecived(String sentence, int error, boolean callback) { events.add("result"); }
            public void onVolumeUpdate(int volume) { events.add("volume"); }
        };
        IVoiceAssistantService service =
                IVoiceAssistantService.Stub.asInterface(new VoiceAssistantServiceStandIn());
        // The proxy is the registered callback and the handler only receives through it; the same
        // package name is passed to register and to start.
        service.registerCallback(new VoiceAssistantCallbackHandlerProxy(handler), "com.draberen.notes");
        service.startRecongnize("com.draberen.notes", 0, null);

        // Checked straight after startRecongnize returns, so the callbacks run within that call.
        // No partial result, result, buffer or volume event is expected.
        assertEquals(List.of("start", "end", "error " + VoiceAssistantServiceStandIn.ERROR_NO_MATCH), events);
        assertFalse(service.isRecognizing());
    }
}
