package com.mitara.notes.dslv;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

/**
 * A ListView whose rows can be dragged to a new place. Each adapter view is wrapped in a
 * DragSortItemView. A drag starts with startDrag(position) (while dragging is enabled), follows
 * the finger, and on release reports the move to the OnDropListener; cancelDrag or a cancelled
 * touch tells the OnCancelDragListener instead. Near the top or bottom edge (the scroll starts
 * set by updateScrollStarts) the list scrolls while dragging. The float view manager (a
 * DragSortController) makes the floating copy of the dragged row, drawn under the finger within
 * the directions the drag's flags allow. Subclasses tell the row's content for a drag out of the
 * list (getItemTextContent, getItemImageContent).
 */
public class DragSortListView extends ListView {
    public interface OnDropListener {
        void drop(int from, int to);
    }

    public interface OnCancelDragListener {
        void onCancelDrag();
    }

    private OnDropListener dropListener;
    private OnCancelDragListener cancelDragListener;
    public static final int DRAG_POS_X = 0x1;
    public static final int DRAG_NEG_X = 0x2;
    public static final int DRAG_POS_Y = 0x4;
    public static final int DRAG_NEG_Y = 0x8;

    private DragSortController floatViewManager;
    private View floatView;
    private final Point floatPoint = new Point();
    private final Point touchPoint = new Point();
    private int touchOffsetX;
    private int touchOffsetY;
    private int dragFlags;
    private boolean itemLongPressed;
    private ListAdapter inputAdapter;
    private boolean dragEnabled = true;
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;
    private float upScrollStart;
    private float downScrollStart;
    private float scrollRegion = 1f / 3f;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(OnDropListener listener) {
        dropListener = listener;
    }

    public void setOnCancelDragListener(OnCancelDragListener listener) {
        cancelDragListener = listener;
    }

    /** The controller that makes and moves the floating copy of the dragged row. */
    public void setFloatViewManager(DragSortController manager) {
        floatViewManager = manager;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return dragFrom != INVALID_POSITION;
    }

    public boolean startDrag(int position) {
        return startDrag(position, DRAG_POS_Y | DRAG_NEG_Y);
    }

    /** Starts a drag of the row at the list position; dragFlags say where the row may move. */
    public boolean startDrag(int position, int dragFlags) {
        if (!dragEnabled || isDragging() || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return false;
        }
        dragFrom = position - getHeaderViewsCount();
        dragTo = dragFrom;
        this.dragFlags = dragFlags;
        View item = getChildAt(position - getFirstVisiblePosition());
        if (floatViewManager != null && item != null) {
            floatView = floatViewManager.onCreateFloatView(dragFrom);
            if (floatView != null) {
                measureItem(floatView);
                floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
                floatPoint.set(item.getLeft(), item.getTop());
                touchOffsetX = touchPoint.x - item.getLeft();
                touchOffsetY = touchPoint.y - item.getTop();
                invalidate();
            }
        }
        return true;
    }

    /** The flags of the running drag: DRAG_POS_X, DRAG_NEG_X, DRAG_POS_Y, DRAG_NEG_Y. */
    public int getDragFlags() {
        return dragFlags;
    }

    /** Rows above the data that a float view position skips; none here. */
    public int getDragTopOffset() {
        return 0;
    }

    public boolean isItemLongPressed() {
        return itemLongPressed;
    }

    void setItemLongPressed(boolean pressed) {
        itemLongPressed = pressed;
    }

    /** The text of the row at the list position for a drag out of the list; none here. */
    public String getItemTextContent(int position, Bundle outBundle) {
        return null;
    }

    /** The picture file of the row at the list position for a drag out of the list; none here. */
    public File getItemImageContent(int position, String shareFilePath, Bundle outBundle) {
        return null;
    }

    public boolean isImageItem(int position) {
        return false;
    }

    private void destroyFloatView() {
        if (floatView != null) {
            View old = floatView;
            floatView = null;
            if (floatViewManager != null) {
                floatViewManager.onDestroyFloatView(old, dragFrom);
            }
            invalidate();
        }
    }

