/*
 * Draws a small rounded badge showing a count or a three-character label, using fixed dp widths
 * picked by the text's length and kind. The constructor runs init, which builds the paints,
 * converts the dp and sp sizes for the display and applies type 3 colors. Each of setNumber,
 * setNewNumber and setDrawText stores text, recomputes geometry through updateLayout, requests a
 * new measure and reloads colors. onMeasure and onDraw then read the rectangles, corner radius and
 * text origin that updateLayout left in the fields.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UiUtils;
import com.ss.android.uiview.R;

public class TagView extends View {

    public RectF tagRect;
    public float textSize;
    public int bgColor = 0;
    public int textColor = 0;

    public float tagHeight = 0, tagWidth = 0, cornerRadius = 0;
    /**
     * Preset badge widths in pixels, filled by init from 14, 20, 24, 30 and 17.5 dp;
     * singleDigitWidth also serves as the badge height.
     */
    public float singleDigitWidth = 0, doubleDigitWidth = 0, tripleDigitWidth = 0, threeCharWidth =0, ellipsisWidth = 0;

    Context context;
    Resources resources;
    Paint bgPaint, textPaint;
    String text = "";
    public float textX = 0, textY = 0;

    int defaultBgColorRes = R.color.ssxinmian7;
    int defaultTextColorRes = R.color.ssxinzi7;
    int borderTextColorRes = R.color.ssxinzi12;
    int borderColorRes = R.color.ssxinmian20;
    RectF borderRect = new RectF();
    /**
     * Width of the border ring, applied on every side; only type -1 sets it, to 1 dp, and measure,
     * rectangles and the text origin all add it.
     */
    int padding;
    int borderColor;
    int tagType;

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Values other than 3, 4 and -1 are ignored and leave colors unchanged. borderRect is only
     * rebuilt by updateLayout, so a new type reaches the geometry on the next set call.
     */
    public void setTagType(int tagType) {
        if(!isValidTagType(tagType))
            return;
        this.tagType = tagType;
        if(tagType == -1) {
            bgColor = resources.getColor(defaultBgColorRes);
            textColor = resources.getColor(borderTextColorRes);
            borderColor = resources.getColor(borderColorRes);
            padding = (int) UiUtils.dip2Px(getContext(), 1); // border width
        } else if (tagType == 3) {
            bgColor = resources.getColor(defaultBgColorRes);
            textColor = resources.getColor(defaultTextColorRes);
        } else if(tagType == 4) {
            bgColor = resources.getColor(R.color.ssxinmian4);
            textColor = resources.getColor(R.color.ssxinzi4);
        }

        bgPaint.setColor(bgColor);
        textPaint.setColor(textColor);
    }

    /**
     * Below 1 shows "0", 1 to 99 show the digits, and 100 or more show "99+"; for example 250
     * becomes "99+".
     */
    public void setNumber(int number) {

        if (number <= 0) {
            text = "0";
        } else if (number > 0 && number < 100) {
            text = number + "";
        } else {
            text = "99+";
        }

        updateLayout();
        requestLayout();

        refreshColors();
    }

    /**
     * Same ranges as setNumber, except that 100 or more shows the ellipsis_tips string resource in
     * place of "99+".
     */
    public void setNewNumber(int number) {
        if (number <= 0) {
            text = "0";
        } else if (number > 0 && number < 100) {
            text = number + "";
        } else {
            text = resources.getString(R.string.ellipsis_tips);
        }

        updateLayout();
        requestLayout();

        refreshColors();
    }

    public void setDrawText(String drawText) {
        // Only exactly three characters are accepted; null or any other length is ignored, and the
        // previous text stays.
        if(drawText == null || drawText.length() != 3) {
            return;
        }
        this.text = drawText;
        updateLayout();
        requestLayout();

        refreshColors();
    }

    /**
     * Empty text leaves all geometry untouched; this is the case when init runs, because text
     * starts as "".
     */
    public void updateLayout() {
        if(TextUtils.isEmpty(text)) {
            return;
        }
        // Only the first character is tested, so "99+" counts as digits with length 3 and gets
        // tripleDigitWidth, not threeCharWidth.
        boolean isAllDigit = Character.isDigit(text.charAt(0));

        int length = text.length();
        if(isAllDigit) {
            switch (length) {
                case 1:
                    tagWidth = singleDigitWidth;
                    break;
                case 2:
                    tagWidth = doubleDigitWidth;
                    break;
                default:
                    tagWidth = tripleDigitWidth;
                    break;
            }
        } else {
            // A non-digit text of length 3 gets threeCharWidth before the ellipsis string is
            // compared, so the ellipsis width applies only when that string is not three
            // characters long. Any other text gets width 0.
            if(length == 3) {
                tagWidth = threeCharWidth;
            } else if (resources.getString(R.string.ellipsis_tips).equals(text)){
                tagWidth = ellipsisWidth;
            } else {
                tagWidth = 0;
            }
        }

        // The height is the single-digit width and the radius is half of it, so one digit draws as
        // a circle and wider texts as a pill.
        tagHeight = singleDigitWidth;
        cornerRadius = tagHeight / 2;
        // The rectangle is shifted by padding on both axes so the border ring fits around it
        // inside the measured size.
        tagRect = new RectF(padding, padding, tagWidth + padding, tagHeight + padding);
        if(tagType == -1) {
            borderRect.set(tagRect);
            borderRect.inset(-padding, -padding);
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textX = (tagWidth + padding*2) / 2;
        // drawText takes a baseline, so half of ascent plus descent is subtracted to centre the
        // glyphs vertically. With ascent -9 and descent 3, a 14 px high badge with no padding gets
        // a baseline at 7 + 3 = 10.
        textY = (tagHeight + padding * 2) / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
    }


    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        resources = context.getResources();

        DisplayMetrics outMetrics = new DisplayMetrics();
        bgPaint = new Paint();
        textPaint = new Paint();
        bgPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // The text is 10 sp, scaled by the display's density and font scale.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, outMetrics);


        singleDigitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14F, outMetrics);
        doubleDigitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, outMetrics);
        tripleDigitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24F, outMetrics);
        threeCharWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, outMetrics);
        ellipsisWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,17.5F,outMetrics);

        // Runs before the text size is set; that is harmless only because setTagType changes
        // colors alone.
        setTagType(3);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(4);
        textPaint.setTextAlign(Paint.Align.CENTER);

        updateLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are ignored, so the view always takes its badge size plus padding on
        // each side, whatever the parent offers.
        if (tagWidth >= 0 && tagHeight >= 0) {
            setMeasuredDimension((int) tagWidth + padding * 2, (int) tagHeight + padding * 2);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // The border type fills the enlarged rectangle in borderColor, then the inner one in
        // bgColor on top, which leaves a ring padding wide. The outer radius grows by padding so
        // the two curves stay parallel.
        if(tagType == -1) {
            bgPaint.setColor(borderColor);
            canvas.drawRoundRect(borderRect, cornerRadius+padding, cornerRadius+padding, bgPaint);
            bgPaint.setColor(bgColor);
            canvas.drawRoundRect(tagRect, cornerRadius, cornerRadius, bgPaint);
        } else {
            canvas.drawRoundRect(tagRect, cornerRadius, cornerRadius, bgPaint);
        }
        canvas.drawText(text, textX, textY, textPaint);
    }

    public void refreshColors() {
        // Resources are read again from the current context, so the set calls pick up theme or
        // night-mode color changes. borderColor is reloaded for every type, but only type -1 draws
        // it.
        resources = getContext().getResources();
        if(tagType == -1) {
            bgColor = resources.getColor(defaultBgColorRes);
            textColor = resources.getColor(borderTextColorRes);
        } else if (tagType == 3) {
            bgColor = resources.getColor(defaultBgColorRes);
            textColor = resources.getColor(defaultTextColorRes);
        } else if(tagType == 4) {
            bgColor = resources.getColor(R.color.ssxinmian4);
            textColor = resources.getColor(R.color.ssxinzi4);
        }
        borderColor = resources.getColor(borderColorRes);

        bgPaint.setColor(bgColor);
        textPaint.setColor(textColor);

        invalidate();
    }

    /**
     * Returns the same outer size that onMeasure reports, with padding on both sides.
     */
    public float getTagWidth() {
        return tagWidth + padding*2;
    }

    public float getTagHeight() {
        return tagHeight + padding*2;
    }

    private boolean isValidTagType(int tagType) {
        return tagType == 3 || tagType == 4 || tagType == -1;
    }
}
