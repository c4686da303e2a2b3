/*
 * Prepares a detail note layout for plain text by hiding the check box and clearing the rich edit
 * text, and reports TYPE_TEXT.
 */
package unnamed;

import android.view.View;

import com.mitara.notes.detail.DetailNoteTextLayout;

public class NoteLayoutCustomizer extends LayoutCustomizer {

    @Override
    public void customize(DetailNoteTextLayout layout) {
        layout.getCheckBox().setVisibility(View.GONE);
        layout.getRichEditTextView().clearEditText();
    }

    @Override
    public int getLayoutType() {
        return TYPE_TEXT;
    }

}
