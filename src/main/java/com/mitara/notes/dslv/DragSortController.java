package com.mitara.notes.dslv;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The touch listener and float view manager of a DragSortListView. A touch on a row's drag handle
 * (the view dragHandleId names, or the whole row) starts a drag of that row: at once (ON_DOWN),
 * when the finger moves (ON_DRAG) or on a long press (ON_LONG_PRESS). The list asks this
 * controller for the floating copy of the row (onCreateFloatView), reports each move of it
 * (onDragFloatView) and hands it back at the end (onDestroyFloatView). startDragItemData hands the
 * touched row's content to the system drag and drop, so it can be dropped outside the list.
 */
public class DragSortController implements View.OnTouchListener {
    public static final int ON_DOWN = 0;
    public static final int ON_DRAG = 1;
    public static final int ON_LONG_PRESS = 2;

    private final DragSortListView listView;
    private final int dragHandleId;
    private final int dragInitMode;
    private final GestureDetector detector;
    private int touchPosition = AdapterView.INVALID_POSITION;
    private int backgroundColor = Color.BLACK;

    public DragSortController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
        // This list has no remove gesture, so removeMode is not used.
        this.listView = listView;
        this.dragHandleId = dragHandleId;
        this.dragInitMode = dragInitMode;
        detector = new GestureDetector(listView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                touchPosition = handlePosition(e);
                if (dragInitMode == ON_DOWN) {
                    startDrag();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (dragInitMode == ON_DRAG) {
                    startDrag();
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (dragInitMode == ON_LONG_PRESS && touchPosition != AdapterView.INVALID_POSITION) {
                    listView.setItemLongPressed(true);
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    startDrag();
                }
            }
        });
    }

    /** The list position of the row whose drag handle the event hit, or INVALID_POSITION. */
    private int handlePosition(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = listView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION || position < listView.getHeaderViewsCount()
                || position >= listView.getCount() - listView.getFooterViewsCount()) {
            return AdapterView.INVALID_POSITION;
        }
        View item = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View handle = item == null || dragHandleId == 0 ? null : item.findViewById(dragHandleId);
        if (handle == null) {
            return position;
        }
        int[] listLoc = new int[2];
        int[] handleLoc = new int[2];
        listView.getLocationOnScreen(listLoc);
        handle.getLocationOnScreen(handleLoc);
        int left = handleLoc[0] - listLoc[0];
        int top = handleLoc[1] - listLoc[1];
        return x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight()
                ? position : AdapterView.INVALID_POSITION;
    }

    private void startDrag() {
        if (touchPosition != AdapterView.INVALID_POSITION) {
            listView.startDrag(touchPosition, DragSortListView.DRAG_POS_X | DragSortListView.DRAG_NEG_X
                    | DragSortListView.DRAG_POS_Y | DragSortListView.DRAG_NEG_Y);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        detector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listView.setItemLongPressed(false);
        }
        // The list itself moves and drops the row, so the event goes on to it.
        return false;
    }

    /** Transparent space above the row in the float view. */
    public int getPaddingTop() {
        return 0;
    }

    /** Transparent space below the row in the float view. */
    public int getPaddingBottom() {
        return 0;
    }

    /** A copy of the row at the data position, drawn over the list while it is dragged. */
    public View onCreateFloatView(int position) {
        View item = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        if (item == null) {
            return null;
        }
        item.setPressed(false);
        item.setDrawingCacheEnabled(true);
        Bitmap cache = item.getDrawingCache();
        ImageView copy = new ImageView(listView.getContext());
        if (cache != null) {
            copy.setImageBitmap(Bitmap.createBitmap(cache));
        }
        item.setDrawingCacheEnabled(false);
        copy.setBackgroundColor(backgroundColor);
        copy.setLayoutParams(new ViewGroup.LayoutParams(item.getWidth(), item.getHeight()));
        return copy;
    }

    /** Called on every move of the float view: floatPoint is its top left, touchPoint the finger. */
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
    }

    public void onDestroyFloatView(View floatView, int position) {
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    protected void startDragItemData() {
        startDragItemData(false);
    }

    /**
     * Starts a system drag of the touched row's content: its text, and the file of its picture
     * when the row shows one. A force touch gives the haptic feedback a long press would have
     * given.
     */
    protected void startDragItemData(boolean forceTouch) {
        int position = touchPosition;
        View item = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (position == AdapterView.INVALID_POSITION || item == null) {
            return;
        }
        Bundle extras = new Bundle();
        String text = listView.getItemTextContent(position, extras);
        ClipData clip = ClipData.newPlainText(null, text == null ? "" : text);
        if (listView.isImageItem(position)) {
            File image = listView.getItemImageContent(position,
                    new File(listView.getContext().getCacheDir(), "drag_item.png").getPath(), extras);
            if (image != null) {
                clip.addItem(new ClipData.Item(FileProvider.getUriForFile(listView.getContext(),
                        listView.getContext().getPackageName() + ".FileProvider", image)));
            }
        }
        if (forceTouch) {
            item.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        item.startDragAndDrop(clip, new View.DragShadowBuilder(item), extras,
                View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ);
    }
}
