/*
 * Draws one line of note text onto a canvas, splitting it at the bold spans the line reports.
 * Plain stretches use textPaint and bold stretches use boldPaint, and x advances by the measured
 * width of each stretch so the pieces sit end to end. getLineText trims lengthConfig.sLen
 * characters from the front and eLen from the back of the settings subtitle, and getLineType
 * reports sLen.
 */
package unnamed;

import com.mitara.notes.markdown.MarkdownConstances.MarkdownTag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.mitara.notes.widget.NotesLine;

import java.util.ArrayList;

public abstract class BoldSpanDrawer extends NotesLineRenderer {
    /**
     * Supplies sLen and eLen, the counts trimmed from each end of the subtitle in getLineText;
     * sLen also serves as the line type.
     */
    protected MarkdownTag lengthConfig;
    private Rect tempBounds = new Rect();

    public BoldSpanDrawer(Context context, ItemGroup layoutParams, MarkdownTag lengthConfig) {
        super(context, layoutParams);
        this.lengthConfig = lengthConfig;
    }

    @Override
    protected void drawLineContent(Canvas canvas, float start, float baseY, NotesLine line) {
        float x = start;
        String text = line.getTextForSimpleDraw();
        // isCentered returns false in this class, so x stays at start unless a subclass overrides
        // it.
        if (isCentered()) { // 如果是居中类型，则需要重新计算x的位置
            x = getCenteredX(this.textPaint.measureText(text));
        }

        ArrayList<ItemEntry> boldSpans = line.getBoldSpecs();
        if (!boldSpans.isEmpty()) { // 包含有加粗span
            int lastEnd = 0;
            for (int i = 0; i < boldSpans.size(); i++) {
                ItemEntry span = boldSpans.get(i);
                // Negative offsets clamp to 0, and the start and end are capped at the text length.
                int start1 = span.width > 0 ? span.width : 0; // 加粗的首个字符位置
                if (start1 > text.length()) {
                    start1 = text.length();
                }
                int end = span.height > 0 ? span.height : 0; // 加粗的下一个字符位置
                if (end >= text.length()) {
                    end = text.length();
                }
                // Spans are expected in ascending, non-overlapping order, because
                // substring(lastEnd, start1) below throws if a span starts before the previous one
                // ended. For "abcdef" with width/height pairs (1,3) and (4,10), this draws "a"
                // plain, "bc" bold, "d" plain and "ef" bold, with the second end capped at 6.
                if (start1 > lastEnd) {
                    // 加粗首个字符之前的正常字符绘制
                    canvas.drawText(text, lastEnd, start1, x, baseY, this.textPaint);
                }
                // 更新x的位置，向右偏移lastEnd到start1之间的字符宽度
                x += LineUtils.measureText(this.textPaint, text.substring(lastEnd, start1));
                //绘制加粗字符
                this.boldPaint.getTextBounds(text, 0, start1, this.tempBounds);
                canvas.drawText(text, start1, end, x, baseY, this.boldPaint);
                // 更新x的位置，向右偏移start1到end之间的字符宽度
                x += LineUtils.measureText(this.boldPaint, text.substring(start1, end));
                lastEnd = end;
                // 最后一个加粗片段之后还有不加粗的文字时，按正常字体绘制
                if (lastEnd < text.length() && i == boldSpans.size() - 1) {
                    canvas.drawText(text, lastEnd, text.length(), x, baseY, this.textPaint);
                }
            }
        } else {
            // Without bold spans the whole text is drawn in one call with the plain paint.
            canvas.drawText(text, x, baseY, this.textPaint);
        }
    }

    @Override
    public String getLineText() {
        String text = this.settings.getSubtitle();
        // subSequence throws when sLen plus eLen exceeds the subtitle length.
        return text.subSequence(this.lengthConfig.sLen, text.length() - this.lengthConfig.eLen).toString();
    }

    @Override
    protected int getLineType() {
        return this.lengthConfig.sLen;
    }

    @Override
    protected boolean isCentered() {
        return false;
    }
}
