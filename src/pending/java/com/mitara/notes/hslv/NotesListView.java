/*
 * Shows the notes list with a pull-to-refresh header hidden above its first row, and keeps two
 * sibling lists in the same parent FrameLayout in step with it: a folder animation list, added on
 * attach and kept GONE until a cursor update, and an "up list" built the first time showUpList
 * runs. Every cursor change, selection and show of the up list is passed on to the siblings, so
 * they display the same rows at the same scroll position. The parent must be a FrameLayout, and
 * setAdapter must get a ListNotesAdapter before any cursor or up-list method runs.
 * addRefreshHeader must run before the refresh-padding and refresh methods. updateCursor switches
 * touch handling off while the new data is applied.
 */
package com.mitara.notes.hslv;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.mitara.notes.DimenRes;
import com.mitara.notes.LayoutRes;
import com.mitara.notes.ListNotesAdapter;
import com.mitara.notes.data.NoteCursorReader;
import com.mitara.notes.data.NotesData;
import com.mitara.notes.sync.SyncRefreshHeaderView;
import com.mitara.notes.widget.FolderAnimCacheListView;
import com.mitara.notes.widget.UpListView;

import java.util.ArrayList;

public class NotesListView extends HorizontalScrollListView {

    private final static int UPLIST_SHOW = 1;
    private final static int UPLIST_HIDE = 0;
    /**
     * Static, so one mode is shared by every instance and isUpListShown can read it without an
     * instance.
     */
    private static int upListMode = UPLIST_HIDE;

    private ViewStub emptyStub;
    private View emptyView;
    ListCallback callback;
    private SyncRefreshHeaderView refreshHeader;
    /**
     * Used until addRefreshHeader measures the real header; the spacer headers given to the
     * sibling lists take their negative padding from this value, so they use 135 if they are built
     * before that measurement.
     */
    private int headerHeight = 135;
    private ListNotesAdapter notesAdapter;
    private UpListView upListView;

    /**
     * While false, dispatchTouchEvent consumes every event without passing it on.
     */
    boolean touchEnabled = true;
    FolderAnimCacheListView folderListView;

    public NotesListView(Context ctx) {
        super(ctx);
    }

