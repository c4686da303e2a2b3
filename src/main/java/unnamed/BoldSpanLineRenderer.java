/*
 * Renders one note line whose text can hold bold ranges, drawing plain stretches with textPaint
 * and bold stretches with boldPaint next to each other. drawLineContent picks either a single
 * plain draw or the span path. When isCentered reports that the shared boldState has drag position
 * 1, measureBoldSpans first adds up the mixed-paint width so the start x can be centered, and
 * drawBoldSpans then paints from that x. The line height also depends on whether boldState holds
 * any items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesLine;

import java.util.ArrayList;

public abstract class BoldSpanLineRenderer extends NotesLineRenderer {
    protected DragPicState boldState;

    public BoldSpanLineRenderer(Context context, ItemGroup items, DragPicState boldState) {
        super(context, items);
        this.boldState = boldState;
    }

    /**
     * Each span's width field is its start index and its height field is its end index; both are
     * floored at 0 and the end is clamped to the text length. Spans are walked in list order, with
     * lastEnd marking where the previous one stopped. The gap before a span is drawn plain, x
     * moves past the gap width and then past the bold segment's width so segments sit flush, and
     * after the last span the remaining tail is drawn plain.
     */
    private void drawBoldSpans(Canvas canvas, float startX, float startY, ArrayList<ItemEntry> boldSpans, String text) {
        int lastEnd = 0;
        float currentX = startX;
        for (int i = 0; i < boldSpans.size(); i++) {
            ItemEntry span = boldSpans.get(i);
            int startPosition = span.width > 0 ? span.width : 0;
            int endPosition = span.height > 0 ? span.height : 0;

            if (lastEnd < text.length()) {
                if (span.height >= text.length()) {
                    endPosition = text.length();
                }
                if (startPosition > lastEnd) {
                    canvas.drawText(text, lastEnd, Math.min(startPosition, text.length()), currentX, startY, textPaint);
                }
                if (startPosition < text.length()) {
                    int[] range = NotesUtil.correctSelectionRange(text.length(), lastEnd, startPosition);
                    float preWidth = LineUtils.measureText(textPaint, text.substring(range[0], range[1]));
                    currentX += preWidth;
                    canvas.drawText(text, startPosition, endPosition, currentX, startY, boldPaint);
                    currentX += LineUtils.measureText(boldPaint, text.substring(startPosition, endPosition));
                    lastEnd = endPosition;
                    if (lastEnd < text.length() && i == boldSpans.size() - 1) {
                        canvas.drawText(text, lastEnd, text.length(), currentX, startY, textPaint);
                    }
                }
            }
        }
    }

    /**
     * Repeats drawBoldSpans' walk without drawing, adding plain widths for gaps, bold widths for
     * spans and the plain tail. For "hello world" with one span 6..11, the total is width("hello
     * ") in textPaint plus width("world") in boldPaint, and getCenteredX turns that total into a
     * start x.
     */
    private float measureBoldSpans(float startX, ArrayList<ItemEntry> boldSpans, String text) {
        float totalWidth = 0.0F;
        int lastEnd = 0;
        for (int i = 0; i < boldSpans.size(); i++) {
            ItemEntry span = boldSpans.get(i);
            int startPosition = span.width > 0 ? span.width : 0;
            int endPosition = span.height > 0 ? span.height : 0;
            if (span.height >= text.length()) {
                endPosition = text.length();
            }
            if (lastEnd < startPosition) {
                totalWidth += LineUtils.measureText(textPaint, text.substring(lastEnd, startPosition));
                lastEnd = startPosition;
            }
            if (lastEnd < endPosition) {
                totalWidth += LineUtils.measureText(boldPaint, text.substring(lastEnd, endPosition));
            }
            lastEnd = endPosition;
        }
        if (lastEnd < text.length()) {
            totalWidth += LineUtils.measureText(textPaint, text.substring(lastEnd, text.length()));
        }
        return getCenteredX(totalWidth);
    }

    @Override
    protected void measureLineHeight() {
        // When boldState holds items the base height is used; otherwise the height runs from the
        // bold paint's top to its descent.
        if (!boldState.getItems().isEmpty()) {
            super.measureLineHeight();
        } else {
            Paint.FontMetrics fontMetrics = getBoldPaint().getFontMetrics();
            this.lineHeight = fontMetrics.descent - fontMetrics.top;
        }
    }

    @Override
    protected void drawLineContent(Canvas canvas, float x, float y, NotesLine line) {
        String lineText = line.getTextForSimpleDraw();
        ArrayList<ItemEntry> specs = line.getBoldSpecs();
        if (!specs.isEmpty()) {
            drawBoldSpans(canvas, isCentered() ? measureBoldSpans(x, specs, lineText) : x, y, specs, lineText);
        } else {
            // Without bold specs the whole line is one plain draw, centered on its textPaint width
            // when required.
            canvas.drawText(lineText, isCentered() ? getCenteredX(textPaint.measureText(lineText)) : x, y, textPaint);
        }
    }

    @Override
    public String getLineText() {
        return settings.getSubtitle();
    }

    @Override
    protected int getLineType() {
        return 0;
    }

    @Override
    protected boolean isCentered() {
        return boldState.getDragPosition() == 1;
    }
}
