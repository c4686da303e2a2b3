/*
 * Renders note text as a stack of parsed paragraph renderers that this view draws itself instead
 * of relying on the TextView layout. Either setter installs a parser, marks the view dirty and
 * requests layout. The next onMeasure reparses, styles and lays out every paragraph, caches the
 * summed height and posts a redraw. onDraw then walks the same list from startY. measureHeight and
 * onDraw apply the same extra-gap rule, so the measured height matches what is drawn.
 */
package com.mitara.notes.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarkdownParagraphParser;
import unnamed.NotesLineRenderer;
import unnamed.DragPicState;
import unnamed.ResultParser;
import unnamed.RtfParagraphParser;
import unnamed.LineUtils;

@SuppressLint("AppCompatCustomView")
public class Preview extends TextView {
    /**
     * Replaced as a whole on each reload; measureHeight and onDraw read it in list order.
     */
    protected List<NotesLineRenderer> paragraphs = new ArrayList<>();

    /**
     * Set by setPlainText or setRichText; reloadParagraphs calls parse on it, so one of them must
     * run before the first measure pass.
     */
    private ResultParser source;
    /**
     * Starts true so the first measure pass parses.
     */
    private boolean dirty = true;

    protected float startY;
    /**
     * viewWidth and lineWidth keep the last bounded width spec; lineWidth excludes horizontal
     * padding and is exposed through getLineWidth.
     */
    protected float viewWidth;
    protected float lineWidth;
    /**
     * Cached height; zero means nothing has been measured yet, which forces a reload in onMeasure.
     */
    protected int measuredHeight;

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
        startY = context.getResources().getDimension(R.dimen.two_side_align_view_start_y);
    }

    /**
     * Sums the vertical padding, each paragraph's total height and the gaps between paragraphs.
     * For example, with padding 10, heights 40 and 30, first text "abc\n", second "def" and a
     * baseline offset of 8, the sum is 10+40+8+30 = 88. EXACTLY and AT_MOST then replace the sum
     * with the spec size; only UNSPECIFIED keeps it.
     */
    private int measureHeight(int heightMeasureSpec) {
        final int sizeMode = MeasureSpec.getMode(heightMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        float result = getPaddingTop() + getPaddingBottom();
        if (paragraphs != null) {
            int size = paragraphs.size();
            // Stops one short of the end because each step looks at the next paragraph; the last
            // height is added after the loop.
            for (int i = 0; i < size - 1; i++) {
                NotesLineRenderer currentParagraph = paragraphs.get(i);
                NotesLineRenderer nextParagraph = paragraphs.get(i + 1);
                String currentLineText = currentParagraph.getLineText();
                String nextLineText = nextParagraph.getLineText();
                result += currentParagraph.getTotalHeight();
                // Extra gap between two non-blank paragraphs when the first one ends with a line break
                if (!TextUtils.isEmpty(currentLineText.trim())
                        && currentLineText.endsWith("\n")
                        && !TextUtils.isEmpty(nextLineText.trim())) {
                    result += currentParagraph.getBaselineOffset();
                }
            }
            result += paragraphs.get(size - 1).getTotalHeight();
        }
        switch (sizeMode) {
            case MeasureSpec.EXACTLY:
                result = height;
                break;
            case MeasureSpec.AT_MOST:
                result = height;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        // Truncates toward zero, so 88.7 becomes 88.
        return Float.valueOf(result).intValue();
    }

    private void updateParagraphs() {
        float spacingMultiplier = getLineSpacingExtra();
        float textSize = getTextSize();
        int textColor = getTextColors().getDefaultColor();
        for (int i = 0; i < paragraphs.size(); ++i) {
            NotesLineRenderer paragraph = paragraphs.get(i);
            // Only the first paragraph gets adjustment enabled.
            paragraph.setAdjustEnabled(i == 0);
            // The line spacing extra is the first scale argument and a fixed 1.2 is the second.
            paragraph.setScale(spacingMultiplier, 1.2f);
            paragraph.setPreview(this);
            paragraph.setTextSize2(textSize);
            if (NotesUtil.isDarkMode()) {
                textColor = getResources().getColor(R.color.font_detail_dark);
            }
            paragraph.setTextColor(textColor);
            // Runs last, so layout sees the size, color and scale set just above.
            paragraph.layout();
        }
    }

    private void reloadParagraphs() {
        paragraphs = source.parse();
        updateParagraphs();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public List<NotesLineRenderer> getParagraphs() {
        return paragraphs;
    }

    /**
     * Bounded modes store the spec size and derive the line width. For example, 1080 with 24
     * padding on each side gives 1032. UNSPECIFIED keeps the previous viewWidth, which is 0 if no
     * bounded spec has arrived yet.
     */
    protected int measureMaxWidth(int widthMeasureSpec) {
        final int sizeMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (sizeMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                viewWidth = MeasureSpec.getSize(widthMeasureSpec);
                lineWidth = viewWidth - getPaddingLeft() - getPaddingRight();
                break;

            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return Float.valueOf(viewWidth).intValue();
    }

    public void setPlainText(String content, int priority) {
        // CJK spacing is applied before parsing, so the markdown parser sees the spaced text.
        content = LineUtils.addCjkSpacing(content.toString(), new ArrayList<>());
        source = new MarkdownParagraphParser(getContext(), content, priority);
        // Only flags the change; the reparse happens in the onMeasure that requestLayout triggers.
        dirty = true;
        requestLayout();
    }

    public void setRichText(String content, List<DragPicState> attachmentInfos) {
        source = new RtfParagraphParser(getContext(), content, attachmentInfos);
        dirty = true;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw call returns the baseline where the next paragraph starts.
        float baselineY = startY;
        if (paragraphs != null) {
            int size = paragraphs.size();
            for (int i = 0; i < size - 1; i++) {
                NotesLineRenderer currentParagraph = paragraphs.get(i);
                NotesLineRenderer nextParagraph = paragraphs.get(i + 1);
                String currentLineText = currentParagraph.getLineText();
                String nextLineText = nextParagraph.getLineText();
                baselineY = currentParagraph.draw(canvas, baselineY);
                if (!TextUtils.isEmpty(currentLineText.trim())
                        && currentLineText.endsWith("\n")
                        && !TextUtils.isEmpty(nextLineText.trim())) {
                    // Same gap rule as measureHeight, so the drawn content fits the measured
                    // height.
                    baselineY += currentParagraph.getBaselineOffset();
                }
            }
            // The last paragraph is drawn outside the loop because it has no successor to compare
            // against.
            paragraphs.get(size - 1).draw(canvas, baselineY);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int currentWidth = measureMaxWidth(widthMeasureSpec);
        // When the content is unchanged, the cached height is reused even if the height spec
        // differs from the last pass.
        if (measuredHeight == 0 || dirty) {
            dirty = false;
            reloadParagraphs();
            measuredHeight = measureHeight(heightMeasureSpec);
            // Schedules a redraw so onDraw uses the freshly laid-out paragraphs.
            postInvalidate();
        }
        setMeasuredDimension(currentWidth, measuredHeight);
    }
}
