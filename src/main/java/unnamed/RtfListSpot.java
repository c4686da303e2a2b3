/*
 * Draws a filled circle as the bullet of a rich-text list item and indents the item text. Sizes
 * and colors come from resources read in the constructor. The circle paint is built inside
 * createTextPaint, so drawPrefix depends on createTextPaint having run first.
 */
package unnamed;

import com.mitara.notes.markdown.MarkdownConstances.MarkdownTag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class RtfListSpot extends BoldSpanDrawer {
    private int fontColor;
    private TextPaint spotPaint;
    private float spotX = 0.0f;
    private float spotOffsetY = 0.0f;
    private float spotRadius = 0.0f;
    private float textMarginLeft;

    /**
     * Dimensions are loaded right after the base constructor, and the dark-mode text color is
     * resolved last.
     */
    public RtfListSpot(Context context, ItemGroup iterable, MarkdownTag markdownType) {
        super(context, iterable, markdownType);
        loadDimensions(context);
        fontColor = context.getResources().getColor(R.color.font_detail);
    }

    /**
     * All four values are resource dimensions in pixels and stay fixed for the object's lifetime.
     */
    private void loadDimensions(Context context) {
        this.spotRadius = context.getResources().getDimension(R.dimen.markdown_list_head_point_r);
        this.spotX = context.getResources().getDimension(R.dimen.preview_list_icon);
        this.spotOffsetY = context.getResources().getDimension(R.dimen.preview_list_icon_offset_y);
        this.textMarginLeft = context.getResources().getDimension(R.dimen.preview_rtf_list_text_margin_left);
    }

    @Override
    protected Paint createTextPaint() {
        // The base paint is kept, and only its color is replaced in dark mode.
        Paint createTextPaint = super.createTextPaint();
        if (NotesUtil.isDarkMode()) {
            createTextPaint.setColor(fontColor);
        }
        // Each call builds a new bullet paint, sized from the base class's textSize so the bullet
        // scales with the text.
        this.spotPaint = new TextPaint();
        this.spotPaint.setColor(this.context.getResources().getColor(R.color.rft_list_spot_color));
        this.spotPaint.setAntiAlias(true);
        this.spotPaint.setTextSize(this.textSize);
        this.spotPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        return createTextPaint;
    }

    @Override
    protected void drawPrefix(Canvas canvas, float y) {
        // The circle's center sits at spotX and is raised above the given y by spotOffsetY. With y
        // = 100 and spotOffsetY = 6, the center is drawn at 94.
        canvas.drawCircle(this.spotX, y - this.spotOffsetY, this.spotRadius, this.spotPaint);
    }

    @Override
    protected float getLeftPadding() {
        return this.textMarginLeft;
    }
}
