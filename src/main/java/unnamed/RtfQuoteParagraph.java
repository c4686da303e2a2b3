/*
 * Renders a quote paragraph in the note preview. The superclass's text and bold paints are
 * recolored with the quote color, the text is indented by the quote text margin, and a nine-patch
 * quote sign is drawn to its left. One sign is drawn per run of adjacent quote paragraphs that
 * share the same bold state, and it is sized to cover every line in that run. The later paragraphs
 * of a run draw no sign unless adjustEnabled is set. Resources are loaded once in the constructor
 * and reused on every draw.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;

import com.mitara.notes.base.R;

import java.util.List;

public class RtfQuoteParagraph extends BoldSpanLineRenderer {
    private final boolean showSign = true;
    private NinePatchDrawable quoteSign;
    private float iconMarginLeft;
    private float textMarginLeft;
    private int quoteColor;
    private int signWidth;

    public RtfQuoteParagraph(Context context, ItemGroup paragraph, DragPicState dragPicState) {
        super(context, paragraph, dragPicState);
        Resources resources = context.getResources();
        quoteColor = resources.getColor(R.color.rft_quote_text_color);
        iconMarginLeft = resources.getDimension(R.dimen.preview_rtf_quote_icon_margin_left);
        textMarginLeft = resources.getDimension(R.dimen.preview_rtf_quote_text_margin_left);
        quoteSign = (NinePatchDrawable) resources.getDrawable(R.drawable.note_quote_preview_sign);
        signWidth = quoteSign.getIntrinsicWidth();
    }
    /**
     * Two renderers join the same quote run only when both are RtfQuoteParagraph and share
     * boldState, so a quote with a different bold state starts its own sign.
     */
    private boolean isQuoteParagraph(NotesLineRenderer paragraph) {
        if (!(paragraph instanceof RtfQuoteParagraph)) {
            return false;
        }
        RtfQuoteParagraph quoteParagraph = (RtfQuoteParagraph)paragraph;
        return (quoteParagraph.boldState == boldState);
    }
    @Override
    protected Paint createBoldPaint() {
        Paint paint = super.createBoldPaint();
        paint.setColor(quoteColor);
        return paint;
    }
    @Override
    protected Paint createTextPaint() {
        Paint paint = super.createTextPaint();
        paint.setColor(quoteColor);
        return paint;
    }
    @Override
    protected float getLeftPadding() {
        return textMarginLeft;
    }
    @Override
    protected void drawPrefix(Canvas canvas, float currentY) {
        List<NotesLineRenderer> paragraphs = preview.getParagraphs();
        int index = preview.getParagraphs().indexOf(this);
        int lines = getLines().size();

        float top;
        // One sign is drawn for a run of consecutive quote paragraphs, spanning all their lines
        if (adjustEnabled || index <= 0 || !isQuoteParagraph(paragraphs.get(index - 1))) {
            // Adds the line count of each following matching quote paragraph and stops at the
            // first one that does not match; for example, runs of 2, 1 and 3 lines give lines = 6.
            for (int nextIndex = index + 1; nextIndex < paragraphs.size(); ++nextIndex) {
                NotesLineRenderer nextParagraph = paragraphs.get(nextIndex);
                if (!isQuoteParagraph(nextParagraph)) {
                    break;
                }
                lines += nextParagraph.getLines().size();
            }
            top = currentY - lineHeight;
            // The sign's width is the drawable's intrinsic width and its height is lines ×
            // totalHeight, so 6 lines at a totalHeight of 40 span 240 pixels down from top; all
            // coordinates are truncated to int.
            quoteSign.setBounds((int) iconMarginLeft, (int) top, (int) (iconMarginLeft + signWidth), (int) (top + lines * totalHeight));
            quoteSign.draw(canvas);
        }
    }
}