    public void cancelDrag() {
        if (isDragging()) {
            destroyFloatView();
            dragFrom = INVALID_POSITION;
            if (cancelDragListener != null) {
                cancelDragListener.onCancelDrag();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchPoint.set((int) ev.getX(), (int) ev.getY());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView != null) {
            canvas.save();
            canvas.translate(floatPoint.x, floatPoint.y);
            floatView.draw(canvas);
            canvas.restore();
        }
    }

    /** Moves the float view with the finger, only in the directions the drag's flags allow. */
    private void moveFloatView(MotionEvent ev) {
        int x = (int) ev.getX() - touchOffsetX;
        int y = (int) ev.getY() - touchOffsetY;
        int left = getPaddingLeft();
        if ((x > left && (dragFlags & DRAG_POS_X) == 0) || (x < left && (dragFlags & DRAG_NEG_X) == 0)) {
            x = left;
        }
        if ((y > floatPoint.y && (dragFlags & DRAG_POS_Y) == 0) || (y < floatPoint.y && (dragFlags & DRAG_NEG_Y) == 0)) {
            y = floatPoint.y;
        }
        floatPoint.set(x, y);
        if (floatViewManager != null) {
            floatViewManager.onDragFloatView(floatView, floatPoint, new Point((int) ev.getX(), (int) ev.getY()));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (floatView != null) {
                    moveFloatView(ev);
                }
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    dragTo = Math.max(0, Math.min(position - getHeaderViewsCount(),
                            getCount() - getHeaderViewsCount() - getFooterViewsCount() - 1));
                }
                if (ev.getY() < upScrollStart) {
                    smoothScrollBy(-getHeight() / 20, 0);
                } else if (ev.getY() > downScrollStart) {
                    smoothScrollBy(getHeight() / 20, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int from = dragFrom;
                destroyFloatView();
                dragFrom = INVALID_POSITION;
                if (dropListener != null) {
                    dropListener.drop(from, dragTo);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                return true;
            default:
                return true;
        }
    }

    /** Sets where dragging near the top and bottom edges starts scrolling the list. */
    public void updateScrollStarts() {
        final int padTop = getPaddingTop();
        final int listHeight = getHeight() - padTop - getPaddingBottom();
        upScrollStart = padTop + scrollRegion * listHeight / 2f;
        downScrollStart = padTop + (1f - scrollRegion / 2f) * listHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateScrollStarts();
    }

    /** Measures a row at the list's width and its own height. */
    public void measureItem(View item) {
        ViewGroup.LayoutParams lp = item.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(lp);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                getListPaddingLeft() + getListPaddingRight(), lp.width);
        int heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        item.measure(widthSpec, heightSpec);
    }

    /** The height of the row at position: the shown row's, else the adapter's view measured. */
    public int getHeightForPositionInternal(int position) {
        View shown = getChildAt(position - getFirstVisiblePosition());
        if (shown != null) {
            return shown.getHeight();
        }
        ListAdapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return 0;
        }
        View item = adapter.getView(position, null, this);
        measureItem(item);
        return item.getMeasuredHeight();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        inputAdapter = adapter;
        if (adapter instanceof OnDropListener) {
            setDropListener((OnDropListener) adapter);
        }
        super.setAdapter(adapter == null ? null : new ItemWrapper(adapter));
    }

    /** The adapter given to setAdapter, without the wrapping. */
    public ListAdapter getInputAdapter() {
        return inputAdapter;
    }

    /** Puts every row the adapter makes into a DragSortItemView. */
    private class ItemWrapper extends BaseAdapter {
        private final ListAdapter adapter;

        ItemWrapper(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DragSortItemView frame;
            View child;
            if (convertView instanceof DragSortItemView) {
                frame = (DragSortItemView) convertView;
                View old = frame.getChildAt(0);
                child = adapter.getView(position, old, DragSortListView.this);
                if (child != old) {
                    frame.removeAllViews();
                    frame.addView(child);
                }
            } else {
                child = adapter.getView(position, null, DragSortListView.this);
                frame = new DragSortItemView(getContext());
                frame.addView(child);
            }
            return frame;
        }
    }
}
