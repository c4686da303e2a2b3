/*
 * Draws a list line with a filled circle as its bullet, on top of the bold-line renderer.
 * Dimensions are read from resources at construction. createTextPaint recolours the text in dark
 * mode and builds the bullet paint. drawPrefix paints the circle, and getLeftPadding indents the
 * text by the list margin.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class RtfBulletListSpan extends BoldSpanLineRenderer {

    /**
     * Bullet circle radius in pixels, from a dimension resource.
     */
    protected float bulletRadius;

    /**
     * Fixed x position of the bullet centre, independent of where the text starts.
     */
    protected float bulletX;

    /**
     * Distance that the bullet centre sits above the text baseline.
     */
    protected float bulletOffsetY;

    /**
     * Assigned only in createTextPaint; drawPrefix draws the circle with it.
     */
    protected TextPaint bulletPaint;

    private int darkModeColor;

    public RtfBulletListSpan(Context context, ItemGroup config, DragPicState state) {
        super(context, config, state);
        initDimensions(context);
        darkModeColor = context.getResources().getColor(R.color.font_detail);
    }

    private void initDimensions(Context context) {
        Resources resources = context.getResources();
        this.bulletRadius = resources.getDimension(R.dimen.markdown_list_head_point_r);
        this.bulletX = resources.getDimension(R.dimen.preview_list_icon);
        this.bulletOffsetY = resources.getDimension(R.dimen.preview_list_icon_offset_y);
        this.marginLeft = resources.getDimension(R.dimen.preview_rtf_list_text_margin_left);
    }

    @Override
    protected Paint createTextPaint() {

        Paint textPaint = super.createTextPaint();
        // In dark mode the text colour becomes darkModeColor; otherwise the parent paint's colour
        // is kept.
        if (NotesUtil.isDarkMode()){
            textPaint.setColor(darkModeColor);
        }

        bulletPaint = new TextPaint();
        bulletPaint.setColor(context.getResources().getColor(R.color.rft_list_spot_color));
        bulletPaint.setAntiAlias(true);
        // The bullet paint takes the inherited text size, so it scales with the text.
        bulletPaint.setTextSize(this.textSize);
        bulletPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        return textPaint;
    };
    
    @Override
    protected void drawPrefix(Canvas c, float baseLine) {
        // The centre is bulletOffsetY above the baseline, at x = bulletX.
        c.drawCircle(this.bulletX, baseLine - this.bulletOffsetY,
                this.bulletRadius, bulletPaint);
    }

    /**
     * Read from a dimension resource in initDimensions and returned as the left padding.
     */
    private float marginLeft;

    @Override
    protected float getLeftPadding() {
        return marginLeft;
    }

}
