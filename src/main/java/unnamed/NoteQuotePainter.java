/*
 * Draws a quote block in a markdown note preview: the text is painted in the quote colour and
 * indented by the quote margin, and a nine-patch sign is stretched down the left side beside all
 * of the block's lines.
 */
package unnamed;

import com.mitara.notes.markdown.MarkdownConstances.MarkdownTag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;

import com.mitara.notes.base.R;

public class NoteQuotePainter extends BoldSpanDrawer {
    private float textMarginLeft = 0;
    private float iconMarginLeft = 0;
    private NinePatchDrawable signDrawable;
    private int signWidth = 0;
    private int quoteTextColor;

    public NoteQuotePainter(Context ctx, ItemGroup group, MarkdownTag type) {
        super(ctx, group, type);
        quoteTextColor = ctx.getResources().getColor(R.color.rft_quote_text_color);
        iconMarginLeft = ctx.getResources().getDimension(R.dimen.preview_rtf_quote_icon_margin_left);
        textMarginLeft = ctx.getResources().getDimension(R.dimen.preview_rtf_quote_text_margin_left);
        // The cast requires this drawable to be a nine-patch, otherwise construction fails with
        // ClassCastException; its intrinsic width fixes the sign's width.
        signDrawable = (NinePatchDrawable) ctx.getResources().getDrawable(R.drawable.note_quote_preview_sign);
        signWidth = signDrawable.getIntrinsicWidth();
    }

    @Override
    protected Paint createTextPaint() {
        Paint p = super.createTextPaint();
        p.setColor(quoteTextColor);
        return p;
    }

    @Override
    protected void drawPrefix(Canvas canvas, float y) {
        int top = Float.valueOf(y - getLineHeight()).intValue();
        // The sign spans every line of the block, starting one line height above y; with 3 lines
        // of 40 pixels it is 120 pixels tall.
        int h = Float.valueOf(getLines().size() * lineHeight).intValue();
        signDrawable.setBounds((int) iconMarginLeft, top, (int) (iconMarginLeft + signWidth), h + top);
        signDrawable.draw(canvas);
    }

    @Override
    protected float getLeftPadding() {
        return textMarginLeft;
    }
}
