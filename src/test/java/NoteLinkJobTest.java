import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.EditText;

import com.mitara.notes.MyURLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Links in a note, from the started app: the opened note shows them as links, and a tap offers or starts the intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class NoteLinkJobTest {

    @Test
    public void tappingALinkStartsItsTask() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE", "android.permission.READ_CONTACTS");
        NoteListJobsTest.insertNote("Link job 13800138000 http://example.com a@example.com");
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Link job");
        EditText note = (EditText) NoteEditorJobTest.byId(screen, "list_rtf_view");
        assertEquals(3, note.getText().getSpans(0, note.length(), MyURLSpan.class).length);
        assertEquals("http://example.com", started(note, "example", null).getDataString());
        assertEquals("tel:13800138000", started(note, "13800", "Dialog call").getDataString());
        assertEquals("smsto:13800138000", started(note, "13800", "Dialog send message").getDataString());
        assertEquals(Intent.ACTION_INSERT, started(note, "13800", "Dialog add contact").getAction());
        assertEquals("mailto:a@example.com", started(note, "a@example", "Dialog send mail").getDataString());
    }

    @Test
    public void callAsksForThePhonePermissionAndDialsOnlyOnceGranted() throws Exception {
        NoteListJobsTest.insertNote("Call job 13900139000");
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Call job");
        EditText note = (EditText) NoteEditorJobTest.byId(screen, "list_rtf_view");
        tap(note, "13900", "Dialog call");
        // The system's permission screen opens instead of the dialer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals("android.permission.CALL_PHONE", asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertEquals("tel:13900139000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** Taps the link under the word and the menu item; the intent the app started. */
    static Intent started(EditText note, String word, String menuItem) throws InterruptedException {
        tap(note, word, menuItem);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a tap on " + word + " starts an activity", intent != null);
        return intent;
    }

    /** Taps the link under the word as a finger does, then the menu item (if any). */
    static void tap(EditText note, String word, String menuItem) throws InterruptedException {
        int offset = note.getText().toString().indexOf(word) + 2;
        Layout layout = note.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + note.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + note.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        note.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        note.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // On a phone the menu or the started app takes the window focus, which ends the pressed
        // view's long-press wait; Robolectric moves no focus, so do it here.
        note.getRootView().dispatchWindowFocusChanged(false);
        AppStart.idle();
        if (menuItem != null) {
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue("the link's menu shows", menu != null && menu.isShowing());
            assertTrue(menuItem, AppStart.tapText(menu.getWindow().getDecorView(), menuItem));
            AppStart.idle();
            if (menu.isShowing()) menu.dismiss();
        }
    }
}
