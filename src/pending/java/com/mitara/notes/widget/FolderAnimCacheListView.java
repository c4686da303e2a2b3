/*
 * List view that shows its own copy of a notes list through an inner adapter and can fade out its
 * visible rows. Callers attach the adapter and then fill it with setNotes or setNotesWithKeyword,
 * which copy into the shared notes list and pass the keyword on to each row. animateNotesOut
 * blocks touch and posts a DelayedUpdate. fadeOutItems hides the view at once for an empty list;
 * otherwise it staggers slide and fade animations over the visible rows and posts a
 * FadeOutEndRunnable 500 ms later.
 */
package com.mitara.notes.widget;

import com.mitara.notes.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ListView;

import unnamed.NotesData;

import java.util.ArrayList;

public class FolderAnimCacheListView extends ListView {

    final LayoutInflater inflater;
    private boolean dirty = false;
    /**
     * The inner adapter reads the outer notes and keyword fields, so rows are updated by changing
     * those fields and notifying this adapter.
     */
    private FolderCacheAdapter cacheAdapter = new FolderCacheAdapter();
    ArrayList<NotesData> notes = new ArrayList<>();
    String keyword = "";
    boolean touchEnabled = true;


    public class FolderCacheAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public Object getItem(int position) {
            return notes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Each row inflated here is cast to ListNotesItemLayout below, so the layout's
                // root must be one.
                convertView = inflater.inflate(R.layout.list_notes_item,
                        parent, false);
            }
            ((ListNotesItemLayout) convertView).bindNote(notes.get(position), keyword);
            return convertView;
        }
    }

    public FolderAnimCacheListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
    }

    public final void attachCacheAdapter() {
        setAdapter(cacheAdapter);
    }

    public final void setNotesWithKeyword(ArrayList<NotesData> notes, String keyword) {
        this.keyword = keyword;
        // The outer name is needed because the notes parameter shadows the field; the entries are
        // copied into the field's list rather than the list being kept.
        FolderAnimCacheListView.this.notes.clear();
        FolderAnimCacheListView.this.notes.addAll(notes);
        cacheAdapter.notifyDataSetChanged();
    }

    public final void setNotes(final ArrayList<NotesData> largeNotes) {
        // Clears any search keyword, so rows are bound without one.
        this.keyword = "";
        notes.clear();
        notes.addAll(largeNotes);
        cacheAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        // While touch is disabled, every event is reported as handled and never reaches the list,
        // so scrolls and taps are dropped.
        return true;
    }

    public final void animateNotesOut(ArrayList<NotesData> captured) {
        touchEnabled = false;
        this.post(new DelayedUpdate(this, captured));
    }

    final void fadeOutItems(ArrayList<NotesData> captured) {
        if (captured.size() == 0) {
            setVisibility(INVISIBLE);
            setNotes(captured);
            touchEnabled = true;
        } else {
            int firstVisiblePosition = getFirstVisiblePosition();
            int lastVisiblePosition = getLastVisiblePosition();
            int startIndex = getHeaderViewsCount();
            int visibleCount = lastVisiblePosition - firstVisiblePosition + 1;
            // header views are skipped only while they are on screen
            if (firstVisiblePosition + 1 > startIndex) {
                startIndex = 0;
            }
            for (int index = startIndex; index < visibleCount; index++) {
                View child = getChildAt(index);
                child.setLayerType(LAYER_TYPE_HARDWARE, null);
                child.setDrawingCacheEnabled(false);
                // Each row starts 20 ms after the one before it. With startIndex 1, child 3 slides
                // after 40 ms and starts fading after 90 ms.
                child.animate().translationY(30.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator())
                        .setStartDelay((index - startIndex) * 20L);
            }
            for (int index = startIndex; index < visibleCount; index++) {
                View child = getChildAt(index);
                child.setAlpha(1.0F);
                child.animate().alpha(0.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator())
                        .setStartDelay((index - startIndex) * 20L + 50L);
            }
            postDelayed(new FadeOutEndRunnable(this, captured), 500L);
        }
    }
}
