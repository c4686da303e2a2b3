/*
 * Extends HorizontalScrollListView with filter mode, drag mode and share queries. Filter mode
 * disables dragging and returns to the top. Drag mode refreshes rows through the adapter and
 * paints a background drawable under them, which the scroll listener shifts to track the rows. Row
 * heights are treated as uniform: getItemHeight measures one row and caches it, and
 * getChildrenHeight sums it per row plus dividers. Share helpers convert list positions to adapter
 * positions by subtracting the header count.
 */
package com.mitara.notes.v2.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.hslv.HorizontalScrollListView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NoteBackgroundDrawable;

import java.io.File;
import java.io.IOException;

import unnamed.NotesLog;
import unnamed.ShareElementCompat;
import unnamed.LongImageShareHelper;
import unnamed.NotesData;

public class NotesListView extends HorizontalScrollListView {
    private static final String TAG2 = "NotesListView";

    public interface DragEventHandler {
        boolean handleDragEvent(DragEvent event);
    }

    private boolean filterMode = false;
    private NoteListAdapter adapter;
    private boolean dragMode = false;
    private NoteBackgroundDrawable backgroundDrawable;
    private boolean enableDragBg = false;
    /**
     * -1 means nothing cached; getCheckedItemPosition then falls back to the first position after
     * the headers.
     */
    private int cachedCheckedPosition = -1;
    /**
     * 0 means not measured yet; getItemHeight measures again until a row exists.
     */
    private int cachedItemHeight = 0;

    private DragEventHandler dragEventHandler;

