package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.mitara.notes.base.R;

public class TodoIconSpan extends TextPreview {

    private int todoIconOffsetX;
    private int todoIconOffsetY;
    private float textMarginLeft;
    private Drawable iconGtasks;
    private Drawable iconGtasksLight;

    public TodoIconSpan(Context con, MediaCollection collection, DragItemState dragItemState) {
        super(con, collection, dragItemState);
        final Resources resources = con.getResources();
        // intValue truncates the dimension in pixels: 12.7 becomes 12.
        todoIconOffsetX = Float.valueOf(resources.getDimension(R.dimen.preview_todo_icon_offset_x)).intValue();
        todoIconOffsetY = Float.valueOf(resources.getDimension(R.dimen.preview_todo_icon_offset_y)).intValue();
        textMarginLeft = resources.getDimension(R.dimen.preview_rtf_list_text_margin_left);
        iconGtasks = resources.getDrawable(R.drawable.preview_rtf_icon_gtasks);
        iconGtasksLight = resources.getDrawable(R.drawable.preview_rtf_icon_gtasks_light);
    }

    @Override
    protected Paint createPaint() {
        Paint mPaint = super.createPaint();
        if (dragItemState.isSelected()) {
            // Alpha 76 out of 255 draws the content at about 30% opacity while the item is
            // selected.
            mPaint.setAlpha(76);
        } else {
            mPaint.setAlpha(255);
        }
        return mPaint;
    }

    @Override
    protected void drawIcon(Canvas canvas, float currentY) {
        // A missing drawable skips drawing instead of throwing.
        Drawable icon = dragItemState.isSelected() ? iconGtasksLight : iconGtasks;
        if (icon != null) {
            // The icon is lifted above currentY by the offset. With currentY 40.5, an offset of 10
            // and a 24-pixel icon, top is 30 and bottom is 54.
            int top = Float.valueOf(currentY - todoIconOffsetY).intValue();
            int left = todoIconOffsetX;
            int right = left + icon.getIntrinsicWidth();
            int bottom = top + icon.getIntrinsicHeight();
            icon.setBounds(left, top, right, bottom);
            icon.draw(canvas);
        }
    }

    @Override
    protected float getTextMarginLeft() {
        // The superclass reads this to indent text past the icon.
        return textMarginLeft;
    }
}
