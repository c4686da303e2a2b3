/*
 * Builds a DragSortListView over a SortableCursorAdapter with five 100-pixel rows in a 480 by 800
 * layout. Tests start drags with startDrag and feed raw touch events to onTouchEvent. The adapter
 * subclass records each drop's from and to positions in a shared array. This lets the tests check
 * both that the list reported a drop and how getItemId order changed, including after a cancel and
 * after the cursor is replaced.
 */
package com.mitara.notes.dslv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reordering notes by dragging a row of the list: the rules the note list's drag rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragSortListViewTest {
    private DragSortListView list;
    private SortableCursorAdapter adapter;
    /**
     * Holds the last drop's from and to positions; -1 in both means no drop has happened.
     */
    private final int[] dropped = {-1, -1};

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
        for (int i = 0; i < 5; i++) {
            // Ids 100 to 104 let the tests read the current order back through getItemId.
            cursor.addRow(new Object[]{100 + i, "note " + i});
        }
        adapter = new SortableCursorAdapter(context, cursor, false) {
            @Override
            public View newView(Context c, Cursor cur, ViewGroup parent) {
                TextView row = new TextView(c);
                // Fixed 100-pixel rows make a touch's row follow from y: row n spans n*100 up to
                // n*100+100.
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return row;
            }

            @Override
            public void bindView(View view, Context c, Cursor cur) {
                ((TextView) view).setText(cur.getString(1));
            }

            @Override
            public void drop(int from, int to) {
                // Calling super keeps the adapter's own reordering, which the tests read back
                // through getItemId.
                super.drop(from, to);
                dropped[0] = from;
                dropped[1] = to;
            }
        };
        list = new DragSortListView(context, null);
        list.setAdapter(adapter);
        // Without a measure and layout pass the list has no size and no laid-out rows for a touch
        // y to fall on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void touch(int action, int y) {
        long now = SystemClock.uptimeMillis();
        // Every event uses x 240, the middle of the list, with identical down and event times;
        // only y and the action vary.
        list.onTouchEvent(MotionEvent.obtain(now, now, action, 240, y, 0));
    }

    @Test
    public void draggingARowDownDropsItThereAndShowsTheNewOrder() {
        assertTrue(list.startDrag(0));
        // y 250 lies in row 2 (200 to 300), so dropping here gives target position 2.
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);

        assertEquals(0, dropped[0]);
        assertEquals(2, dropped[1]);
        assertFalse(list.isDragging());
        // The dragged note now stands third; the two below it moved up.
        assertEquals(101, adapter.getItemId(0));
        assertEquals(102, adapter.getItemId(1));
        // Moving position 0 to 2 turns the order 100,101,102,103,104 into 101,102,100,103,104.
        assertEquals(100, adapter.getItemId(2));
    }

    @Test
    public void aCancelledDragLeavesTheOrderAndTellsTheListener() {
        boolean[] cancelled = {false};
        list.setOnCancelDragListener(() -> cancelled[0] = true);
        list.startDrag(1);
        // ACTION_CANCEL ends the drag without calling drop, so dropped stays at -1 and row 1 keeps
        // id 101.
        touch(MotionEvent.ACTION_CANCEL, 300);

        assertTrue(cancelled[0]);
        assertEquals(-1, dropped[0]);
        assertEquals(101, adapter.getItemId(1));
    }

    @Test
    public void noDragStartsWhileDraggingIsOffOrOnAFooter() {
        list.addFooterView(new View(list.getContext()));
        // Position 5 is the footer, after the cursor rows at 0 to 4, so no drag starts there.
        assertFalse(list.startDrag(5));
        list.setDragEnabled(false);
        // With dragging disabled, even the real row at position 0 refuses to start a drag.
        assertFalse(list.startDrag(0));
    }

    @Test
    public void aNewCursorStartsFromItsOwnOrder() {
        list.startDrag(0);
        // y 450 falls in row 4, so the first cursor is reordered before it is replaced.
        touch(MotionEvent.ACTION_MOVE, 450);
        touch(MotionEvent.ACTION_UP, 450);
        MatrixCursor fresh = new MatrixCursor(new String[]{"_id", "title"});
        fresh.addRow(new Object[]{7, "a"});
        fresh.addRow(new Object[]{8, "b"});
        adapter.changeCursor(fresh);

        // The new cursor's ids come back in their own order, so the earlier drop's reordering is
        // not carried over.
        assertEquals(7, adapter.getItemId(0));
        assertEquals(8, adapter.getItemId(1));
    }
}
