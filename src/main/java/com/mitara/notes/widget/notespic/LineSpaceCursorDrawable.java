/*
 * Draws a TextView's text cursor as a solid shape and reshapes each bounds request so that the
 * cursor spans slightly more than the font height without reaching into the extra line spacing.
 * Its color and width come from resources. The constructor reads the font and spacing measures
 * once, and setBounds then adjusts the requested rectangle by device class.
 */
package com.mitara.notes.widget.notespic;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

import com.mitara.notes.base.R;

import unnamed.DeviceModelInfo;

public class LineSpaceCursorDrawable extends ShapeDrawable {
    private int mLineSpace;
    private int mCursorHeight;
    private int mPaddingTop;
    private static final boolean DEBUG = false;

    public LineSpaceCursorDrawable(TextView tv) {
        setDither(false);
        final Resources resources = tv.getResources();
        getPaint().setColor(resources.getColor(R.color.detail_note_text_cursor_color));
        setIntrinsicWidth(resources.getDimensionPixelSize(
                R.dimen.detail_notes_text_cursor_width));

        // The cursor is 5% taller than the font's top-to-bottom extent, and mPaddingTop is that
        // excess negated, so adding it lifts the top edge. For example, a font height of 40 gives
        // a cursor height of 42 and a padding of -2.
        Paint.FontMetricsInt fmi = tv.getPaint().getFontMetricsInt();
        int fontHeight = Math.abs(fmi.top - fmi.bottom);
        mCursorHeight = (int) (fontHeight * 1.05f);
        mLineSpace = (int) tv.getLineSpacingExtra();
        mPaddingTop = -(mCursorHeight - fontHeight);
    }

     @Override
     public void setBounds(int left, int top, int right, int bottom) {
         // On this device the requested bounds are applied first and trimmed only when they are
         // taller than the cursor height. The early return skips the generic checks below.
         if(DeviceModelInfo.isSamsungNote8Device()) {
             super.setBounds(left, top, right, bottom);
            if(getBounds().height() > mCursorHeight) {
                super.setBounds(left, top + mPaddingTop, right, bottom - mLineSpace);
            }
            return;
        } else if(DeviceModelInfo.isFixedCursorDevice()) {
            super.setBounds(left, top + mPaddingTop, right, bottom - mLineSpace);
        } else if (bottom > mCursorHeight) {
             int newTop = top + mPaddingTop;
             int newBottom = bottom - mLineSpace;
             int height = newBottom - newTop;
             if (height < 0) {
                 newBottom = newBottom + mLineSpace;
             }
             super.setBounds(left, newTop, right, newBottom);
         } else {
             super.setBounds(left, top + mPaddingTop, right, bottom);
         }
         DeviceModelInfo.isMeizu();
         // For these devices the bounds just applied are checked again. An empty or inverted
         // rectangle is grown by the spacing, and one taller than the spacing is reset to the
         // requested bottom with only the top lifted.
         if(DeviceModelInfo.isSupportedDevice()){
             Rect rect = getBounds();
             if(rect.height() <= 0){
                 super.setBounds(left, top + mPaddingTop, right, bottom + mLineSpace);
             }
             if(rect.height() > mLineSpace){
                 super.setBounds(left, top + mPaddingTop, right, bottom);
             }
         }
     }
 }
