/*
 * Lays out and paints a block of note text onto a Canvas, one parsed line at a time. layout()
 * needs setPreview, setTextSize2, setTextColor and setScale to have been called first. It builds
 * the normal and bold paints, measures lineHeight, derives the per-line step totalHeight, and
 * splits the subclass text into NotesLine objects with NotesLineParser. draw() then walks those
 * lines, stepping down by totalHeight, and either justifies a line itself or hands it to the
 * subclass drawLineContent. Subclasses supply the text, its line type and whether lines are
 * centered.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.mitara.notes.preview.Preview;
import com.mitara.notes.widget.NotesLine;
import com.mitara.notes.widget.NotesLineParser;

import java.util.ArrayList;
import java.util.List;

public abstract class NotesLineRenderer {

    protected Context context;
    /**
     * Its items are handed to the parser along with the text.
     */
    protected ItemGroup settings;
    /**
     * Supplies the widths and paddings used by both parsing and drawing, so it must be set before
     * layout.
     */
    protected Preview preview;

    /**
     * The product of the two scales is added as extra spacing below every line.
     */
    protected float scaleX;
    protected float scaleY;
    protected float textSize;
    protected int textColor;

    protected float lineHeight;
    protected float totalHeight;

    protected Paint textPaint;
    protected Paint boldPaint;
    protected boolean adjustEnabled;

    protected List<NotesLine> lines;

    public NotesLineRenderer(Context context, ItemGroup settings) {
        this.context = context;
        this.settings = settings;
    }

    public abstract String getLineText();

    protected abstract int getLineType();

    protected abstract boolean isCentered();

    private void computeTotalHeight() {
        // Runs after measureLineHeight: for example, lineHeight 40, scaleX 2 and scaleY 5 give a
        // step of 50.
        totalHeight = getLineHeight() + scaleY * scaleX;
    }

    private void drawAdjustedLine(Canvas canvas, NotesLine line, float startX, float y, float maxWidth) {
        ArrayList<ItemEntry> boldSpecList = line.getBoldSpecs();
        int[] codePoints = line.getLineCodePoints();
        float[] widths = line.charWidths;
        // A trailing newline is dropped so it neither draws nor takes a gap, and the width array
        // is trimmed in step with it.
        if (codePoints != null && codePoints.length > 1
                && TextCharUtils.isNewlineCodePoint(codePoints[codePoints.length - 1])) {
            int[] trimmedCodePoints = new int[codePoints.length - 1];
            float[] trimmedWidths = new float[widths.length - 1];
            System.arraycopy(codePoints, 0, trimmedCodePoints, 0, trimmedCodePoints.length);
            System.arraycopy(widths, 0, trimmedWidths, 0, trimmedWidths.length);
            codePoints = trimmedCodePoints;
            widths = trimmedWidths;
        }
        // When the final code point is end punctuation, it may hang past the edge by 40% of its
        // own width.
        if (TextCharUtils.isEndPunctuation(codePoints[codePoints.length - 1])) {
            maxWidth += widths[widths.length - 1] * 0.4f;
        }
        float extraWidth;
        if (line.isNeedAdjustStartX()) {
            extraWidth = textPaint.measureText(" ");
            maxWidth += extraWidth;
        } else {
            extraWidth = 0;
        }
        // Leftover width is spread evenly over the gaps between code points. For example, max 300,
        // width 290 and 11 code points give 1 extra per gap.
        float widthDiff = maxWidth - line.getLineWidth(true);
        float spacing = widthDiff / (float) (codePoints.length - 1);
        if (isCentered()) {
            startX = getCenteredX(maxWidth);
        } else if (line.isNeedAdjustStartX()) {
            // Pulls the start back by the added space plus one gap.
            startX -= extraWidth + spacing;
        }

        for (int i = 0; i < codePoints.length; i++) {
            char[] chars = Character.toChars(codePoints[i]);
            // Glyphs are placed one by one, offset by the preview's top padding, each drawn with
            // the paint its index selects.
            canvas.drawText(chars, 0, chars.length, startX, y + preview.getPaddingTop(), getPaintAt(boldSpecList, i));
            startX = startX + spacing + widths[i];
        }
    }

    private Paint getPaintAt(ArrayList<ItemEntry> boldSpecs, int index) {
        for (ItemEntry bold : boldSpecs) {
            // Bounds are clamped at 0 and form a half-open range: width 2 and height 5 make
            // indices 2, 3 and 4 bold.
            if (index >= Math.max(bold.width, 0) && index < Math.max(bold.height, 0)) {
                return boldPaint;
            }
        }
        return textPaint;
    }

    private void parseLines() {
        // The wrap width equals the maxWidth that draw later passes for each line.
        NotesLineParser parser = new NotesLineParser(
                getTextPaint(),
                preview.getLineWidth() - getLeftPadding());
        lines = parser.parse(
                getLineType(),
                getLineText(),
                0,
                settings.getItems());
    }

    public final Paint getBoldPaint() {
        return boldPaint;
    }

    protected void measureLineHeight() {
        Paint paint = getTextPaint();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // FontMetrics.top is negative, so this adds the extents above and below the baseline: top
        // -30 and descent 8 give 38.
        lineHeight = metrics.descent - metrics.top;
    }

    protected Paint createBoldPaint() {
        // Copies textPaint, so createTextPaint must have run first.
        boldPaint = new TextPaint(getTextPaint());
        boldPaint.setTextSize(textSize);
        Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        boldPaint.setTypeface(boldTypeface);
        return boldPaint;
    }

    protected Paint createTextPaint() {
        textPaint = new TextPaint();
        // 抗锯齿
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        textPaint.setTypeface(typeface);
        return textPaint;
    }

    protected void drawLine(Canvas canvas, float startX, float startY, NotesLine line, float maxWidth) {
        boolean needsAdjust = needsJustify(line, maxWidth);
        if (needsAdjust) {
            drawAdjustedLine(canvas, line, startX, startY, maxWidth);
        } else {
            drawLineContent(canvas, startX, startY, line);
        }
    }

    protected abstract void drawLineContent(Canvas canvas, float startX, float startY, NotesLine line);

    protected void drawPrefix(Canvas canvas, float y) {
    }

    protected float getCenteredX(float textWidth) {
        // Centers within the preview's full width, ignoring its padding.
        return ((float) preview.getWidth() - textWidth) / 2f;
    }

    protected float getLeftPadding() {
        return preview.getPaddingLeft();
    }

    public List<NotesLine> getLines() {
        return lines;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public final Paint getTextPaint() {
        return textPaint;
    }

    public float getBaselineOffset() {
        // For example, a totalHeight of 50 gives 30.
        return totalHeight * 0.6f;
    }

    public void layout() {
        createTextPaint();
        createBoldPaint();
        measureLineHeight();
        computeTotalHeight();
        parseLines();
    }

    /**
     * Returns the y just below the last line; layout must have set lines first.
     */
    public float draw(Canvas canvas, float startY) {
        drawPrefix(canvas, startY);
        for (NotesLine line : getLines()) {
            drawLine(canvas, getLeftPadding(), startY, line,
                    preview.getLineWidth() - getLeftPadding());
            startY += totalHeight;
        }
        return startY;
    }

    protected boolean needsJustify(NotesLine line, float maxWidth) {
        // Only lines that fill more than 90% of the width and hold no non-CJK letters are
        // justified: 280 of 300 (0.93) qualifies, 250 of 300 (0.83) does not.
        return line.getLineWidth() / maxWidth > 0.9f
                && !LineUtils.containsNonCjkLetter(line.getLineCodePoints());
    }

    public float getTotalHeight() {
        List<NotesLine> lines = getLines();
        // An empty block still reserves one line step; otherwise, for example, three lines at 50
        // give 150.
        if (lines.isEmpty()) {
            return totalHeight;
        }
        return totalHeight * ((float) this.lines.size());
    }

    /**
     * New scales take effect at the next layout.
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setAdjustEnabled(boolean enable) {
        adjustEnabled = enable;
    }

    public void setPreview(Preview preview) {
        this.preview = preview;
    }

    public void setTextSize2(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