    public NotesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor installs the listener that keeps the drag background aligned while
        // scrolling.
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                offsetBackgroundDrawable();
            }
        });
    }

    public NotesListView(Context context) {
        super(context);
    }

    /**
     * Builds the drawable once while drag backgrounds are enabled. It has a transparent header
     * band as tall as the position 1 height and a content tile one row high. The tile is trimmed
     * by the list clip paddings and as wide as the clip drawable, with the dark variant in dark
     * mode.
     */
    private void createBackgroundDrawable() {
        if (enableDragBg && backgroundDrawable == null) {
            int headerHeight = getHeightForPositionInternal(1);
            int itemHeight = getItemHeight();
            int width = getWidth();
            int listClipUpPaddingTop = (int) getContext().getResources()
                    .getDimension(R.dimen.list_clip_item_padding_top);
            int listClipBottomPaddingBottom = (int) getContext().getResources()
                    .getDimension(R.dimen.list_clip_item_padding_bottom);
            if (NotesUtil.isDarkMode()) {
                backgroundDrawable = new NoteBackgroundDrawable.Builder(getContext())
                        .setHeader(android.R.color.transparent, new Rect(0, 0, width, headerHeight),
                                headerHeight)
                        .setContent(R.drawable.note_item_clip_up_dark,
                                new Rect(0, listClipUpPaddingTop, getContext().getResources()
                                        .getDrawable(R.drawable.note_item_clip_up_dark)
                                        .getIntrinsicWidth(), itemHeight - listClipBottomPaddingBottom),
                                itemHeight)
                        .build();
            } else {
                backgroundDrawable = new NoteBackgroundDrawable.Builder(getContext())
                        .setHeader(android.R.color.transparent, new Rect(0, 0, width, headerHeight),
                                headerHeight)
                        .setContent(R.drawable.note_item_clip_up,
                                new Rect(0, listClipUpPaddingTop, getContext().getResources()
                                        .getDrawable(R.drawable.note_item_clip_up)
                                        .getIntrinsicWidth(), itemHeight - listClipBottomPaddingBottom),
                                itemHeight)
                        .build();
            }
        }
    }

    /**
     * Aligns the tile pattern with the rows on screen. It starts from the summed height of
     * positions 1 through the first visible one, then subtracts how far the first child still
     * reaches into view, wrapped by the row height. With rows of 100, no dividers, positions 1 to
     * 3 summing 300 and the first child's bottom at 40, the offset is 260.
     */
    private void offsetBackgroundDrawable() {
        if (backgroundDrawable != null) {
            int offset = getChildrenHeight(1, getFirstVisiblePosition());
            View firstChild = getChildAt(0);
            if (offset > 0 && firstChild != null) {
                int height = firstChild.getHeight();
                int top = firstChild.getTop();
                top += height;
                int itemHeight = getItemHeight();
                if (itemHeight > 0) {
                    if (height <= itemHeight) {
                        top %= itemHeight;
                    } else if (top < itemHeight) {
                        top %= itemHeight;
                    }
                }
                offset -= top;
            }
            backgroundDrawable.offsetContent(offset);
        }
    }

    /**
     * adapter is used before its null check, so an adapter must already be set. The background
     * ends at the visible rows: with the top at 0, rows totalling 600 and the bottom at 1000, it
     * ends at 600.
     */
    public void enterDragMode() {
        dragMode = true;
        adapter.notifyDataSetChanged();
        createBackgroundDrawable();
        if (backgroundDrawable != null && adapter != null && adapter.getCount() > 0) {
            int childrenHeight = getChildrenHeight(getFirstVisiblePosition(), getLastVisiblePosition());
            int bottom = Math.min(getTop() + childrenHeight, getBottom());
            backgroundDrawable.setBounds(getLeft(), getTop(), getRight(), bottom);
            backgroundDrawable.setVisible(true, false);
            offsetBackgroundDrawable();
        }
    }

    public void exitDragMode() {
        dragMode = false;
        adapter.notifyDataSetChanged();
        if (backgroundDrawable != null) {
            backgroundDrawable.setVisible(false, false);
        }
    }

    @Override
    public int getCheckedItemPosition() {
        if (cachedCheckedPosition == -1) {
            cachedCheckedPosition = getHeaderViewsCount();
        }
        return cachedCheckedPosition;
    }

    /**
     * Sums an inclusive range, where end -1 means the last adapter position. Each position after 0
     * adds one divider, and rows between headers and footers count getItemHeight(). Positions 1 to
     * 3 with one header, divider 2 and rows of 100 give 3 × 102 = 306.
     */
    protected int getChildrenHeight(int start, int end) {
        int ret = 0;
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 0) {
            return ret;
        }
        int divierHeight = getDividerHeight();
        if (end == -1) {
            end = adapter.getCount() - 1;
        }
        int count = adapter.getCount();
        int headerCount = getHeaderViewsCount();
        int footerCount = getFooterViewsCount();
        for (int i = start; i <= end; i++) {
            if (i > 0) {
                ret += divierHeight;
            }
            if (i >= headerCount && i < count - footerCount) {
                ret += getItemHeight();
            } else {
                ret += getHeightForPositionInternal(i);
            }
        }
        return ret;
    }

    @Override
    public int getDragTopOffset() {
        // note list doesn't has a fix top offset
        return 0;
    }

    /**
     * Measures the last position before the footers and caches it. It returns 0 with no adapter or
     * no rows, and leaves the cache at 0 when only headers and footers exist.
     */
    public int getItemHeight() {
        if (cachedItemHeight == 0) {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                int count = getAdapter().getCount();
                int headerViewsCount = getHeaderViewsCount();
                int footerViewsCount = getFooterViewsCount();
                if (count > headerViewsCount + footerViewsCount) {
                    cachedItemHeight = getHeightForPositionInternal(count - footerViewsCount - 1);
                }
            } else {
                return 0;
            }
        }

        return cachedItemHeight;
    }

    /**
     * Returns null at once. The share image is generated on a background thread, and it is renamed
     * to shareFilePath when transitions are supported and the path is non-empty. Callers look for
     * it there, not in the result. Items that are not NotesData write nothing and start no task.
     */
    @Override
    public File getItemImageContent(int pos, final String shareFilePath, Bundle outBundle) {
        int position = pos - getHeaderViewsCount();
        Object item = adapter.getItem(position);
        final NotesData noteData = item instanceof NotesData ? (NotesData) item : null;
        if (noteData != null) {
            outBundle.putInt("_id", (int) noteData.getId());
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    LongImageShareHelper helper = new LongImageShareHelper(getContext());
                    File image = helper.generateShareFile(noteData);
                    if (image == null) {
                        return null;
                    }
                    if (ShareElementCompat.isTransitionSupported(NotesApplication.getAppContext())
                            && !TextUtils.isEmpty(shareFilePath)) {
                        try {
                            File destFile = new File(shareFilePath);
                            if (!destFile.exists()) {
                                destFile.createNewFile();
                            }
                            image.renameTo(destFile);
                        } catch (IOException e) {
                            NotesLog.logMessage(TAG2 + "-Fail to rename shared file, ex: "
                                    + e.toString());
                        }
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return null;
    }

    /**
     * Returns the note's detail text and writes its id to outBundle, or null when the item is not
     * a NotesData.
     */
    @Override
    public String getItemTextContent(int pos, Bundle outBundle) {
        int position = pos - getHeaderViewsCount();
        Object item = adapter.getItem(position);
        NotesData noteData = item instanceof NotesData ? (NotesData) item : null;
        if (noteData != null) {
            outBundle.putInt("_id", (int) noteData.getId());
            return noteData.getDetail();
        }
        return null;
    }

    public boolean inDragMode() {
        return dragMode;
    }

    /**
     * A row counts as an image item when its note has a non-empty thumbnail path.
     */
    @Override
    public boolean isImageItem(int pos) {
        int position = pos - getHeaderViewsCount();
        Object item = adapter.getItem(position);
        final NotesData noteData = item instanceof NotesData ? (NotesData) item : null;
        return noteData != null && !TextUtils.isEmpty(noteData.getThumbPic());
    }

    @Override
    protected boolean isInFilterMode() {
        return filterMode;
    }

    /**
     * Repeated calls do nothing. Entering clears any horizontally scrolled row, turns off dragging
     * and jumps to the top.
     */
    public void enterFilterMode() {
        if (!filterMode) {
            filterMode = true;
            resetScrolledChild(true);
            setDragEnabled(false);
            setSelection(0);
        }
    }

    /**
     * The adapter is notified only when changeCursor2 reports a change.
     */
    public boolean updateCursor(Cursor cursor, boolean isInSearchState) {
        boolean result = adapter.changeCursor2(cursor);
        if (result) {
            adapter.notifyDataSetChanged();
        }
        return result;
    }

    /**
     * Restores dragging and scrolled-row state without moving the list.
     */
    public void exitFilterMode() {
        if (filterMode) {
            filterMode = false;
            resetScrolledChild(false);
            setDragEnabled(true);
        }
    }

    /**
     * Dropping the drawable makes the next enterDragMode build a fresh one with current sizes and
     * theme.
     */
    public void resetDragBackground() {
        enableDragBg = true;
        backgroundDrawable = null;
    }

    public boolean isFiltering() {
        return filterMode;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        if (dragEventHandler != null) {
            return dragEventHandler.handleDragEvent(event);
        }
        return super.onDragEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    public void setDragEventHandler(DragEventHandler handler) {
        dragEventHandler = handler;
    }

    /**
     * The empty view forwards drag events to the same handler, so drops still reach it when there
     * are no rows; without a handler it declines them.
     */
    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        if (emptyView != null) {
            emptyView.setOnDragListener(new OnDragListener() {

                @Override
                public boolean onDrag(View v, DragEvent event) {
                    if (dragEventHandler != null) {
                        return dragEventHandler.handleDragEvent(event);
                    }
                    return false;
                }
            });
        }
    }

    public void setEnableDragBg(boolean enabled) {
        enableDragBg = enabled;
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        if (value) {
            cachedCheckedPosition = position;
        } else {
            cachedCheckedPosition = -1;
        }
        super.setItemChecked(position, value);
    }

    /**
     * Lets this view accept invalidations from the background drawable.
     */
    @Override
    public boolean verifyDrawable(Drawable who) {
        return who == backgroundDrawable || super.verifyDrawable(who);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (NoteListAdapter) adapter;
    }
}
