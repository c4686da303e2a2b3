/*
 * Adapts a cursor of notes to list rows built by a NoteListItemFactory, and adds search keywords,
 * drag hooks and per-row button callbacks on top of SortableCursorAdapter. newView asks the
 * factory for a NoteListItem and stores it as the view's tag. bindView reads that tag back, resets
 * the row and binds a NotesData built from the current cursor row. A drop first lets the
 * superclass reorder, then reports the cursor and the from/to indices to the cursor-update
 * listener.
 */
package com.mitara.notes.v2.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.notes.dslv.SortableCursorAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotesData;

public class CursorNoteListAdapter extends SortableCursorAdapter
        implements NoteListAdapter {
    /**
     * Passed unchanged to every row bound after it is set; a null or empty value leaves titles
     * without search highlighting.
     */
    private String keyword;

    private NoteListItem.NoteListItemFactory itemViewFactory;
    /**
     * The contains check keeps duplicates out, so each registered listener runs exactly once per
     * bindView.
     */
    private List<OnItemDragListener> itemListeners = new ArrayList<>();
    private OnItemButtonClickListener buttonClickListener;
    private OnCursorUpdateListener dropListener;

    public CursorNoteListAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public void setDataChangeListener(NoteListItem.NoteListItemFactory factory) {
        itemViewFactory = factory;
    }

    @Override
    public void setOnCursorUpdateListener(OnCursorUpdateListener listener) {
        dropListener = listener;
    }

    @Override
    public void setOnItemDragListener(OnItemDragListener listener) {
        if(!itemListeners.contains(listener))
            itemListeners.add(listener);
    }

    @Override
    public boolean changeCursor2(Cursor cursor) {
        changeCursor(cursor);
        // Always reports true; this method adds no failure case of its own.
        return true;
    }

    @Override
    public Cursor getCursor2() {
        return getCursor();
    }

    @Override
    public void setFilterKeyword(String filter) {
        keyword = filter;
    }

    @Override
    public NotesData getItem(int position) {
        // Returns null for anything that is not a Cursor. Otherwise it builds a NotesData from the
        // cursor's current row.
        Object item = super.getItem(position);
        if (item instanceof Cursor) {
            return new NotesData((Cursor) item);
        } else {
            return null;
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Relies on newView having stored the NoteListItem as the tag; any other view here fails
        // the cast.
        NoteListItem holder = (NoteListItem) view.getTag();
        // Reset comes before binding so that a recycled row drops the zero height or changed alpha
        // left by an earlier collapse or animation.
        holder.reset();
        // The position is fixed at bind time, so button callbacks report the row's position as of
        // its most recent bind.
        holder.setOnButtonClickListener(new CursorItemButtonListener(cursor.getPosition()));
        holder.bindNote(new NotesData(cursor), keyword);
        for(OnItemDragListener listener : itemListeners) {
            listener.onItemDrag(holder);
        }
    }

    @Override
    public void drop(int from, int to) {
        super.drop(from, to);
        // The listener is called only after super.drop has run and gets the adapter's current
        // cursor.
        if(dropListener != null) {
            Cursor cursor = getCursor();
            dropListener.onCursorChanged(cursor, from, to);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // setDataChangeListener must have supplied a factory before the first row is created, or
        // this line throws NullPointerException.
        NoteListItem holder = itemViewFactory.create();
        View view = holder.getItemViewLayout();
        view.setTag(holder);
        return view;
    }

    @Override
    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /**
     * Forwards row buttons to the adapter's listener as follows: top goes to onItemSelect, restore
     * to onItemEdit, delete to onItemDelete, favorite to onItemCheck and complete to onItemShare.
     * The listener field is read at click time, so a listener set after binding still receives the
     * call, and the call is skipped when none is set.
     */
    public class CursorItemButtonListener implements NoteListItem.ItemButtonCallback {
        private int position;
        CursorItemButtonListener(int position) {
            this.position = position;
        }

        @Override
        public void onTopChanged(NoteListItem item, boolean top) {
            if(buttonClickListener != null) {
                buttonClickListener.onItemSelect(position, item, top);
            }
        }

        @Override
        public void onRestoreClick(NoteListItem item) {
            if(buttonClickListener != null) {
                buttonClickListener.onItemEdit(position, item);
            }
        }

        @Override
        public void onDeleteClick(NoteListItem item) {
            if(buttonClickListener != null) {
                buttonClickListener.onItemDelete(position, item);
            }
        }

        @Override
        public void onFavoriteChanged(NoteListItem item, boolean fav) {
            if(buttonClickListener != null) {
                buttonClickListener.onItemCheck(position, item, fav);
            }
        }

        @Override
        public void onCompleteClick(NoteListItem item) {
            if(buttonClickListener != null) {
                buttonClickListener.onItemShare(position, item);
            }
        }
    }
}
