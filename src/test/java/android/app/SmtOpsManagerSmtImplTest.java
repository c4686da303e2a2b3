/*
 * Checks that a mode written under an operation's numeric code is read back under its string name
 * and reported to a watcher. The test installs an SmtOpsManager as the context's "smtops" system
 * service and registers a watcher that records package names. It then reads, sets and rereads the
 * camera mode for 1000 and one package.
 */
package android.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/** Per-app permission modes go through the "smtops" system service (its stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmtOpsManagerSmtImplTest {

    @Test
    public void aModeSetByCodeIsReadByNameAndWatched() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowContextImpl shadow = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        // Set on the base context's shadow before any operation call, so that looking up "smtops"
        // from the application finds this instance.
        shadow.setSystemService("smtops", new SmtOpsManager());
        SmtOpsManagerSmtImpl ops = new SmtOpsManagerSmtImpl();
        List<String> changed = new ArrayList<>();
        // Watching starts before the write, so the setMode below triggers the callback, which
        // keeps only the package name.
        ops.startWatchingMode(context, SmtOpsManagerSmtImpl.OPSTR_CAMERA, "com.draberen.notes",
                (op, pkg) -> changed.add(pkg));

        // Before any write, the camera operation reads as MODE_ALLOWED.
        assertEquals(SmtOpsManagerSmtImpl.MODE_ALLOWED,
                ops.checkOp(context, SmtOpsManagerSmtImpl.OPSTR_CAMERA, 1000, "com.draberen.notes"));
        ops.setMode(context, SmtOpsManagerSmtImpl.OP_CAMERA, 1000, "com.draberen.notes",
                SmtOpsManagerSmtImpl.MODE_IGNORED);
        assertEquals(SmtOpsManagerSmtImpl.MODE_IGNORED,
                ops.checkOp(context, SmtOpsManagerSmtImpl.OPSTR_CAMERA, 1000, "com.draberen.notes"));
        // The watcher fired exactly once, for the watched package.
        assertEquals(List.of("com.draberen.notes"), changed);
    }
}
