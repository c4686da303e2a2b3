/*
 * Note text style that hides the layout's check box, applies the detail style to its rich text
 * view, and reports NORMAL_TYPE as its style type.
 */
package unnamed;

import android.view.View;

import com.mitara.notes.detail.DetailNoteTextLayout;

public class ReadOnlyLayoutHandler extends NoteTextStyle {
    @Override
    public void applyTo(DetailNoteTextLayout layout) {
        layout.getCheckBox().setVisibility(View.GONE);
        layout.getRichEditTextView().applyDetailStyle();
    }

    @Override
    public int getStyleType() {
        return NoteTextStyle.NORMAL_TYPE;
    }
}
