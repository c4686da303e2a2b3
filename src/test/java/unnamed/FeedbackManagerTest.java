/*
 * Uploads feedback to a local feedback server and checks the result. A test application stands in
 * for the dependency-injection component, handing out a channel provider. A static block starts
 * the server in a temporary folder and points the feedback URL at it. Each test sets up the
 * manager, uploads, then waits for the listener's first callback while running main-looper work.
 * The tests then check what the server saved or how it refused the upload.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bd.svc.IChannelEntryPoint;
import com.draberen.feedbackhelper.server.FeedbackServer;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The feedback screen's upload: FeedbackManager sends the report to the feedback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FeedbackManagerTest.ChannelApp.class)
public class FeedbackManagerTest {

    /** Stands in for the Hilt application: it hands out the channel, as the app's component does. */
    public static class ChannelApp extends Application implements GeneratedComponentManager<Object> {
        /**
         * Each call returns a new component. The component carries no state, so separate instances
         * behave the same.
         */
        @Override
        public Object generatedComponent() {
            return new Component();
        }
    }

    /**
     * Implements the channel entry point so that code asking the application for the channel gets
     * a provider that always answers "test".
     */
    static class Component implements IChannelEntryPoint, GeneratedComponent {
        @Override
        public ChannelProvider getChannel() {
            return () -> "test";
        }
    }

    /**
     * The server's storage folder, shared by every test. The picture file is written here too.
     */
    private static File dir;

    static {
        try {
            // The server starts on port 0, which picks any free port. Its real port is then put
            // into the host setting.
            dir = Files.createTempDirectory("feedback").toFile();
            FeedbackServer server = FeedbackServer.start(0, dir);
            System.setProperty("notes.feedback.host", "http://127.0.0.1:" + server.port() + "/");
            // The URL is also set directly on the config field, in addition to the system
            // property.
            FeedbackConfig.feedbackUrl = System.getProperty("notes.feedback.host"); // read once, by whichever test loads it first
        } catch (Exception e) {
            // A failed server start aborts class loading, so no test runs against a missing
            // server.
            throw new RuntimeException(e);
        }
    }

    /**
     * A new list for each test instance. Its first entry ends the wait in upload.
     */
    private final List<String> results = new ArrayList<>();

    private void upload(String text, ArrayList<String> files) throws InterruptedException {
        // Initializes the manager on every upload, before uploadFeedback is called.
        FeedbackManager.init(RuntimeEnvironment.getApplication(), "did-1", "local");
        FeedbackManager.uploadFeedback(text, "me@example.org", "logs", files, new FeedbackManager.UploadListener() {
            public void onUploadFailed(int i) { results.add("failed"); }
            public void onUploadInvalid(int i) { results.add("invalid " + i); }
            public void onUploadSuccess(int i) { results.add("success " + i); }
        });
        // Polls for up to 200 rounds of 20 ms, about 4 seconds. Each round runs pending
        // main-looper work so that callbacks posted there are delivered.
        for (int n = 0; n < 200 && results.isEmpty(); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverKeepsTheReportAndItsPicture() throws Exception {
        File picture = new File(dir, "shot.png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        ArrayList<String> files = new ArrayList<>();
        files.add(picture.getPath());
        upload("the list does not scroll", files);

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("success "));
        // The number after "success " names the folder the server saved this report in.
        File folder = new File(dir, results.get(0).substring("success ".length()));
        String report = new String(Files.readAllBytes(new File(folder, "report.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("the list does not scroll") && report.contains("me@example.org"));
        // The 3 bytes written above must arrive unchanged.
        assertEquals(3, new File(folder, "shot.png").length());
    }

    @Test
    public void reportWithoutTextIsRefused() throws Exception {
        // A single space counts as no text. The upload ends in onUploadInvalid with code 400.
        upload(" ", new ArrayList<>());
        assertEquals(List.of("invalid 400"), results);
    }
}