    public NotesListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Only this constructor creates folderListView and the scroll listener, and
        // onAttachedToWindow, setSelection and the cursor methods all use folderListView, so the
        // view has to be built through this constructor, as layout inflation does.
        folderListView = (FolderAnimCacheListView) LayoutInflater.from(getContext()).inflate(LayoutRes.folder_anim_cache_list, null);
        setOnScrollListener(new ScrollListener(this));
    }

    public final void addRefreshHeader(Context ctx) {
        refreshHeader = (SyncRefreshHeaderView) LayoutInflater.from(ctx).inflate(LayoutRes.sync_refresh_header, null, true);
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();

        // Inflating with a null root leaves the view without layout params, so a MATCH_PARENT ×
        // WRAP_CONTENT default stands in for measuring.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Measure the header so that it can be hidden above the list by its own height
        int heightSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        refreshHeader.measure(ViewGroup.getChildMeasureSpec(0, 0, params.width), heightSpec);
        headerHeight = refreshHeader.getMeasuredHeight();

        // A top padding of minus the measured height pushes the whole header above the list. For
        // example, a height of 135 gives -135, and setRefreshPaddingTop moves it back toward 0 to
        // reveal it.
        refreshHeader.setPadding(0, headerHeight * -1, 0, 0);
        refreshHeader.invalidate();
        refreshHeader.setVisibility(View.INVISIBLE);
        addHeaderView(refreshHeader, null, false);
    }

    public final void setEmptyViews(ViewStub stub, View emptyView) {
        emptyStub = stub;
        this.emptyView = emptyView;
    }

    public final void showUpList() {
        upListMode = UPLIST_SHOW;
        if (upListView == null) {
            upListView = (UpListView) LayoutInflater.from(getContext()).inflate(LayoutRes.up_list, null);
            upListView.setEnabled(false);

            View header = LayoutInflater.from(getContext()).inflate(LayoutRes.list_header, null);
            header.setVisibility(View.INVISIBLE);
            upListView.addHeaderView(header, null, false);

            View headerTwo = LayoutInflater.from(getContext()).inflate(LayoutRes.sync_refresh_header, null, true);
            headerTwo.setPadding(0, headerHeight * -1, 0, 0);
            headerTwo.setVisibility(View.INVISIBLE);
            upListView.addHeaderView(headerTwo, null, false);

            View footer = new View(getContext());
            footer.setLayoutParams(new AbsListView.LayoutParams(1, (int) getResources().getDimension(
                    DimenRes.list_footer_height)));

            upListView.addFooterView(footer);

            upListView.initList();
            // The cast fails unless this list sits directly in a FrameLayout.
            FrameLayout parent = (FrameLayout) getParent();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            parent.addView(upListView, params);
            upListView.setVisibility(View.INVISIBLE);
            attachScrollList(upListView);
            // notesAdapter is read here, so setAdapter must already have run.
            upListView.setCursor(notesAdapter.getCursor());
        }
        upListView.onShow();
        upListView.setVisibility(View.VISIBLE);
        refreshLists();
        // For example, with position 3 first and its row's top at -40, both siblings are placed at
        // position 3 with -40 offset.
        int firstPos = getFirstVisiblePosition();
        // The offset comes from the first visible child; with no child on screen it is 0.
        View c = getChildAt(0);
        int offset = c == null ? 0 : c.getTop();
        upListView.setSelectionFromTop(firstPos, offset);
        folderListView.setSelectionFromTop(firstPos, offset);
    }

    public final void hideUpList() {
        // The up list is only hidden, not removed, so the next showUpList reuses it without
        // rebuilding.
        upListMode = UPLIST_HIDE;
        if (upListView != null) {
            upListView.setVisibility(View.INVISIBLE);
            upListView.onHide();
        }
        refreshLists();
    }

    public static boolean isUpListShown() {
        return upListMode == UPLIST_SHOW;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FrameLayout parent = (FrameLayout) getParent();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Guards against adding the header and footer rows twice and against re-adding a view that
        // already has a parent when this list is attached again.
        if (folderListView.getParent() == null) {
            View header = LayoutInflater.from(getContext()).inflate(LayoutRes.list_header, null);
            header.setVisibility(View.INVISIBLE);
            folderListView.addHeaderView(header, null, false);
            View headerTwo = LayoutInflater.from(getContext()).inflate(LayoutRes.sync_refresh_header, null, true);
            headerTwo.setPadding(0, headerHeight * -1, 0, 0);
            headerTwo.setVisibility(View.INVISIBLE);
            folderListView.addHeaderView(headerTwo, null, false);

            View footer = new View(getContext());
            footer.setLayoutParams(new AbsListView.LayoutParams(1, (int) getResources().getDimension(
                    DimenRes.list_footer_height)));
            folderListView.addFooterView(footer);

            folderListView.initList();
            folderListView.setVisibility(View.GONE);
            parent.addView(folderListView, params);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws for any adapter that is not a ListNotesAdapter.
        notesAdapter = (ListNotesAdapter) adapter;
    }

    private void refreshLists() {
        notesAdapter.notifyDataSetChanged();
        if (upListView != null)
            upListView.refresh();
    }

    public final void changeCursorFiltered(Cursor cursor, String filter) {
        notesAdapter.setCursorWithKeyword(cursor, filter);

        if (upListView != null)
            upListView.setCursor(cursor);

        // The folder list takes a list of NotesData read from the cursor rather than the cursor
        // itself.
        ArrayList<NotesData> notes = NoteCursorReader.readNotes(cursor);
        folderListView.setNotesWithKeyword(notes, filter);
    }

    public final void changeCursor(Cursor cursor) {
        notesAdapter.changeCursor(cursor);

        if (upListView != null)
            upListView.setCursor(cursor);

        ArrayList<NotesData> notes = NoteCursorReader.readNotes(cursor);
        folderListView.setNotes(notes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return touchEnabled ? super.dispatchTouchEvent(event) : true;
    }

    public final void updateCursor(Cursor cursor) {
        touchEnabled = false;
        // Scroll back to the top first unless already there or the new cursor is empty
        boolean atTop = getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0;
        // The list jumps to position 0 first unless it is already at the top or the new cursor has
        // no rows. For example, scrolled to position 5 with an empty cursor, it does not jump.
        if (!atTop && (cursor == null || cursor.getCount() != 0)) {
            setSelection(0);
            applyCursor(cursor);
        } else {
            applyCursor(cursor);
        }
    }

    @Override
    public void setSelection(int position) {
        // Overridden so the up list and folder list follow every selection made on this list.
        super.setSelection(position);
        if (upListView != null)
            upListView.setSelection(position);
        folderListView.setSelection(position);
    }

    private void applyCursor(Cursor cursor) {
        // Notes are read before the adapter switches cursors.
        ArrayList<NotesData> notes = NoteCursorReader.readNotes(cursor);
        notesAdapter.changeCursor(cursor);
        // With rows present, touch stays off here and the folder list is made visible for the
        // animation; only an empty or null cursor switches touch back on directly.
        if (cursor != null && cursor.getCount() > 0) {
            getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));

            folderListView.setVisibility(View.VISIBLE);
        } else {
            touchEnabled = true;
        }

        if (upListView != null)
            upListView.setCursor(cursor);
        folderListView.animateNotesOut(notes);
    }

    public final void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    public final int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * The refresh-padding, refresh and visibility methods all use refreshHeader, so
     * addRefreshHeader must run first. A padding of -headerHeight hides the header fully and 0
     * shows all of it.
     */
    public final int getRefreshPaddingTop() {
        return refreshHeader.getPaddingTop();
    }

    public final void setRefreshPaddingTop(int padding) {
        refreshHeader.setPadding(0, padding, 0, 0);
    }

    public final void startRefresh() {
        refreshHeader.startRefreshing();
    }

    public final void finishRefresh() {
        refreshHeader.stopRefreshing();
    }

    public final void hideRefreshHeader() {
        refreshHeader.setVisibility(View.INVISIBLE);
    }

    public final void showRefreshHeader() {
        refreshHeader.setVisibility(View.VISIBLE);
    }
}
