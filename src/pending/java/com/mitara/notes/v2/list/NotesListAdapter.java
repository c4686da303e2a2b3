/*
 * Turns a cursor of notes into list rows and reports row events. newView asks the item factory for
 * a NoteListItem and stores it in the row view's tag. bindView reads the tag back, binds a
 * NotesData built from the current row with the filter keyword, and gives the item a button relay
 * that holds the row position. bindView then passes the item to each select listener. drop
 * forwards reordering to the superclass, then reports it to the cursor-change listener.
 * setItemActionListener must be called before the first row view is created.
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

public class NotesListAdapter extends SortableCursorAdapter implements NotesCursorAdapter {

    private CursorChangeListener dropListener;
    /**
     * Kept in registration order, and setItemSelectListener skips a listener already in the list,
     * so registering one twice still notifies it once per bind.
     */
    private List<ItemSelectListener> itemBinders = new ArrayList<ItemSelectListener>();
    private NoteListItem.Factory itemFactory;
    private String keyword;
    private ItemButtonListener itemButtonListener;

    public NotesListAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public void setOnCursorChangedListener(CursorChangeListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean updateCursor(Cursor cursor) {
        changeCursor(cursor);
        // Always reports true, whatever cursor is passed.
        return true;
    }

    @Override
    public Cursor getCurrentCursor() {
        return getCursor();
    }

    @Override
    public void setFilterText(String text) {
        // The keyword is only read in bindView, so rows already bound keep the old text until they
        // are bound again.
        keyword = text;
    }

    @Override
    public void setItemSelectListener(ItemSelectListener listener) {
        if (!itemBinders.contains(listener)) {
            itemBinders.add(listener);
        }
    }

    @Override
    public void setItemActionListener(NoteListItem.Factory actionListener) {
        itemFactory = actionListener;
    }

    @Override
    public NotesData getItem(int position) {
        // Each call builds a fresh NotesData from the row the cursor is moved to. It is null when
        // the superclass does not hand back a Cursor.
        Object raw = super.getItem(position);
        if (raw instanceof Cursor) {
            return new NotesData((Cursor) raw);
        }
        return null;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag was set in newView, so every view reaching here must have been created by this
        // adapter.
        NoteListItem listItem = (NoteListItem) view.getTag();
        // Runs before the new click listener and note are set on the item.
        listItem.reset();
        // The position is fixed when the row is bound: a row bound at 3 keeps reporting 3 until it
        // is bound again.
        listItem.setOnButtonClickListener(new ItemButtonRelay(cursor.getPosition()));
        listItem.bindNote(new NotesData(cursor), keyword);
        // Listeners get the item only after its note and keyword are bound.
        for (ItemSelectListener listener : itemBinders) {
            listener.onItemSelected(listItem);
        }
    }

    @Override
    public void drop(int from, int to) {
        super.drop(from, to);
        // The same from and to indices are passed on, after the superclass has handled the move.
        if (dropListener != null) {
            dropListener.onCursorChanged(getCursor(), from, to);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Throws a NullPointerException if no factory was set.
        NoteListItem listItem = itemFactory.newItem();
        View itemView = listItem.getItemViewLayout();
        itemView.setTag(listItem);
        return itemView;
    }

    @Override
    public void setOnItemButtonClickListener(ItemButtonListener listener) {
        itemButtonListener = listener;
    }

    /**
     * Forwards every item button event to the single ItemButtonListener, each under a different
     * method name, adding the captured position.
     */
    public class ItemButtonRelay implements NoteListItem.ButtonClickListener {

        private int position;

        ItemButtonRelay(int pos) {
            position = pos;
        }

        @Override
        public void onTopChanged(NoteListItem item, boolean newState) {
            // The listener field is read at click time, so rows bound before a listener was set
            // still report to it.
            if (itemButtonListener != null) {
                itemButtonListener.onItemChecked(position, item, newState);
            }
        }

        @Override
        public void onDeleteClick(NoteListItem item) {
            if (itemButtonListener != null) {
                itemButtonListener.onItemClick(position, item);
            }
        }

        @Override
        public void onCompleteClick(NoteListItem item) {
            if (itemButtonListener != null) {
                itemButtonListener.onItemStateChanged(position, item);
            }
        }

        @Override
        public void onRestoreClick(NoteListItem item) {
            if (itemButtonListener != null) {
                itemButtonListener.onItemLongClick(position, item);
            }
        }

        @Override
        public void onFavChanged(NoteListItem item, boolean newState) {
            if (itemButtonListener != null) {
                itemButtonListener.onItemButtonClick(position, item, newState);
            }
        }
    }
}
