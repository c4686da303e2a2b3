/*
 * Layout style that hides the note line's checkbox, asks its rich text view to update its layout,
 * and reports the text-only layout type.
 */
package unnamed;

import android.view.View;

import com.mitara.notes.detail.DetailNoteTextLayout;

/**
 * 只显示文本内容，不显示复选框
 */
public class HideCheckBoxLayoutStyle extends LayoutCustomizer {

    @Override
    public void applyLayout(DetailNoteTextLayout layout) {
        layout.getCheckBox().setVisibility(View.GONE);
        layout.getRichEditTextView().updateLayout();
    }

    @Override
    public int getLayoutType() {
        return LayoutCustomizer.TYPE_TEXT_ONLY;
    }

}
