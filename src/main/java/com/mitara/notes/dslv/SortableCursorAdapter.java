package com.mitara.notes.dslv;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A CursorAdapter whose rows a DragSortListView can reorder. A drop moves the row in the
 * adapter's own order of cursor positions, so the list shows the new order at once, before the
 * cursor is queried again; a new cursor starts from the cursor's order.
 */
public abstract class SortableCursorAdapter extends CursorAdapter implements DragSortListView.OnDropListener {
    private final List<Integer> order = new ArrayList<>();

    public SortableCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        resetOrder(cursor);
    }

    private void resetOrder(Cursor cursor) {
        order.clear();
        int count = cursor == null ? 0 : cursor.getCount();
        for (int i = 0; i < count; i++) {
            order.add(i);
        }
    }

    /** The cursor position shown at the list position. */
    private int cursorPosition(int position) {
        return position >= 0 && position < order.size() ? order.get(position) : position;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = super.swapCursor(newCursor);
        resetOrder(newCursor);
        return old;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to && from >= 0 && from < order.size() && to >= 0 && to < order.size()) {
            order.add(to, order.remove(from));
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(cursorPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(cursorPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(cursorPosition(position), convertView, parent);
    }
}
