/*
 * Popup window base that inflates a shared shell layout holding an arrow view, then fills the
 * shell's stub with the layout a subclass names through getContentLayoutId. The constructor does
 * all setup in one pass: it builds the shell and the subclass content, finds the arrow and centres
 * it, then applies focus, outside-touch, size and background settings. After construction, callers
 * can move the arrow with setArrowPosition.
 */
package com.mitara.notes.folder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mitara.notes.base.R;

public abstract class LegacyNotesPopupWindow extends PopupWindow {
    protected Context context;
    private View arrow;
    private int arrowOffset;

    public static enum ArrowPosition {
        CENTER,
        LEFT,
        RIGHT
    }

    public LegacyNotesPopupWindow(Context context, int width, int height) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        setContentView(inflater.inflate(R.layout.layout_notes_popup, null));
        ViewStub stub = getContentView().findViewById(R.id.content_stub);
        // getContentLayoutId is called from this superclass constructor, so an override runs
        // before the subclass's own field initializers and should return a constant.
        stub.setLayoutResource(getContentLayoutId());
        stub.inflate();
        arrow = getContentView().findViewById(R.id.arrow);
        arrowOffset = this.context.getResources().getDimensionPixelSize(R.dimen.folder_popup_window_pos_in_list);
        setArrowPosition(ArrowPosition.CENTER);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);
        // A default ColorDrawable is transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    protected abstract int getContentLayoutId();

    public void setArrowPosition(ArrowPosition position) {
        // The cast requires the arrow's parent in the shell layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrow
                .getLayoutParams();
        // Each branch adds one horizontal rule and removes the other two, because rules persist on
        // the params; switching from LEFT to RIGHT without the removals would leave both
        // alignments set.
        if (position == ArrowPosition.CENTER) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (position == ArrowPosition.LEFT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (position == ArrowPosition.RIGHT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        }
    }
}
