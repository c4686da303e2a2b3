/*
 * Adapts android.widget.Filter so that querying, string conversion and cursor swapping are all
 * done by a CursorFilterListener. performFiltering runs the listener's query and packs the
 * returned cursor and its row count into FilterResults. publishResults then compares that cursor
 * with the listener's current one and hands it over through changeCursor.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {
    CursorFilterListener callback;

    interface CursorFilterListener {
        void changeCursor(Cursor cursor);

        CharSequence convertToString(Cursor cursor);

        Cursor getCursor();

        Cursor runQuery(CharSequence charSequence);
    }

    CursorFilter(CursorFilterListener client) {
        this.callback = client;
    }

    @Override // android.widget.Filter
    public CharSequence convertResultToString(Object resultValue) {
        return this.callback.convertToString((Cursor) resultValue);
    }

    @Override // android.widget.Filter
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = this.callback.runQuery(constraint);
        Filter.FilterResults results = new Filter.FilterResults();
        // A null query result gives zero count and null values, and publishResults then makes no
        // change.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override // android.widget.Filter
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        Cursor oldCursor = this.callback.getCursor();
        // A null result leaves the current cursor in place, and a result identical to the current
        // cursor causes no changeCursor call.
        if (results.values != null && results.values != oldCursor) {
            this.callback.changeCursor((Cursor) results.values);
        }
    }
}
