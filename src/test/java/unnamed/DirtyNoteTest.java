/*
 * Checks two things about the note record. Setting its detail splits it into attachment parts. Its
 * comparison methods treat a JSON copy of the note as matching until the copy's detail changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The note record the sync engine uploads: image parts of the detail, and what counts as the same content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirtyNoteTest {
    @Test
    public void detailSplitsIntoTextAndImageParts() {
        DirtyNote note = new DirtyNote();
        note.setField("_id", "7");
        // Text, then one image tag, then text, which gives three parts in that order.
        note.setField("detail", "ab<image w=10 h=20 describe=x name=p.png>cd");

        assertEquals(3, note.attachments.size());
        // Text parts keep their text in the imageName field.
        assertEquals("ab", note.attachments.get(0).imageName);
        DirtyNote.NoteAttachment image = note.attachments.get(1);
        assertEquals(DirtyNote.AttachmentType.IMAGE, image.type);
        assertEquals("p.png", image.imageName);
        assertEquals(20, image.height);
        // The image part's URL field holds the note's id, "7".
        assertEquals("7", image.imageUrl);
        assertEquals("cd", note.attachments.get(2).imageName);
    }

    @Test
    public void serverCopyMatchesUntilItsContentChanges() throws Exception {
        DirtyNote local = new DirtyNote();
        local.setField("_id", "3");
        local.setField("source_id", "sync-3");
        local.setField("title", "todo");
        local.setField("detail", "todo\nmilk");

        // A copy made by writing the note to JSON and reading it back stands for the server's
        // version.
        DirtyNote server = DirtyNote.fromJson(local.toJson());
        assertTrue(local.equals(server));
        assertTrue(local.hasConflictWith(server));

        server.detail = "todo\nmilk\nbread";
        // Equality still holds after the detail changes, so equals does not compare the detail.
        // hasConflictWith flips from true to false once the detail differs.
        assertTrue(local.equals(server));
        assertFalse(local.hasConflictWith(server));
        assertFalse(local.isNewerThan(server));
    }
}
