/*
 * Exposes the rows of a Cursor to an adapter view, binding each row through the subclass hooks
 * newView, newDropDownView and bindView. dataValid gates every row accessor: it turns false when
 * there is no cursor or when the cursor's data set is invalidated, and true on a swap or a change
 * notification. The observers created in init follow the current cursor, because swapCursor
 * unregisters them from the old cursor and registers them on the new one. A content change
 * requeries only when autoRequery is set. getFilter creates a de1 holding this adapter on first
 * use.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.RestrictTo;

public abstract class CursorBackedAdapter extends BaseAdapter implements Filterable, de1.OooO00o {
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    protected boolean dataValid;
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    protected Context context;
    /**
     * Index of the "_id" column read by getItemId; -1 when there is no cursor.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    protected int idColumn;
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    protected Cursor cursor;
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    protected ContentChangeObserver contentObserver;
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    protected DataSetObserver changeObserver;
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    protected de1 filter;
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    protected boolean autoRequery;

    public CursorBackedAdapter(Context context, Cursor cursor, boolean autoRequery) {
        // true maps to flag 1, which init widens to include flag 2, and false maps to flag 2
        // alone. Either way both observers are created, and only true also enables requery on
        // content change.
        init(context, cursor, autoRequery ? 1 : 2);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // swapCursor returns the previous cursor without closing it, so it is closed here. Passing
        // the current cursor again yields null, so nothing is closed.
        Cursor oldCursor = swapCursor(cursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public Cursor getCursor() {
        return this.cursor;
    }

    void init(Context context, Cursor cursor, int flags) {
        boolean cursorPresent = false;
        if ((flags & 1) == 1) {
            flags |= 2;
            this.autoRequery = true;
        } else {
            this.autoRequery = false;
        }
        if (cursor != null) {
            cursorPresent = true;
        }
        this.cursor = cursor;
        this.dataValid = cursorPresent;
        this.context = context;
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no "_id"
        // column.
        this.idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
        if ((flags & 2) == 2) {
            this.contentObserver = new ContentChangeObserver();
            this.changeObserver = new DataSetChangeObserver();
        } else {
            this.contentObserver = null;
            this.changeObserver = null;
        }
        if (cursorPresent) {
            if (this.contentObserver != null) {
                cursor.registerContentObserver(this.contentObserver);
            }
            if (this.changeObserver != null) {
                cursor.registerDataSetObserver(this.changeObserver);
            }
        }
    }

    protected void requeryIfNeeded() {
        if (this.autoRequery && this.cursor != null && !this.cursor.isClosed()) {
            // A failed requery returns false, which marks the data invalid so getCount reports 0.
            this.dataValid = this.cursor.requery();
        }
    }

    public Cursor swapCursor(Cursor cursor) {
        if (cursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        // The observers leave the old cursor before the field changes, so later notifications from
        // it no longer reach this adapter.
        if (oldCursor != null) {
            if (this.contentObserver != null) {
                oldCursor.unregisterContentObserver(this.contentObserver);
            }
            if (this.changeObserver != null) {
                oldCursor.unregisterDataSetObserver(this.changeObserver);
            }
        }
        this.cursor = cursor;
        if (cursor != null) {
            if (this.contentObserver != null) {
                cursor.registerContentObserver(this.contentObserver);
            }
            if (this.changeObserver != null) {
                cursor.registerDataSetObserver(this.changeObserver);
            }
            this.idColumn = cursor.getColumnIndexOrThrow("_id");
            this.dataValid = true;
            // A non-null cursor notifies a change; a null one notifies invalidation, which tells
            // the view to drop its contents.
            notifyDataSetChanged();
        } else {
            this.idColumn = -1;
            this.dataValid = false;
            notifyDataSetInvalidated();
        }
        return oldCursor;
    }

    @Override
    public int getCount() {
        if (this.dataValid && this.cursor != null) {
            return this.cursor.getCount();
        }
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (this.dataValid) {
            this.cursor.moveToPosition(position);
            // Returns null while the data is invalid, where getView throws instead; a given
            // convertView is reused and rebound rather than recreated.
            View view = convertView == null ? newDropDownView(this.context, this.cursor, parent) : convertView;
            bindView(view, this.context, this.cursor);
            return view;
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new de1(this);
        }
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        if (this.dataValid && this.cursor != null) {
            this.cursor.moveToPosition(position);
            // Returns the cursor itself, moved to the row, so every position yields the same
            // object and a later move changes what an earlier caller sees.
            return this.cursor;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // 0 stands for no id when the data is invalid or the position is out of range.
        if (this.dataValid && this.cursor != null && this.cursor.moveToPosition(position)) {
            return this.cursor.getLong(this.idColumn);
        }
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.dataValid) {
            if (!this.cursor.moveToPosition(position)) {
                throw new IllegalStateException("couldn't move cursor to position " + position);
            }
            View view = convertView == null ? newView(this.context, this.cursor, parent) : convertView;
            bindView(view, this.context, this.cursor);
            return view;
        }
        throw new IllegalStateException("this should only be called when the cursor is valid");
    }

    public abstract void bindView(View view, Context context, Cursor cursor);

    @Override
    public abstract CharSequence convertToString(Cursor cursor);

    public abstract View newDropDownView(Context context, Cursor cursor, ViewGroup parent);

    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    private class DataSetChangeObserver extends DataSetObserver {
        DataSetChangeObserver() {
        }

        @Override
        public void onChanged() {
            CursorBackedAdapter.this.dataValid = true;
            CursorBackedAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            CursorBackedAdapter.this.dataValid = false;
            CursorBackedAdapter.this.notifyDataSetInvalidated();
        }
    }

    private class ContentChangeObserver extends ContentObserver {
        ContentChangeObserver() {
            // new Handler() binds to the Looper of the thread that builds the adapter, so onChange
            // runs on that thread.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning true asks for notifications caused by this observer as well, so those also
            // reach requeryIfNeeded.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            CursorBackedAdapter.this.requeryIfNeeded();
        }
    }
}
