package com.bd.librag.widget;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter backed by a {@link Cursor}, with filtering support.
 * */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>
        implements Filterable, CursorFilter.CursorFilterClient {

    protected boolean dataValid;
    protected int rowIdColumn;
    protected Cursor cursor;
    protected DataSetObserver changeObserver;
    protected CursorFilter filter;
    protected FilterQueryProvider filterQueryProvider;

    /**
     * When using this class you have to implement this method to map each
     * column of the {@link Cursor} to the corresponding
     * ViewHolder field.
     * @param holder The object whose field have to be populated
     * @param cursor The {@link Cursor} from which to get the data, after
     * {@link Cursor#moveToPosition(int)} has already been called
     */
    public abstract void bindView(VH holder, Cursor cursor);

    /**
     * Swap in a new Cursor, returning the old Cursor. The returned old Cursor is
     * not closed.
     *
     * @param newCursor The new cursor to be used.
     * @return Returns the previously set Cursor, or null if there was not one.
     * If the given new Cursor is the same instance is the previously set
     * Cursor, null is also returned.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Returning null for the same instance keeps changeCursor from closing the cursor that is
        // still in use.
        if (newCursor == cursor) {
            return null;
        }

        Cursor oldCursor = cursor;
        if (oldCursor != null && changeObserver != null) {
            oldCursor.unregisterDataSetObserver(changeObserver);
        }
        cursor = newCursor;

        if (newCursor != null) {
            if (changeObserver != null) {
                newCursor.registerDataSetObserver(changeObserver);
            }

            // The new cursor must have an "_id" column or this throws. getItemId reads row ids
            // from that column.
            rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // Closes whatever swapCursor hands back, so the caller gives up ownership of the previous
        // cursor.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.toString();
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so all filtering goes through one CursorFilter.
        if (filter == null) {
            filter = new CursorFilter(this);
        }
        return filter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // Returns 0 when there is no valid data or when the position is outside the cursor.
        if (dataValid && cursor != null) {
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(rowIdColumn);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // This throws rather than returning a default, because a bind should only be requested for
        // a position below getItemCount.
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindView(holder, cursor);
    }

    /**
     * Runs a query with the specified constraint. This query is requested
     * by the filter attached to this adapter.
     * <p>
     * The query is provided by a
     * {@link FilterQueryProvider}.
     * If no provider is specified, the current cursor is not filtered and returned.
     *
     * @param constraint the constraint with which the query must be filtered
     * @return a Cursor representing the results of the new query
     * @see #getFilter()
     * @see #changeCursor(Cursor)
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        if (filterQueryProvider != null) {
            return filterQueryProvider.runQuery(constraint);
        }
        // With no provider the current cursor comes back, and CursorFilter.publishResults then
        // skips the swap because it is the same instance.
        return cursor;
    }
}
