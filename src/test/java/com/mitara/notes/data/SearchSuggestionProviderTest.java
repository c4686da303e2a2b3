/*
 * Registers the notes provider and the search suggestion provider, then inserts two notes through
 * the notes URI. It queries the suggestion URI with a word found in only one note. That note's
 * text must come back as the single suggestion.
 */
package com.mitara.notes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitara.notes.NotesApplication;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Global search: the suggestion provider finds the notes whose text holds the query (a word only
 * this test writes: the notes database lives as long as the test JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class SearchSuggestionProviderTest {
    /**
     * search_suggest_query is the path the search framework uses for suggestion queries.
     */
    private static final Uri SUGGEST =
            Uri.parse("content://com.draberen.notes.SearchSuggestionProvider/search_suggest_query");
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The notes provider must be registered before the inserts below, and the suggestion
        // provider before the suggestion query.
        Robolectric.buildContentProvider(NotesProvider.class).create("com.draberen.notes.notesinfo");
        Robolectric.buildContentProvider(SearchSuggestionProvider.class)
                .create("com.draberen.notes.SearchSuggestionProvider");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String detail : new String[]{"shopping\nquinces, bread", "call the plumber"}) {
            ContentValues values = new ContentValues();
            values.put("detail", detail);
            values.put("modify_time", System.currentTimeMillis());
            resolver.insert(NotesProvider.notesFileUri, values);
        }
    }

    @Test
    public void suggestsOnlyTheNotesHoldingTheQuery() {
        // The query word travels in selectionArgs with a null selection string.
        try (Cursor c = resolver.query(SUGGEST, null, null, new String[]{"quinces"}, null)) {
            // Only the first note contains the word, so exactly one row comes back.
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            // suggest_text_1 carries the note's whole detail text, newline included.
            assertEquals("shopping\nquinces, bread", c.getString(c.getColumnIndex("suggest_text_1")));
        }
    }
}
