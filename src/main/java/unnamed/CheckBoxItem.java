/*
 * Text style for a to-do line that holds a checked flag. Applying it shows the layout's checkbox
 * with that state and a dark- or light-mode background, then reapplies the rich text style and
 * dims the text when checked.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.mitara.notes.base.R;
import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.utils.NotesUtil;

public class CheckBoxItem extends NoteTextStyle {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void applyTo(DetailNoteTextLayout layout) {
        CheckBox checkBox = layout.getCheckBox();
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setChecked(checked);
        if (NotesUtil.isDarkMode()) {
            checkBox.setBackgroundResource(R.drawable.rtf_checkbox_dark);
        } else {
            checkBox.setBackgroundResource(R.drawable.rtf_checkbox);
        }
        RichEditTextView richEditTextView = layout.getRichEditTextView();
        richEditTextView.applyTextStyle();

        // Alpha is set last: a checked item renders at 0.3 opacity and an unchecked one at full
        // opacity.
        richEditTextView.setAlpha(checked ? 0.3f : 1.0f);
    }

    @Override
    public int getStyleType() {
        return TODO_TYPE;
    }
}
