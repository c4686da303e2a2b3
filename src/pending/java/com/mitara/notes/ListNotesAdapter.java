/*
 * A cursor adapter for the notes list. It inflates ListNotesItemLayout rows, binds each to the
 * cursor with the current search keyword, and sets or clears the pressed look by note id.
 * changeCursor caches the row count for getItemCount. When a click listener is set, content
 * changes are merged through message 1 on an AdapterHandler, and drag moves are passed to a
 * MoveListener after the parent handles them.
 */
package com.mitara.notes;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.notes.dslv.DragSortCursorAdapter;
import com.mitara.notes.utils.NotesLog;
import com.mitara.notes.widget.ListNotesItemLayout;

public class ListNotesAdapter extends DragSortCursorAdapter {

    private MoveListener moveListener;
    private String keyword;
    private final LayoutInflater inflater;

    private int itemCount = 0;
    private long pressedId = -1;
    /**
     * Uptime of the previous handled content change; onContentChanged compares it with the 500 ms
     * window.
     */
    private long lastChangeTime;
    private Handler handler = new AdapterHandler(this);
    ClickListener clickListener;
    CheckListener checkListener;
    private NoteClickListener longClickListener;

    public ListNotesAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ListNotesItemLayout v = (ListNotesItemLayout) (inflater.inflate(
                LayoutRes.list_notes_item, parent, false));
        // The click listener is built once per row view, with the cursor and view given at
        // creation.
        v.setOnClickListener(new ItemClickListener(this, cursor, v));
        v.setNoteClickListener(longClickListener);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ListNotesItemLayout holder = (ListNotesItemLayout)view;
        holder.bindCursor(cursor, keyword);
        if (pressedId > 0 && pressedId == holder.getNote().id) {
            // when scrolled, views bind again, make keep pressed.
            holder.setPressed(true);
        } else {
            holder.setPressed(false);
        }

    }

    public final void setCursorWithKeyword(Cursor cursor, String key) {
        // The keyword is stored before the swap, so the rows bound for the new cursor already use
        // it.
        keyword = key;
        changeCursor(cursor);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // A null cursor counts as zero items.
        if (null != cursor) {
            itemCount = cursor.getCount();
        } else {
            itemCount = 0;
        }
    }

    public final int getItemCount() {
        return itemCount;
    }

    public final void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onContentChanged() {
        // With no click listener, changes are dropped and lastChangeTime is not updated.
        if (clickListener != null) {
            // For changes at 0, 300 and 600 ms: the first sends at once, the second queues a
            // message for 800 ms, and the third replaces it with one for 1100 ms.
            long currentTime = SystemClock.uptimeMillis();
            // 500ms 内的多次变化合并为一次延迟处理
            if (currentTime - lastChangeTime > 500) {
                NotesLog.log("ListNotesAdapter onContentChanged immediate");
                handler.sendEmptyMessage(1);
            } else {
                NotesLog.log("ListNotesAdapter onContentChanged delayed");
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 500);
            }
            lastChangeTime = currentTime;
        }
    }

    @Override
    public final void a(int from, int to) {
        // The parent runs first, then the listener gets the adapter's current cursor and both
        // positions.
        super.a(from, to);
        if (moveListener != null) {
            Cursor cursor = getCursor();
            moveListener.onMove(cursor, from, to);
        }
    }

    public final void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public final void setCheckListener(CheckListener listener) {
        checkListener = listener;
    }

    public final void setLongClickListener(NoteClickListener listener) {
        longClickListener = listener;
    }
}
