/*
 * Tests NotesProvider through the application's content resolver. Notes are written through
 * notesFileUri, and a position table reached through notesPosUri is checked: one row per note,
 * lookup by source_id, and pos_dirty set when a note is marked deleted. The database helper
 * singleton is cleared before and after each test, so every test opens its own database. The last
 * test plants a version 5 database file and checks that its notes survive the upgrade.
 */
package com.mitara.notes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.mitara.notes.NotesApplication;

import unnamed.NotesDatabaseHelper;

/** The notes data store: a note written through the provider is read back with its position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotesProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The helper is a process-wide singleton: open this test's database, as a new process would.
        ReflectionHelpers.setStaticField(NotesDatabaseHelper.class, "sInstance", null);
        // Creating the provider under its authority registers it, so the resolver routes the
        // notesinfo URIs to it.
        Robolectric.buildContentProvider(NotesProvider.class).create("com.draberen.notes.notesinfo");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        // Later tests open their own database, not this test's.
        ReflectionHelpers.setStaticField(NotesDatabaseHelper.class, "sInstance", null);
    }

    @Test
    public void insertedNoteIsReadBackDirtyWithAPosition() {
        ContentValues values = new ContentValues();
        values.put("title", "shopping");
        values.put("detail", "shopping\nmilk, bread");
        values.put("modify_time", 1000L);
        // The returned URI ends in the new row's id, which is used below both as a note URI and as
        // the notesId argument.
        Uri uri = resolver.insert(NotesProvider.notesFileUri, values);
        assertNotNull(uri);

        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("shopping\nmilk, bread", c.getString(c.getColumnIndex("detail")));
            // An insert from the app, without the sync-adapter parameter, is stored with dirty 1,
            // marking it as a local change.
            assertEquals(1, c.getInt(c.getColumnIndex("dirty")));
        }
        try (Cursor pos = resolver.query(NotesProvider.notesPosUri, null, "notesId = ?",
                new String[]{uri.getLastPathSegment()}, null)) {
            // Exactly one position row exists for the new note's id.
            assertEquals(1, pos.getCount());
        }
    }

    @Test
    public void syncAdapterInsertStaysClean() {
        ContentValues values = new ContentValues();
        values.put("detail", "from the server");
        values.put("source_id", "s-1");
        values.put("dirty", 0);
        // With caller_is_syncadapter=true and dirty 0 supplied, the row keeps dirty 0, unlike the
        // app insert in the first test.
        Uri uri = resolver.insert(NotesProvider.notesFileUri.buildUpon()
                .appendQueryParameter("caller_is_syncadapter", "true").build(), values);

        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(c.getColumnIndex("dirty")));
        }
    }

    @Test
    public void positionIsFoundByTheNotesSourceId() {
        ContentValues values = new ContentValues();
        values.put("detail", "synced");
        values.put("source_id", "s-2");
        Uri uri = resolver.insert(NotesProvider.notesFileUri, values);

        // The position URI is filtered by source_id, and the row found must name the inserted
        // note's id in notesId.
        try (Cursor pos = resolver.query(NotesProvider.notesPosUri, null, "source_id = ?",
                new String[]{"s-2"}, null)) {
            assertTrue(pos.moveToFirst());
            assertEquals(uri.getLastPathSegment(), pos.getString(pos.getColumnIndex("notesId")));
        }
    }

    @Test
    public void markingDeletedWithSelectionArgsFlagsThePosition() {
        ContentValues values = new ContentValues();
        values.put("detail", "old list");
        String id = resolver.insert(NotesProvider.notesFileUri, values).getLastPathSegment();
        ContentValues clean = new ContentValues();
        clean.put("pos_dirty", 0);
        // Clearing pos_dirty first means a 1 read at the end can come only from the deletion
        // update.
        resolver.update(NotesProvider.notesPosUri, clean, "notesId = ?", new String[]{id});

        ContentValues deleted = new ContentValues();
        deleted.put("deleted", 1);
        deleted.put("dirty", 1);
        // The id reaches the provider only through selectionArgs behind a ? placeholder; the test
        // expects the matching position row to be flagged anyway.
        resolver.update(NotesProvider.notesFileUri, deleted, "_id = ?", new String[]{id});

        try (Cursor pos = resolver.query(NotesProvider.notesPosUri, null, "notesId = ?", new String[]{id}, null)) {
            assertTrue(pos.moveToFirst());
            assertEquals(1, pos.getInt(pos.getColumnIndex("pos_dirty")));
        }
    }

    @Test
    public void notesOfAVersionFiveDatabaseAreKeptByTheUpgrade() {
        // The file is written before any query goes through the resolver, so the provider's
        // database opens on this existing file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("notes_info.db").getPath(), null);
        // Only the old columns exist: title, dirty and source_id, which the other tests use, are
        // absent.
        old.execSQL("CREATE TABLE notes_file(_id INTEGER PRIMARY KEY AUTOINCREMENT, modify_time LONG, "
                + "pos INTEGER, location TEXT, weather INTEGER, favorite INTEGER, detail TEXT)");
        // Java turns the \n into a real newline before SQLite sees the string, so the stored text
        // spans two lines.
        old.execSQL("INSERT INTO notes_file VALUES (1, 1000, 1, '', 0, 0, 'shopping\nmilk')");
        old.execSQL("INSERT INTO notes_file VALUES (2, 2000, 2, '', 0, 1, 'call mum')");
        // Version 5 is stored as the file's user version, the number the upgrade starts from.
        old.setVersion(5);
        old.close();
        // The upgrade steps read the context the started app keeps (NotesApplication.getAppContext).
        ReflectionHelpers.setStaticField(NotesApplication.class, "appContext", RuntimeEnvironment.getApplication());

        // Ordering by modify_time puts note 1 (1000) before note 2 (2000), which the two cursor
        // moves below rely on.
        try (Cursor c = resolver.query(NotesProvider.notesFileUri, null, "_id IN (1, 2)", null, "modify_time")) {
            assertEquals(2, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("shopping\nmilk", c.getString(c.getColumnIndex("detail")));
            assertTrue(c.moveToNext());
            assertEquals("call mum", c.getString(c.getColumnIndex("detail")));
        }
    }
}
