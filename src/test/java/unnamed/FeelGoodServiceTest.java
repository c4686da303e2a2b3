package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mitara.notes.NotesApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The survey prompt: after the survey client is set up as the app does (SurveyInitializer), a cold
 * launch reports to the survey server (the notes.survey.host setting, where the test listens); a
 * survey in its answer raises the settings red dot until the dot is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeelGoodServiceTest {
    private HttpServer server;
    private final StringBuilder received = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        // The survey host setting is read once per process (SurveyUrls), maybe by an app started
        // earlier in this JVM: the test's server listens where it points.
        int port = java.net.URI.create(SurveyUrls.getReportUrl(null)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.append(exchange.getRequestURI().getPath()).append(' ').append(body.toString("UTF-8"));
            byte[] out = "{\"data\":{\"task_ids\":[\"survey-1\"]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        ReflectionHelpers.setStaticField(NotesApplication.class, "appContext", RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void coldLaunchSurveyRaisesTheRedDotUntilTapped() throws Exception {
        new SurveyInitializer().init(RuntimeEnvironment.getApplication());
        AtomicBoolean answered = new AtomicBoolean();
        FeelGoodService.triggerColdLaunch(() -> answered.set(true));
        for (int i = 0; i < 200 && !answered.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(received.toString(), received.toString().startsWith("/athena/survey/platform/action/report/ "));
        assertTrue(received.toString(), received.toString().contains("\"event_id\":\"cold_launch\""));
        assertTrue(answered.get());
        assertTrue(FeelGoodService.isPromptPending());

        FeelGoodService.onRedDotClicked();
        assertFalse(FeelGoodService.isPromptPending());
    }
}
