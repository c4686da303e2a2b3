/*
 * Text view that paints a folder name followed by its item count on one line, using its own paints
 * rather than the TextView text. setText stores both strings and their measured widths. onDraw
 * uses those widths to cut the name with "..." when name and count don't fit the view width.
 * setEnabled swaps paint colors by enabled state and dark mode, then redraws. The paints are
 * created by init, which the two-argument constructor used for XML inflation calls.
 */
package com.mitara.notes.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import unnamed.LineUtils;

@SuppressLint("AppCompatCustomView")
public class FolderTextView extends TextView {

    private String mTitleText;
    private String mCountText;
    private Paint mTitleTextPaint;
    private Paint mCountTextPaint;
    private float mTitleWidth;
    private float countWidth;
    private float mCountLeftPadding;

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Baseline that centres the font's top-to-bottom box vertically in the view: half the box
     * height minus its bottom, plus half the view height. Example: top -20, bottom 6, height 40
     * gives 13 - 6 + 20 = 27.
     */
    private float calculateBaseLine(Paint textPaink) {
        Paint.FontMetrics fontMetrics = textPaink.getFontMetrics();
        float mDis = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        return mDis + getHeight() / 2.0F;
    }

    private void init() {
        mTitleTextPaint = new Paint();
        mTitleTextPaint.setAntiAlias(true);
        float titleTextSize = getResources().getDimensionPixelSize(R.dimen.folder_item_text_size);
        mTitleTextPaint.setTextSize(titleTextSize);
        int titleTextColor = getResources().getColor(R.color.folder_item_name_text_color);
        mTitleTextPaint.setColor(titleTextColor);

        mCountTextPaint = new Paint();
        mCountTextPaint.setAntiAlias(true);
        float countTextSize = getResources().getDimensionPixelSize(R.dimen.folder_item_text_count_size);
        mCountTextPaint.setTextSize(countTextSize);
        mCountLeftPadding = getResources().getDimensionPixelSize(R.dimen.folder_item_count_margin_left);
        int countTextColor = getResources().getColor(R.color.folder_item_count_text_color);
        mCountTextPaint.setColor(countTextColor);
    }

    /**
     * Used only in dark mode: enabled gets the dark name and count colors, and disabled gets the
     * dark disabled color for both.
     */
    private void setDarkMode(boolean enabled) {
        //set dark mode color
        if (enabled) {
            mTitleTextPaint.setColor(getResources().getColor(R.color.folder_item_name_text_color_dark));
            mCountTextPaint.setColor(getResources().getColor(R.color.folder_item_count_text_color_dark));
        } else {
            mTitleTextPaint.setColor(getResources().getColor(R.color.folder_item_text_disable_dark));
            mCountTextPaint.setColor(getResources().getColor(R.color.folder_item_text_disable_dark));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw still draws any text set through the inherited setText, underneath the
        // custom drawing.
        super.onDraw(canvas);

        int mWidth = getWidth();
        // Nothing custom is drawn unless both the title and the count are non-empty.
        if (TextUtils.isEmpty(mTitleText) || TextUtils.isEmpty(mCountText)) {
            return;
        }
        float showTitleWidth = mTitleWidth;
        String showTitleText = mTitleText;
        // Truncation works on code points, so a surrogate pair is never split, and drops one at a
        // time until name, ellipsis, padding and count fit. Example: width 200, count 30, padding
        // 10 and ellipsis 15 leave 145 for the name; at 0 code points only "..." is drawn.
        if (mWidth < mTitleWidth + mCountLeftPadding + countWidth) {
            //整个文本超出区域要显示将文本剪切
            int[] codepoints = LineUtils.toCodePoints(showTitleText);
            int titleCount = codepoints.length;
            float ellipsWidth = mTitleTextPaint.measureText("...");
            while (titleCount > 0 && LineUtils.measureCodePoints(mTitleTextPaint, codepoints, 0, titleCount) + ellipsWidth + mCountLeftPadding + countWidth > mWidth) {
                titleCount--;
            }
            showTitleText = LineUtils.codePointsToString(codepoints, 0, titleCount) + "...";
            // Measured again so the count starts right after the shortened name.
            showTitleWidth = mTitleTextPaint.measureText(showTitleText);
        }

        canvas.drawText(showTitleText, 0, calculateBaseLine(mTitleTextPaint), mTitleTextPaint);
        //调整count的基线
        float baseLine = calculateBaseLine(mCountTextPaint);
        // The count sits one padding gap after the drawn name, on the centred baseline of its own
        // paint.
        canvas.drawText(mCountText, showTitleWidth + mCountLeftPadding, baseLine, mCountTextPaint);
    }

    /**
     * Widths are measured once here with the current paints and reused by every draw; this call
     * does not request a redraw itself.
     */
    public final void setText(String titleText, String countText) {
        mTitleText = titleText;
        mTitleWidth = mTitleTextPaint.measureText(mTitleText);

        mCountText = countText;
        countWidth = mCountTextPaint.measureText(mCountText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Picks from four color sets: light or dark mode, each with enabled and disabled variants.
        // invalidate then redraws with the new colors.
        if (NotesUtil.isDarkMode()) {
            setDarkMode(enabled);
        } else {
            if (enabled) {
                mTitleTextPaint.setColor(getResources().getColor(R.color.folder_item_name_text_color));
                mCountTextPaint.setColor(getResources().getColor(R.color.folder_item_count_text_color));
            } else {
                mTitleTextPaint.setColor(getResources().getColor(R.color.folder_item_text_disable));
                mCountTextPaint.setColor(getResources().getColor(R.color.folder_item_text_disable));
            }
        }
        invalidate();
    }
}
