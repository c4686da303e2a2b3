/*
 * Checks the app's part in system global search under Robolectric. One test finds the single
 * activity answering ACTION_SEARCH in this package, asks SearchManager for suggestions through
 * that activity's searchable metadata, and rebuilds from the first suggestion row the intent a
 * tapped suggestion starts. It then launches that intent and expects the note's title on screen.
 * The other test moves a note into the recycle bin and queries the suggestion provider directly,
 * expecting no rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Global search as the system runs it: it asks the searchable activity's suggestion provider for
 * the query, and a tapped suggestion starts that activity with the row's action, data and query.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class GlobalSearchJobTest {
    @Test
    public void tappedSuggestionOpensTheNote() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NoteListJobsTest.insertNote("Global search job note");
        // GET_META_DATA is needed for activityInfo.metaData to be filled; without it the
        // searchable key could not be read.
        List<android.content.pm.ResolveInfo> found = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        // Exactly one activity in the package may answer a search, so the suggestion intent
        // targets it without ambiguity.
        assertEquals(1, found.size());
        ActivityInfo searchable = found.get(0).activityInfo;
        assertTrue(searchable.metaData.containsKey("android.app.searchable"));

        // The system's search asks the provider as the activity's xml/searchable tells it.
        android.app.SearchableInfo info = android.app.SearchableInfo.getActivityMetaData(app, searchable, 0);
        Intent open;
        // The words "search job" appear in the stored title "Global search job note", so that note
        // should come back as a suggestion.
        try (Cursor c = ((SearchManager) app.getSystemService(Context.SEARCH_SERVICE)).getSuggestions(info, "search job")) {
            assertTrue(c.moveToFirst());
            // The action, data and extra-data columns of the row, plus the typed query, go into
            // the intent as the system's search would send them on a tap.
            open = new Intent(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_ACTION)))
                    .setData(Uri.parse(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA))))
                    .putExtra(SearchManager.USER_QUERY, "search job")
                    .putExtra(SearchManager.EXTRA_DATA_KEY, c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)))
                    .setClassName(app.getPackageName(), searchable.name);
        }

        Activity screen = AppStart.launch(open);

        // The class is compared by name, so the test does not depend on that class being visible
        // to it.
        assertEquals("com.mitara.notes.ShowGlobalSearchResultActivity", screen.getClass().getName());
        assertTrue(AppStart.texts(screen.getWindow().getDecorView()).contains("Global search job note"));
    }

    @Test
    public void notesInTheRecycleBinAreNotSuggested() {
        long id = NoteListJobsTest.insertNote("Trashed kumquat receipt");
        android.content.ContentValues trash = new android.content.ContentValues();
        trash.put("folder_type", 3); // the recycle bin
        RuntimeEnvironment.getApplication().getContentResolver().update(NoteEditorJobTest.NOTES, trash, "_id = ?",
                new String[]{String.valueOf(id)});
        // SUGGEST_URI_PATH_QUERY is the path the system's search appends to a provider's authority
        // when it asks for suggestions.
        Uri suggest = Uri.parse("content://com.draberen.notes.SearchSuggestionProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // The search word goes as the single selection argument, the form the system's search uses
        // when the searchable declares a selection.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(suggest, null, " ? ", new String[]{"kumquat"}, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
