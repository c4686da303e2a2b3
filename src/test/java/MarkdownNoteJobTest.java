/*
 * Stores a note with a markdown heading, bold text and a list item, flags it as markdown through
 * the notes provider, then goes from the list through share to the picture preview. The flag is
 * updated before the list launches, so the list loads the note already flagged. The collect helper
 * walks the preview's view tree to find the Preview views, and each rendered paragraph is checked
 * by its renderer class and text.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.mitara.notes.preview.Preview;
import unnamed.NotesLineRenderer;

/** A markdown note sent as a picture: the picture's preview renders the markdown, not its marks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class MarkdownNoteJobTest {
    @Test
    public void markdownNoteRendersInThePicturePreview() throws Exception {
        AppStart.freshFiles();
        long id = NoteListJobsTest.insertNote("# Markdown plan\n**oats** and bread\n- eggs");
        ContentValues markdown = new ContentValues();
        // Sets the note's markdown column to 1, the flag this test relies on for markdown
        // rendering.
        markdown.put("markdown", 1);
        RuntimeEnvironment.getApplication().getContentResolver().update(NoteEditorJobTest.NOTES, markdown, "_id = ?",
                new String[]{String.valueOf(id)});
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Markdown plan");
        NoteEditorJobTest.tap(screen, "share_button");
        PictureShareJobTest.tapMenuItem("share_dialog_send_with_img");
        Activity preview = AppStart.launch(shadowOf(screen).getNextStartedActivity());

        List<Preview> shown = new ArrayList<>();
        collect(preview.getWindow().getDecorView(), shown);
        // Exactly one Preview in the preview screen's view tree.
        assertEquals(1, shown.size());
        List<String> paragraphs = new ArrayList<>();
        for (NotesLineRenderer p : shown.get(0).getParagraphs()) {
            // The renderer's simple class name identifies the paragraph kind, and trim drops
            // surrounding whitespace from its line text.
            paragraphs.add(p.getClass().getSimpleName() + ":" + p.getLineText().trim());
        }
        // Traced: "# Markdown plan" becomes a title without the hash, "**oats**" loses its stars,
        // and "- eggs" becomes a list item without the dash.
        assertEquals(Arrays.asList("TitleParagraph:Markdown plan", "DetailTextLayout:oats and bread", "RtfListSpot:eggs"), paragraphs);
    }

    private static void collect(View view, List<Preview> out) {
        // Preorder search; a Preview's own children are not searched.
        if (view instanceof Preview) out.add((Preview) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
