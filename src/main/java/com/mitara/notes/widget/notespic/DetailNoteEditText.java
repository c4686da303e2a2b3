package com.mitara.notes.widget.notespic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The editor's text view: an EditText that tells its OnSelectionAIListener the selected text
 * whenever a non-empty selection is made while it has focus, so the AI menu can offer it, unless
 * the AI menu is hidden for this note.
 */
@SuppressLint("AppCompatCustomView")
public class DetailNoteEditText extends EditText {
    private OnSelectionAIListener onSelectionAIListener;
    private boolean aiMenuHidden;

    public interface OnSelectionAIListener {
        void onSelectionAIChanged(TextView tv, String text);
    }

    public DetailNoteEditText(Context context) {
        super(context);
    }

    public DetailNoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailNoteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectionAIListener(OnSelectionAIListener listener) {
        this.onSelectionAIListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (onSelectionAIListener != null && !aiMenuHidden && isFocused() && selStart >= 0 && selStart != selEnd) {
            onSelectionAIListener.onSelectionAIChanged(this,
                    getText().subSequence(Math.min(selStart, selEnd), Math.max(selStart, selEnd)).toString());
        }
    }

    public void hideAiMenu(boolean hide) {
        aiMenuHidden = hide;
    }

    /** Whether the point (view coordinates) falls on the text of a line, not beside it. */
    public boolean isTouchOnText(float x, float y) {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical((int) (y - getTotalPaddingTop() + getScrollY()));
        float lineX = x - getTotalPaddingLeft() + getScrollX();
        return lineX >= layout.getLineLeft(line) && lineX <= layout.getLineRight(line);
    }
}
