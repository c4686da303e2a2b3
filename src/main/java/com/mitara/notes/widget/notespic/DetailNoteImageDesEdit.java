package com.mitara.notes.widget.notespic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AttachmentInfo;
import unnamed.NoteSpanUtils;

/**
 * The description under a picture in the editor: shown and hidden with the picture's modes,
 * editable only between startEdit and stopEdit, and told of visibility changes so the picture
 * item can resize.
 */
public class DetailNoteImageDesEdit extends DetailNoteEditText {
    private OnVisibilityChangedListener onVisibilityChangedListener;
    private AttachmentInfo attInfo;
    private boolean editing;

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(View view, int visibility);
    }

    public DetailNoteImageDesEdit(Context context) {
        super(context);
    }

    public DetailNoteImageDesEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailNoteImageDesEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(this, visibility);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        stopEdit();
        setVisibility(View.GONE);
    }

    public AttachmentInfo getAttInfo() {
        return attInfo;
    }

    public boolean inEdit() {
        return editing;
    }

    public void startEdit(AttachmentInfo info) {
        attInfo = info;
        editing = true;
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    public void stopEdit() {
        editing = false;
        clearFocus();
        setFocusable(false);
    }

    /** Marks every match of the searched text; null or empty clears the marks. */
    public void setHighlightText(String text) {
        NoteSpanUtils.removeSearchHighlight(getText());
        if (!TextUtils.isEmpty(text)) {
            NoteSpanUtils.highlightAll(getText(), text, getContext());
        }
    }
}
