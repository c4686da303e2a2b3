/*
 * Reads the launcher activity's shortcuts resource into an ordered map from shortcut id to intent,
 * then uses those intents as a launcher would. It opens the recent-note shortcut after a note is
 * inserted, then the create-note shortcut, and checks what each screen shows. The declared sync
 * service is bound through the shadow application first, because the list binds it when it starts.
 * Helpers from other job tests insert the note, launch activities and idle the looper.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

/** The launcher's shortcuts as a launcher reads them from the launcher activity's android.app.shortcuts, then tapped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class LauncherShortcutsJobTest {
    /**
     * Namespace URI of the android: attributes; getAttributeValue returns null for shortcutId,
     * targetClass and the others without it.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void recentNoteAndNewNoteShortcutsOpenTheEditor() throws Exception {
        Map<String, Intent> shortcuts = shortcuts();
        // A LinkedHashMap's keySet keeps insertion order, so this string also pins the order the
        // shortcuts appear in the XML.
        assertEquals("[create_note, show_recent_note, search_note]", shortcuts.keySet().toString());
        Context app = RuntimeEnvironment.getApplication();
        // Only an exported activity can be started from another app's process, such as the
        // launcher's.
        assertTrue("a launcher may start it", app.getPackageManager().getActivityInfo(shortcuts.get("create_note").getComponent(), 0).exported);
        // the list binds the app's declared sync service: the system hands it over
        android.app.Service sync = org.robolectric.Robolectric.buildService(com.draberen.common.sync.services.CommonSyncService.class).create().get();
        // Maps the service's intent to the binder from onBind, so the app's bindService call
        // connects to this instance.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, sync.getClass()), new ComponentName(app, sync.getClass()), sync.onBind(null));
        NoteListJobsTest.insertNote("Shortcut recent note text");
        Activity recent = AppStart.launch(shortcuts.get("show_recent_note"));
        for (int i = 0; i < 3; i++) AppStart.idle();
        assertTrue(AppStart.texts(recent.getWindow().getDecorView()).contains("Shortcut recent note text"));

        Activity created = AppStart.launch(shortcuts.get("create_note"));
        for (int i = 0; i < 3; i++) AppStart.idle();
        View editor = NoteEditorJobTest.byId(created, "list_rtf_view");
        assertTrue("a new note opens in the editor", editor != null && editor.isShown());
        // An empty editor shows the shortcut made a new note rather than reopening the recent one.
        assertTrue(((android.widget.TextView) editor).getText().toString().isEmpty());
    }

    /** Each shortcut's id and intent, read from the resource the launcher activity names. */
    static Map<String, Intent> shortcuts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first matching launcher activity; the lookup throws if the package declares
        // none.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launcher, PackageManager.GET_META_DATA).get(0).activityInfo;
        Map<String, Intent> found = new LinkedHashMap<>();
        // The id persists across parser events, so each intent and extra attaches to the most
        // recent shortcut tag.
        String id = null;
        // The meta-data holds the shortcuts XML's resource id; try-with-resources closes the
        // parser.
        try (XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt("android.app.shortcuts"))) {
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                // Only start tags carry the attributes read here; end tags and text are skipped.
                if (event != XmlPullParser.START_TAG) continue;
                if ("shortcut".equals(xml.getName())) {
                    id = xml.getAttributeValue(ANDROID, "shortcutId");
                } else if ("intent".equals(xml.getName())) {
                    // One intent per shortcut id; a second intent tag under the same shortcut
                    // would replace the first in the map.
                    found.put(id, new Intent(xml.getAttributeValue(ANDROID, "action")).setComponent(new ComponentName(
                            xml.getAttributeValue(ANDROID, "targetPackage"), xml.getAttributeValue(ANDROID, "targetClass"))));
                } else if ("extra".equals(xml.getName())) {
                    // The extra is added to the current shortcut's intent, so it needs an intent
                    // tag before it.
                    found.get(id).putExtra(xml.getAttributeValue(ANDROID, "name"), xml.getAttributeValue(ANDROID, "value"));
                }
            }
        }
        return found;
    }
}
