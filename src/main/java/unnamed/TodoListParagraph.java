/*
 * Draws a to-do list line in a preview by extending the bold span line renderer: a checklist icon
 * is drawn as the line prefix and the text is indented by a fixed margin. The selection state in
 * boldState decides both the text alpha and which icon is used, so a selected line is dimmed and
 * gets the alternate drawable. In dark mode the text is recoloured. Dimensions, drawables and
 * colour are read once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class TodoListParagraph extends BoldSpanLineRenderer {
    private Drawable todoIcon;
    private Drawable todoIconDark;
    private int iconOffsetX;
    private int iconOffsetY;
    private float textMarginLeft;
    private int darkColor;

    public TodoListParagraph(Context c, ItemGroup line, DragPicState state) {
        super(c, line, state);

        Resources r = c.getResources();
        // Dimensions are cut to whole pixels toward zero, so 12.7 becomes 12.
        iconOffsetX = Float.valueOf(r.getDimension(R.dimen.preview_todo_icon_offset_x)).intValue();
        iconOffsetY = Float.valueOf(r.getDimension(R.dimen.preview_todo_icon_offset_y)).intValue();
        textMarginLeft = r.getDimension(R.dimen.preview_rtf_list_text_margin_left);
        this.todoIcon = r.getDrawable(R.drawable.preview_rtf_icon_gtasks);
        this.todoIconDark = r.getDrawable(R.drawable.preview_rtf_icon_gtasks_light);
        this.darkColor = r.getColor(R.color.font_detail);
    }

    @Override
    protected Paint createTextPaint() {
        Paint paint = super.createTextPaint();
        if (NotesUtil.isDarkMode()) {
            paint.setColor(darkColor);
        }
        if (boldState.isSelected()) {
            // 76 of 255 is about 30% opacity. The else branch sets full opacity explicitly, so
            // unselected lines are always opaque.
            paint.setAlpha(76);
        } else {
            paint.setAlpha(255);
        }
        return paint;
    }

    @Override
    protected void drawPrefix(Canvas c, float y) {
        Drawable icon;
        if (boldState.isSelected()) {
            icon = this.todoIconDark;
        } else {
            icon = this.todoIcon;
        }

        if (icon != null) {
            // The icon sits at a fixed x, is raised by iconOffsetY above y and uses its intrinsic
            // size; a null drawable is skipped.
            int top = Float.valueOf(y - iconOffsetY).intValue();
            int left = iconOffsetX;

            icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
            icon.draw(c);
        }
    }

    @Override
    protected float getLeftPadding() {
        return textMarginLeft;
    }
}
