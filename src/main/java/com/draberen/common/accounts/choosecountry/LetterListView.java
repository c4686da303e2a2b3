/*
 * A vertical index strip that draws "#" and A–Z in equal-height rows and reports which letter a
 * finger is over. Each touch maps its y position to a row index. A change of row goes through
 * selectIndex, which notifies the listener, stores the index and triggers a redraw in which onDraw
 * paints that row white. Lifting the finger resets the selection to -1.
 */
package com.draberen.common.accounts.choosecountry;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draberen.common.sync.R;

public class LetterListView extends View {
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private static final int NORMAL_COLOR = Color.parseColor("#b7b8bf");


    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means nothing is highlighted, since onDraw compares it against row indexes 0 to 26.
     */
    private int selectedIndex = -1;
    private boolean isTouching = false;
    private Paint paint = new Paint();

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void selectIndex(int selectedIndex) {
        // Touches above or below the view produce indexes outside the array; these are still
        // stored, but the listener is not told.
        if (listener != null && selectedIndex >= 0 && selectedIndex < LETTERS.length)
            listener.onTouchingLetterChanged(LETTERS[selectedIndex]);
        this.selectedIndex = selectedIndex;

        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int oldLetterIndex = selectedIndex;
        // Example: height 540 and y 100 give 100 / 540 * 27 = 5.0, so index 5, which is "E".
        final int newLetterIndex = (int) (event.getY() / (float) getHeight() * LETTERS.length);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // Only a change of row calls selectIndex, so the listener hears each letter once
                // per entry.
                if (oldLetterIndex != newLetterIndex) {
                    selectIndex(newLetterIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (oldLetterIndex != newLetterIndex) {
                    selectIndex(newLetterIndex);
                }
            }
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                selectIndex(-1);
                break;
        }

        // Consuming every event keeps MOVE and UP arriving for the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        // Integer division, so any leftover pixels stay blank below the last row.
        final int letterHeight = viewHeight / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(NORMAL_COLOR);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(getResources().getInteger(R.integer.letter_listview_text_size));
            paint.setAntiAlias(true);

            if (i == selectedIndex) {
                paint.setColor(Color.WHITE);
                paint.setFakeBoldText(true);
            }

            final float letterLeft = viewWidth / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of row i, so row 0 draws its text above y =
            // letterHeight.
            final float letterTop = i * letterHeight + letterHeight;

            canvas.drawText(LETTERS[i], letterLeft, letterTop, paint);
            paint.reset();

        }

    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

}
