/*
 * Renders a note line as a quote: it hides the layout's check box, applies quote styling to its
 * rich editor and reports QUOTE_TYPE.
 */
package unnamed;

import android.view.View;

import com.mitara.notes.detail.DetailNoteTextLayout;

public class HideCheckBoxAction extends NoteTextStyle {
    @Override
    public void applyTo(DetailNoteTextLayout detailNoteTextLayout) {
        detailNoteTextLayout.getCheckBox().setVisibility(View.GONE);
        detailNoteTextLayout.getRichEditTextView().applyQuoteStyle();
    }

    @Override
    public int getStyleType() {
        return NoteTextStyle.QUOTE_TYPE;
    }
}
