/*
 * A list-type note text style that hides the item's check box with GONE, so it takes no layout
 * space, and applies list styling to its editor.
 */
package unnamed;

import android.view.View;

import com.mitara.notes.detail.DetailNoteTextLayout;

public class HideCheckBoxStyle extends NoteTextStyle{

    @Override
    public int getStyleType() {
        return LIST_TYPE;
    }

    @Override
    public void applyTo(DetailNoteTextLayout item) {
        item.getCheckBox().setVisibility(View.GONE);
        item.getRichEditTextView().applyListStyle();
    }
}
