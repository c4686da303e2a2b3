package unnamed;

import android.view.Gravity;

import com.mitara.notes.detail.DetailNoteTextLayout;

/**
 * Centres the text of its block; added after the block's type element, so it applies last.
 */
public class CenterElement extends NoteTextStyle {
    @Override
    public void applyTo(DetailNoteTextLayout layout) {
        layout.getRichEditTextView().setGravity(Gravity.CENTER);
    }

    @Override
    public int getStyleType() {
        return CENTER_TYPE;
    }
}
