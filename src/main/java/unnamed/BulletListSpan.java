/*
 * Draws a bullet-list paragraph on top of the quote painter. The constructor loads four dimensions
 * from resources. createTextPaint also builds a separate paint in the list-spot colour, and
 * drawPrefix uses it to fill a small circle after the inherited prefix is drawn. getLeftPadding
 * pushes the text further right so it clears the bullet.
 */
package unnamed;

import com.mitara.notes.markdown.MarkdownConstances.MarkdownTag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.mitara.notes.base.R;

public class BulletListSpan extends NoteQuotePainter {

    private float pointRadius = 0;
    private float iconSize = 0;
    private float iconOffsetY = 0;
    private float textMarginLeft2;

    private TextPaint bulletPaint;

    public BulletListSpan(Context context, ItemGroup itemGroup, MarkdownTag type) {
        super(context, itemGroup, type);
        loadDimens(context);
    }

    private void loadDimens(Context context) {
        pointRadius = context.getResources().getDimension(R.dimen.markdown_list_head_point_r);
        iconSize = context.getResources().getDimension(R.dimen.preview_list_icon);
        iconOffsetY = context.getResources().getDimension(R.dimen.preview_list_icon_offset_y);
        textMarginLeft2 = context.getResources().getDimension(R.dimen.preview_rtf_list_text_margin_left);
    }

    @Override
    protected Paint createTextPaint() {
        // Built before super.createTextPaint() runs; the bullet paint is used only in drawPrefix.
        bulletPaint = new TextPaint();
        bulletPaint.setColor(context.getResources().getColor(R.color.rft_list_spot_color));
        bulletPaint.setAntiAlias(true);
        bulletPaint.setTextSize(textSize);
        bulletPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        return super.createTextPaint();
    }


    @Override
    protected void drawPrefix(Canvas canvas, float startHeight) {
        super.drawPrefix(canvas, startHeight);
        // The circle's x uses the superclass padding rather than this class's wider padding, so
        // the bullet sits in the gap left of the text. Its centre is iconSize/3 past that padding
        // and is raised by iconOffsetY above startHeight.
        canvas.drawCircle(super.getLeftPadding() + iconSize / 3, startHeight - iconOffsetY, pointRadius, bulletPaint);
    }

    @Override
    protected float getLeftPadding() {
        // Adds half of the list text margin to the inherited padding, so a 24px margin moves the
        // text 12px right.
        return super.getLeftPadding() + textMarginLeft2 / 2;
    }
}
