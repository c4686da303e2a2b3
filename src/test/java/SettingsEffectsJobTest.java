/*
 * Changes settings from the hub and checks their effect on the note list, the editor, new notes,
 * the hub and the skinned views. startList must run first because it sets list, which openFromHub
 * uses. openFromHub goes from the list's settings button to the hub and then to a row's page, and
 * follow builds each started screen and records it in opened. backToList destroys every later
 * screen and brings the list back, and close destroys whatever is left in opened. Some tests call
 * close mid-way and start a new list so that the setting is read again at start-up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.EditText;

import com.bd.librag.LocalAiServer;
import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings changed through the hub change what the app shows: the sort order turns the note list
 * around, the large text size enlarges the editor's text, the markdown format makes new notes markdown, the chosen language shows in the hub,
 * dark mode gives the skinned views the dark skin's colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class SettingsEffectsJobTest {
    /**
     * Every controller built, in order; close and backToList walk it, and the language test reads
     * its last two entries.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The most recent note list from startList; a later startList replaces it.
     */
    private ActivityController<NewNotesActivity> list;

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    @Test
    public void sortOrderRowTurnsTheListAround() throws Exception {
        // The older note is one minute older, and the default order puts the newer note first, as
        // the assertion checks.
        long now = System.currentTimeMillis();
        insertNote("Order job older", now - 60_000);
        insertNote("Order job newer", now);
        Activity notes = startList();
        assertTrue(row(notes, "Order job newer") < row(notes, "Order job older"));

        Activity order = openFromHub(R.id.notes_order);
        // Choosing ascending takes effect only after the dialog's confirm button.
        order.findViewById(R.id.asc).performClick();
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        AppStart.idle();
        backToList(order);
        assertTrue(row(notes, "Order job older") < row(notes, "Order job newer"));
    }

    @Test
    public void largeTextRowEnlargesTheEditorText() throws Exception {
        // The text size is measured with the default setting, before the hub changes anything.
        float normal = editorTextSize(startList());
        Activity size = openFromHub(R.id.text_scale);
        size.findViewById(R.id.font_size_large_wrapper).performClick();
        backToList(size);
        // The list is closed and restarted so the new size is read at start, and the expected size
        // is 1.2 times the old, so 40 px becomes 48 px.
        close();
        assertEquals(normal * 1.2f, editorTextSize(startList()), 0.01f);
    }

    @Test
    public void markdownFormatRowMakesASharedTextAMarkdownNote() throws Exception {
        startList();
        // The hub row with id right_margin opens the note format page.
        Activity format = openFromHub(R.id.right_margin);
        format.findViewById(R.id.item_markdown_format).performClick();
        backToList(format);
        close();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Text shared to the app: the launcher activity hands it to the note creator.
        ActivityController<com.draberen.notes.Splash> splash = Robolectric.buildActivity(com.draberen.notes.Splash.class,
                new android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(android.content.Intent.EXTRA_TEXT, "Format job **note**")).setup();
        opened.add(splash);
        AppStart.idle();
        // follow opens the screen that the launcher hands the shared text to, which creates the
        // note.
        follow(splash.get());
        AppStart.idle();
        // The note is found by its shared text; the expected values are formatting mode 2 with the
        // markdown flag set.
        try (android.database.Cursor c = app.getContentResolver().query(NoteEditorJobTest.NOTES,
                new String[]{"formatting_mode", "markdown"}, "detail LIKE ?", new String[]{"%Format job%"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
    }

    @Test
    public void languageRowShowsTheChosenLanguageInTheHub() throws Exception {
        startList();
        Activity language = openFromHub(R.id.notes_language);
        unnamed.TestActivities.forgetOtherTests(RuntimeEnvironment.getApplication());
        android.widget.ListView rows = language.findViewById(R.id.language_list_view);
        rows.performItemClick(rows.getChildAt(2), 2, rows.getItemIdAtPosition(2)); // English
        AppStart.idle();
        // Picking a row changes the locale of the process-wide resources, which is why the locale
        // is set back at the end.
        assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        // follow added the hub and then the language page, so they are the last two entries in
        // opened.
        ActivityController<?> page = opened.get(opened.size() - 1);
        ActivityController<?> hub = opened.get(opened.size() - 2);
        page.pause().stop().destroy();
        // Resuming the hub after the page is destroyed makes it show the chosen language.
        hub.pause().resume();
        AppStart.idle();
        assertEquals("English", ((android.widget.TextView) hub.get().findViewById(R.id.show_language)).getText().toString());
        unnamed.NotesSettings.applyLocale(RuntimeEnvironment.getApplication(), 0);
    }

    @Test
    public void darkModeRowGivesTheSettingsTheDarkSkin() throws Exception {
        startList();
        // the app's start preloads the dark skin package (assets/dark_skin.zip) in the background
        java.lang.reflect.Field preloaded = com.draberen.notes.skin.framework.SkinManager.class.getDeclaredField("isDarkMode");
        preloaded.setAccessible(true);
        for (int i = 0; i < 100 && !preloaded.getBoolean(com.draberen.notes.skin.framework.SkinManager.getSharedInstance()); i++) {
            Thread.sleep(50);
        }
        Activity display = openFromHub(R.id.backgroud_settings);
        android.widget.TextView title = ((mitara.widget.ListContentItemCheckCompat) display.findViewById(R.id.dark_mode)).getTitleView();
        // The title's colour in the light skin is read from resources so it can be compared before
        // and after.
        int light = display.getColor(R.color.more_item_color_bg);
        assertEquals(light, title.getCurrentTextColor());
        try {
            display.findViewById(R.id.dark_mode).performClick();
            // After the dark-mode tap, the title must show the dark skin's fixed colour.
            assertEquals(0xFFDDDDDD, title.getCurrentTextColor());
        } finally {
            // Light mode is restored even when the dark check fails, because the skin manager is
            // shared by the whole process.
            display.findViewById(R.id.light_mode).performClick();
        }
        assertEquals(light, title.getCurrentTextColor());
    }

    /**
     * Opens a new note, reads the editor's text size, and goes back to the list.
     */
    private float editorTextSize(Activity notes) throws Exception {
        NoteEditorJobTest.tap(notes, "new_note_button");
        float size = ((EditText) NoteEditorJobTest.byId(notes, "list_rtf_view")).getTextSize();
        NoteEditorJobTest.tap(notes, "back_button");
        return size;
    }

    /**
     * modify_time sets where the note sorts in the list.
     */
    private static void insertNote(String text, long time) {
        ContentValues note = new ContentValues();
        note.put("title", text);
        note.put("detail", text);
        note.put("modify_time", time);
        RuntimeEnvironment.getApplication().getContentResolver().insert(NoteEditorJobTest.NOTES, note);
    }

    /** The position of the note's row in the list (the notes database is shared with other tests, so not all rows show). */
    private static int row(Activity notes, String text) {
        android.widget.ListView rows = (android.widget.ListView) NoteEditorJobTest.byId(notes, "listview_notes");
        android.widget.ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position, so rows that
            // are off screen are found too.
            if (AppStart.texts(adapter.getView(i, null, rows)).contains(text)) return i;
        }
        throw new AssertionError(text + " is not in the list");
    }

    /** The note list, started as the launcher starts it, the first-run dialog agreed. */
    private Activity startList() throws Exception {
        // A free port is found by binding to port 0, then the socket is closed; the property is
        // written only when unset, because the membership client reads it just once.
        if (System.getProperty("notes.vip.host") == null) { // the hub's membership client reads it once
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("notes.vip.host", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        LocalAiServer.INSTANCE.getServer();
        // The system hands the app's declared sync and push services to the list that binds them.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Each service is created and its onBind binder is registered for its own intent, so the
        // list's bindService calls get a working binder.
        for (android.app.Service service : new android.app.Service[]{
                Robolectric.buildService(com.draberen.common.sync.services.CommonSyncService.class).create().get(),
                Robolectric.buildService(com.draberen.common.push.service.CoreService.class).create().get()}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new android.content.Intent(app, service.getClass()),
                    new android.content.ComponentName(app, service.getClass()), service.onBind(null));
        }
        list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        opened.add(list);
        AppStart.idle();
        // The first-run dialog is agreed to before the list is returned, so later taps reach the
        // list.
        AppStart.agreeToFirstRunDialog();
        return list.get();
    }

    /** The list's settings button, then the hub's row; the list goes to the background meanwhile. */
    private Activity openFromHub(int row) throws Exception {
        list.get().findViewById(R.id.settings_button).performClick();
        Activity hub = follow(list.get());
        // The list is paused and stopped, as when the hub covers it.
        list.pause().stop();
        hub.findViewById(row).performClick();
        AppStart.idle();
        return follow(hub);
    }

    /** Leaves the settings screen and the hub; the list comes back to the front. */
    private void backToList(Activity screen) throws Exception {
        // Runs from the newest entry down to index 1, skipping the current list and screens that
        // are already destroyed.
        for (int i = opened.size() - 1; i > 0; i--) {
            ActivityController<?> c = opened.get(i);
            if (c.get() != list.get() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // restart and resume bring the stopped list back to the front.
        list.restart().resume();
        AppStart.idle();
    }

    private Activity follow(Activity from) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> c;
        try {
            // The hub is opened by its action: the system finds the activity that answers it.
            String name = next.getComponent() != null ? next.getComponent().getClassName()
                    : from.getPackageManager().resolveActivity(next, 0).activityInfo.name;
            // setup takes the activity to the resumed state with the started intent.
            c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Recording the controller lets close and backToList tear the screen down later.
        opened.add(c);
        return c.get();
    }
}
