/*
 * Title paragraph style for the note detail layout: applying it hides the checkbox and gives the
 * text view the title style.
 */
package unnamed;

import android.view.View;

import com.mitara.notes.detail.DetailNoteTextLayout;

public class TitleElement extends NoteTextStyle {
    @Override
    public void applyTo(DetailNoteTextLayout layout) {
        layout.getCheckBox().setVisibility(View.GONE);
        layout.getRichEditTextView().applyTitleStyle();
    }

    @Override
    public int getStyleType() {
        return TITLE_TYPE;
    }
}
