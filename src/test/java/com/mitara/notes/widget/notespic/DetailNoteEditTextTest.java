/*
 * Attaches a DetailNoteEditText to an activity, sets a selection and checks whether the
 * AI-selection listener is handed the selected text. After hideAiMenu(true), a new selection no
 * longer reaches the listener.
 */
package com.mitara.notes.widget.notespic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Selecting text in the editor offers it to the AI menu, unless the menu is hidden for the note. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DetailNoteEditTextTest {
    /**
     * Last text the listener received, reset to null before the second check.
     */
    private String offered;

    @Test
    public void selectionIsOfferedUnlessAiMenuHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailNoteEditText edit = new DetailNoteEditText(activity);
        activity.setContentView(edit);
        edit.setText("hello world");
        edit.requestFocus();
        edit.setOnSelectionAIListener((tv, text) -> offered = text);

        // Characters 6 to 11 of "hello world" are "world", which is what the listener must get.
        edit.setSelection(6, 11);
        assertEquals("world", offered);

        offered = null;
        edit.hideAiMenu(true);
        // Selects "hello"; with the menu hidden, offered stays null.
        edit.setSelection(0, 5);
        assertNull(offered);
    }
}
