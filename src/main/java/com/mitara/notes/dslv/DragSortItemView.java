package com.mitara.notes.dslv;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The frame DragSortListView puts around each row: it holds the adapter's view as its only child
 * and can be given a height of its own (a gap while another row is dragged over it), laying the
 * child out at the top or bottom by its gravity.
 */
public class DragSortItemView extends ViewGroup {
    private int gravity = Gravity.TOP;

    public DragSortItemView(Context context) {
        super(context);
        setLayoutParams(new AbsListLayoutParams());
        setClipChildren(true);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        if (gravity == Gravity.TOP) {
            child.layout(0, 0, getMeasuredWidth(), child.getMeasuredHeight());
        } else {
            child.layout(0, getMeasuredHeight() - child.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(0, width);
            return;
        }
        // Measured each time, so a row measured again after its height was set back to
        // WRAP_CONTENT (NotesMixedView.layoutChildren) reports its natural height, not the stretched one.
        measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || lp == null || lp.height <= 0) {
            height = child.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    private static class AbsListLayoutParams extends android.widget.AbsListView.LayoutParams {
        AbsListLayoutParams() {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
