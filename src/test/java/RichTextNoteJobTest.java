/*
 * Turns a plain three-line note into a rich-text note by writing formatting_mode and rtf_style
 * through the provider, opens it from the list, and checks how each paragraph is drawn. collect
 * walks the window's views depth-first and keeps the shown paragraph layouts in on-screen order,
 * so index 0 is the title, 1 the to-do and 2 the plain line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.rtf.RichEditTextView;

/**
 * A rich-text note (formatting mode 1, as another device stores it: paragraph styles and bold
 * ranges in rtf_style) opened from the list shows its title, its bold words and its checked to-do.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class RichTextNoteJobTest {
    @Test
    public void richTextNoteShowsItsStylesInTheEditor() throws Exception {
        // Each newline ends one paragraph, giving the three paragraphs that rtf_style describes.
        long id = NoteListJobsTest.insertNote("Rich plan\noats and bread\nplain line");
        ContentValues rtf = new ContentValues();
        rtf.put("formatting_mode", 1);
        // Paragraph 0 a title, 1 a checked to-do with "oats" bold, 2 plain; lengths count the "\n".
        rtf.put("rtf_style", "{\"0\":{\"type\":3,\"length\":10},\"1\":{\"type\":6,\"length\":15,\"bold\":[\"0,4\"],\"ck\":1},"
                + "\"2\":{\"type\":1,\"length\":10}}");
        // The update is keyed by the inserted id, so only this note becomes rich text.
        RuntimeEnvironment.getApplication().getContentResolver().update(NoteEditorJobTest.NOTES, rtf, "_id = ?",
                new String[]{String.valueOf(id)});
        Activity screen = AppStart.launch(AppStart.startIntent());

        RecycleBinJobTest.openRow(screen, "Rich plan");

        List<DetailNoteTextLayout> items = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), items);
        // Three layouts means each stored paragraph is drawn in its own layout.
        assertEquals(3, items.size());
        RichEditTextView title = items.get(0).getRichEditTextView();
        RichEditTextView todo = items.get(1).getRichEditTextView();
        RichEditTextView plain = items.get(2).getRichEditTextView();
        assertEquals("Rich plan", title.getText().toString());
        // The title must be bold and larger than the plain paragraph, which is used as the
        // baseline.
        assertTrue(title.getTypeface().isBold() && title.getTextSize() > plain.getTextSize());
        StyleSpan[] bold = todo.getText().getSpans(0, todo.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // The range "0,4" covers characters 0 to 4 of "oats and bread", which is "oats".
        assertEquals("oats", todo.getText().subSequence(todo.getText().getSpanStart(bold[0]), todo.getText().getSpanEnd(bold[0])).toString());
        CheckBox check = items.get(1).getCheckBox();
        assertTrue(check.getVisibility() == View.VISIBLE && check.isChecked());
    }

    private static void collect(View view, List<DetailNoteTextLayout> out) {
        // Hidden layouts are skipped, and the children of a matching layout are not searched,
        // because of the else.
        if (view instanceof DetailNoteTextLayout && view.isShown()) out.add((DetailNoteTextLayout) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
