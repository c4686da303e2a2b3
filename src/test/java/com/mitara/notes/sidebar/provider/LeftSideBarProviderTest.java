/*
 * Creates NotesProvider and registers an observer on LeftSideBarProvider.folderUri. It then
 * creates LeftSideBarProvider and waits up to about 5 s for the observer to be told of a change.
 * The wait runs the main looper each round, so work the provider posts there can reach
 * notifyChange.
 */
package com.mitara.notes.sidebar.provider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Looper;

import com.mitara.notes.data.NotesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The system sidebar's folder list: once the folders are loaded, readers are told to re-query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeftSideBarProviderTest {
    @Test
    public void loadingTheFoldersNotifiesTheSidebar() {
        // Registered under this authority first, so resolver calls to that authority reach it once
        // LeftSideBarProvider starts.
        Robolectric.buildContentProvider(NotesProvider.class).create("com.draberen.notes.notesinfo");
        // A one-element array lets the anonymous observer set a value that the test thread reads,
        // which a plain local variable could not.
        final boolean[] changed = {false};
        RuntimeEnvironment.getApplication().getContentResolver().registerContentObserver(
                LeftSideBarProvider.folderUri, false, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changed[0] = true;
                    }
                });
        Robolectric.buildContentProvider(LeftSideBarProvider.class)
                .create("com.mitara.notes.FolderContentProvider");
        // Up to 50 rounds of 100 ms, about 5 s. An interrupt ends the wait early, and the
        // assertion then reports whatever was seen.
        for (int i = 0; i < 50 && !changed[0]; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { break; }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(changed[0]);
    }
}
