/*
 * Robolectric tests for crash capture. setUp clears static singletons so that CrashCapture.init
 * runs as it would in a fresh process, and each test then checks one behaviour. An uncaught
 * exception must leave one report directory holding the stack and its first step file, and must
 * still reach the previous default handler. A report whose upload fails must be kept. A resumed
 * activity must mark the app as in the foreground. Init with false must keep the platform handler.
 * An upload must reach a local HTTP server at the configured path.
 */
package com.bytedance.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ActivityLifecycleTracker;
import unnamed.ApiResult;
import unnamed.JavaCrashHandler;
import unnamed.CrashPaths;
import unnamed.CrashCapture;
import unnamed.CrashUploadClient;
import unnamed.CrashUploadManager;

/**
 * Crash capture as the app starts it (CrashCapture.init, from AppInitializer): an uncaught crash
 * is written with its report steps; reports go to the host of the crash setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashCaptureTest {

    /** A started app in this JVM set crash capture up for its own Application: set up again, as a new process would. */
    @Before
    public void setUp() {
        // Clears the initialised flag and the cached Application, context and handler from any
        // earlier init, so each test's init starts from nothing.
        ReflectionHelpers.setStaticField(NpthCore.class, "sInitialized", false);
        ReflectionHelpers.setStaticField(CrashRuntime.class, "application", null);
        ReflectionHelpers.setStaticField(CrashRuntime.class, "appContext", null);
        ReflectionHelpers.setStaticField(JavaCrashHandler.class, "sInstance", null);
    }

    @Test
    public void uncaughtCrashIsWrittenThenHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // Set before init, so it is the default handler that init finds and passes the crash on
        // to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        CrashCapture.init(app, true);

        IllegalStateException crash = new IllegalStateException("boom in note list");
        // Calls whichever default handler init installed, using a Thread object that is never
        // started.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);

        // The platform's handler still gets the crash after the report is written.
        assertSame(crash, handedOn.get());
        File[] dirs = CrashPaths.getCrashLogJavaDir(app).listFiles(File::isDirectory);
        assertNotNull(dirs);
        // Exactly one report directory must exist after the single crash.
        assertEquals(1, dirs.length);
        // The directory name is passed as the failure message and must not contain _ignore_.
        assertTrue(dirs[0].getName(), !dirs[0].getName().contains("_ignore_"));
        String stack = new String(Files.readAllBytes(new File(dirs[0], "logEventStack").toPath()), StandardCharsets.UTF_8);
        assertTrue(stack, stack.contains("boom in note list"));
        // The Java crash disposer saved the collected report steps next to the stack.
        File step0 = CrashPaths.getSuffixedFile(dirs[0], ".0");
        // The .0-suffixed file is the first saved step; it must exist and contain crash_time.
        assertTrue(step0.getPath(), step0.exists());
        assertTrue(new String(Files.readAllBytes(step0.toPath()), StandardCharsets.UTF_8).contains("crash_time"));
        // The handler must hold a marker for this report directory's name after the write.
        assertTrue(JavaCrashHandler.getInstance().hasMarker(dirs[0].getName()));
    }

    /** No crash server answers on this machine: the next start's failed upload keeps the report for a later one. */
    @Test
    public void aReportWhoseUploadFailsIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // A no-op handler, so passing the crash on does nothing.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        CrashCapture.init(app, true);
        // Listed before the crash, so the directory the crash writes can be told apart from any
        // already there.
        List<File> before = Arrays.asList(CrashPaths.getCrashLogJavaDir(app).listFiles());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
        File written = null;
        // The directory absent from the earlier listing is this crash's; if several are new, the
        // last one listed is kept.
        for (File dir : CrashPaths.getCrashLogJavaDir(app).listFiles(File::isDirectory)) {
            if (!before.contains(dir)) written = dir;
        }
        assertNotNull(written);

        // The next start's upload pass, in a new process.
        ReflectionHelpers.setStaticField(JavaCrashHandler.class, "sInstance", null);
        // Both singletons are cleared so that startUpload builds its state as a new process would.
        ReflectionHelpers.setStaticField(CrashUploadManager.class, "instance", null);
        // isFinished is asserted right after this call, so the pass must complete before
        // startUpload returns.
        CrashUploadManager.getInstance().startUpload(true);
        assertTrue(CrashUploadManager.getInstance().isFinished());
        // The report directory still exists after the failed upload.
        assertTrue(written.getPath(), written.isDirectory());
    }

    @Test
    public void aResumedActivityPutsTheAppInTheForeground() {
        // Cleared so the tracker read below is the one created by this init.
        ReflectionHelpers.setStaticField(ActivityLifecycleTracker.class, "instance", null);
        CrashCapture.init(RuntimeEnvironment.getApplication(), true);
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        // setup drives the activity through create, start and resume.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(tracker.isInForeground());
    }

    @Test
    public void captureSwitchedOffLeavesThePlatformHandler() {
        Thread.UncaughtExceptionHandler platform = (t, e) -> { };
        Thread.setDefaultUncaughtExceptionHandler(platform);
        // With capture off, the default handler must stay the very object set just before.
        CrashCapture.init(RuntimeEnvironment.getApplication(), false);
        assertSame(platform, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void reportGoesToTheHostOfTheSetting() throws Exception {
        // Port 0 lets the operating system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicReference<String> received = new AtomicReference<>();
        server.createContext("/", exchange -> {
            // The request body arrives gzip-compressed; it is unzipped, then recorded after the
            // request path.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                received.set(exchange.getRequestURI().getPath() + " " + out.toString("UTF-8"));
            }
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = CrashRuntime.getConfigManager().getJavaCrashUploadUrl()
                    .replace("127.0.0.1:18090", "127.0.0.1:" + server.getAddress().getPort());
            assertTrue(url, url.startsWith("http://127.0.0.1:"));
            // Four copies of a one-frame stack line inside a JSON data field; the \n stays an
            // escaped sequence within the string.
            String report = "{\"data\":\"" + "java.lang.IllegalStateException: boom\\n\\tat a.B.c(B.java:1)".repeat(4) + "\"}";
            ApiResult result = CrashUploadClient.uploadCrashLog(url, report);
            assertTrue(result.isSuccess());
            // The server must see the configured path and, once unzipped, exactly the JSON that
            // was sent.
            assertEquals("/monitor/collect/c/crash " + report, received.get());
        } finally {
            server.stop(0);
        }
    }
}
