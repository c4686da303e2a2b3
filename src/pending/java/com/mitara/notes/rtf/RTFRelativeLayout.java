/*
 * Wires a rich edit text child to a checkbox once the layout is inflated, and forwards every drag
 * event over this container to that edit text.
 */
package com.mitara.notes.rtf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.mitara.notes.IdRes;

public class RTFRelativeLayout extends RelativeLayout {
    public RTFRelativeLayout(Context context) {
        super(context);
    }

    public RTFRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTFRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final RichEditTextView getEditText() {
        return (RichEditTextView) findViewById(IdRes.rich_edit_text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both children are found by id only after inflation finishes, since they do not exist
        // before onFinishInflate.
        final CheckBox audioCompleteCheckBox = (CheckBox) findViewById(IdRes.rtf_check_box);
        final RichEditTextView richEditTextView = getEditText();
        richEditTextView.bindCheckBox(audioCompleteCheckBox);
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        final RichEditTextView richEditTextView = getEditText();
        if (richEditTextView != null) {
            richEditTextView.handleDrag(event);
        }
        // Returns true even when no edit text is found, so Android keeps sending this view every
        // later event of the drag.
        return true;
    }

}
