/*
 * Custom TextView that draws markdown text itself instead of letting TextView draw it. setText
 * stores the text with CJK spacing added and creates a new MarkdownParser. The next onMeasure
 * parses that text into blocks of wrapped lines and computes the height. onDraw walks the blocks
 * top to bottom with a running baseline. For each block's first line it draws a quote bar and list
 * dot, then draws each line left, centered or indented, justified when nearly full, with bold
 * spans in a bold paint. measureHeight and onDraw apply the same spacing rules, so both must
 * change together.
 */
package com.mitara.notes.markdown.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mitara.notes.base.R;
import com.mitara.notes.widget.NotesLine;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemEntry;
import unnamed.MarkdownParser;
import com.mitara.notes.markdown.MarkdownConstances.MarkdownTag;
import unnamed.LineUtils;
import unnamed.NotesMarkdownLine;
import unnamed.TextCharUtils;

public class MarkdownView extends TextView {

    /**
     * Parsed blocks, set by onMeasure; onDraw and measureHeight iterate them, so a measure pass
     * must run before drawing.
     */
    private List<NotesMarkdownLine> blocks = null;
    /**
     * Width stored by the last AT_MOST measure; every measure pass returns it as the view width.
     */
    private float maxWidth = 0;
    /**
     * Content width inside the horizontal padding, used as the target width for justified lines.
     */
    private float oneLineWidth = 0;
    private float lineSpacing = 0;
    /**
     * Scales lineSpacing in every line advance: a block line height of 40 with spacing 10 gives 40
     * + 10 * 1.2 = 52 per line.
     */
    private float lineSpacingMultiplier = 1.2f;
    private MarkdownParser layouter;
    /**
     * Text with CJK spacing already added; it is parsed lazily in onMeasure.
     */
    private String content = "";

    /**
     * When false, no line is justified; shouldJustify checks this flag first.
     */
    private boolean justifyEnabled = true;

    private float lineMarginLeft = 0;
    private float quoteContentMarginLeft = 0;
    private float textContentMarginTop = 0;
    private float listMarginLeft = 0;
    private float listIconSize = 0;
    private float listIconOffsetY = 0;

    private Rect tempBounds = new Rect();
    private RectF tempBoundsF = new RectF();

    /**
     * Passed unchanged to parseTextBlocks on each parse; setMarkdownTitleTag replaces it.
     */
    private int markdownTitleTag = 7;
    private NinePatchDrawable quoteSignDrawable;
    private float listHeadPointRadius = 0;
    private TextPaint listSpotPaint;
    private int quoteSignWidth = 0;
    /**
     * Zero means not yet measured; onMeasure parses and measures only while this is zero, and
     * afterwards reuses the stored height.
     */
    private int measuredHeight = 0;

    private float getOneLineWidth() {
        return oneLineWidth;
    }

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarkdownView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The quote drawable, list paint, dimensions and styled attributes are loaded only in this
        // two-argument constructor.
        quoteSignDrawable = (NinePatchDrawable) context.getResources().getDrawable(R.drawable.note_quote_preview_sign);
        // The bar width is fixed to the nine-patch's intrinsic width; drawQuoteBar derives its
        // height from the block.
        quoteSignWidth = quoteSignDrawable.getIntrinsicWidth();
        listSpotPaint = new TextPaint();
        listSpotPaint.setColor(context.getResources().getColor(R.color.rft_list_spot_color));
        listSpotPaint.setAntiAlias(true);
        listSpotPaint.setTextSize(getTextSize());
        listSpotPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        listIconSize = getResources().getDimension(R.dimen.preview_list_icon);
        listIconOffsetY = getResources().getDimension(R.dimen.preview_list_icon_offset_y);
        listHeadPointRadius = context.getResources().getDimension(R.dimen.markdown_list_head_point_r);
        // Extra line spacing from the TextView attributes, scaled later by lineSpacingMultiplier.
        lineSpacing = getLineSpacingExtra();
        // Missing attributes default to zero dimensions and black quote text; the array is
        // recycled only after all values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarkDownView);
        int quteTextColor = typedArray.getColor(R.styleable.MarkDownView_quteTextColor, Color.BLACK);
        float quoteLineMargin = typedArray.getDimension(R.styleable.MarkDownView_quteLineMarginLeft, 0);
        float bigTitleSize = typedArray.getDimension(R.styleable.MarkDownView_titleBigSize, 0);
        float middleTitleSize = typedArray.getDimension(R.styleable.MarkDownView_titleMiddleSize, 0);
        float smallTitleSize = typedArray.getDimension(R.styleable.MarkDownView_titleSmallSize, 0);
        float quoteContentMarginLeft = typedArray.getDimension(R.styleable.MarkDownView_quoteContentMarginLeft, 0);
        float textContentMarginTop = typedArray.getDimension(R.styleable.MarkDownView_textContentMarginTop, 0);
        float listContentMarginLeft = typedArray.getDimension(R.styleable.MarkDownView_listMarginLeft, 0);
        // These fields are declared below the constructor, but their initializers run before its
        // body, so the values assigned here are kept.
        this.titleBigSize = bigTitleSize;
        this.titleMiddleSize = middleTitleSize;
        this.titleSmallSize = smallTitleSize;
        this.quoteContentMarginLeft = quoteContentMarginLeft;
        this.textContentMarginTop = textContentMarginTop;
        this.listMarginLeft = listContentMarginLeft;
        // quotePaint is also initialized before this body runs; quote blocks draw with it at the
        // view's text size.
        quotePaint.setAntiAlias(true);
        quotePaint.setColor(quteTextColor);
        quotePaint.setTextSize(getTextSize());
        lineMarginLeft = quoteLineMargin;
        typedArray.recycle();
    }

    private float titleBigSize = 0;
    private float titleMiddleSize = 0;
    private float titleSmallSize = 0;

    private Paint quotePaint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        // The running baseline starts below the top content margin and moves down as lines are
        // placed.
        float totalHeight = this.textContentMarginTop;
        // Holds the previous block's last line, so the gap after it is added only when the next
        // block's first line is reached, using that next block's line advance.
        NotesLine lineBeforeReturn = null;
        for (NotesMarkdownLine block : blocks) {
            float paddingLeft = getPaddingLeft();
            // One line advance for this block; the 1.6 factor below adds 0.6 of it, so 52 becomes
            // 83.2.
            float calculatedRealHeight = block.getLineHeight() + lineSpacing * lineSpacingMultiplier;
            Paint paint = block.getTextPaint();
            Paint boldPaint = block.getBoldPaint();
            List<NotesLine> lines = block.getLines();
            boolean hasHead = false;
            for (int i = 0; i < lines.size(); i++) {
                NotesLine line = lines.get(i);
                String lineText = line.toString();
                // The trailing newline is cut only from the drawn text; the line object still
                // reports the return for the spacing checks.
                if (line.isEndWithReture()) {
                    lineText = lineText.substring(0, lineText.length() - 1);
                }
                // Holds the following line of this block, or null on the last line.
                NotesLine linePre = null;
                if (i < lines.size() - 1) {
                    linePre = lines.get(i + 1);
                }

                // A non-empty line ending with a return gets extra space before the next non-empty line
                if (lineBeforeReturn != null) {
                    // An extra 0.6 advance is added only when a non-empty line ending in a return
                    // is followed by a non-empty line; measureHeight adds a matching 0.6 so the
                    // measured height and the drawing agree.
                    if (!lineBeforeReturn.isEmptyLine() && lineBeforeReturn.isEndWithReture()
                            && !line.isEmptyLine()) {
                        totalHeight += calculatedRealHeight * 1.6;
                    } else {
                        totalHeight += calculatedRealHeight;
                    }
                    lineBeforeReturn = null;
                }
                // The quote bar and list dot are drawn once per block, at the baseline of the
                // block's first line.
                if (!hasHead) {
                    drawLineMarker(canvas, block, totalHeight, calculatedRealHeight, lineText);
                    hasHead = true;
                }
                // Only the block's last line is kept, for the gap check at the start of the next
                // block.
                lineBeforeReturn = i == lines.size() - 1 ? line : lineBeforeReturn;
                if (block.getMarkdownType() == MarkdownTag.list) {
                    // List text starts at listMarginLeft and is given oneLineWidth -
                    // listMarginLeft + paddingLeft as its justify width.
                    drawJustifiedLine(canvas, listMarginLeft,
                            totalHeight, paint, boldPaint, line, lineText, block.getMarkdownType(), getOneLineWidth() - listMarginLeft + paddingLeft);
                } else if (isCenterAligned(block)) {
                    // Centered start, e.g. a view width of 1080 and a text width of 400 start at
                    // 340. For a positive line width, the negative justify width makes the ratio
                    // in shouldJustify negative, so these lines are not justified.
                    drawJustifiedLine(canvas, (getWidth() - paint.measureText(lineText)) / 2, totalHeight,
                            paint, boldPaint, line, lineText, block.getMarkdownType(), -getOneLineWidth());
                } else if (isQuoteBlock(block)) {
                    // Quote text is indented by the quote margin, plus the list icon size for
                    // quoted list items, and the justify width shrinks by the same amounts.
                    float quoteContentMarginLeftTemp = quoteContentMarginLeft + paddingLeft;
                    float justifyWidth = getOneLineWidth() - quoteContentMarginLeft;
                    if (isListBlock(block)) {
                        quoteContentMarginLeftTemp += listIconSize;
                        justifyWidth -= listIconSize;
                    }
                    // Quote blocks draw with quotePaint rather than the block's own text paint.
                    drawJustifiedLine(canvas, quoteContentMarginLeftTemp, totalHeight,
                            quotePaint, boldPaint, line, lineText, block.getMarkdownType(), justifyWidth);
                } else {
                    drawJustifiedLine(canvas, paddingLeft, totalHeight, paint, boldPaint,
                            line, lineText, block.getMarkdownType(), getOneLineWidth());
                }
                // The last line of a block does not advance here; its gap is added when the next
                // block starts.
                if (i < lines.size() - 1) {
                    if (linePre != null && line.isEndWithReture() && !line.isEmptyLine()
                            && !linePre.isEmptyLine()) {
                        totalHeight += calculatedRealHeight * 1.6f;
                    } else {
                        totalHeight += calculatedRealHeight;
                    }
                }
            }
        }
    }

    private void drawJustifiedLine(Canvas canvas, float startX, float startY, Paint paint,
            Paint boldPaint, NotesLine line, String lineText, MarkdownTag markdownType,
            float justifyWidth) {
        ArrayList<ItemEntry> boldSpecs = line.getBoldSpecs();

        // When shouldJustify accepts the line, it is drawn one character at a time; without bold
        // spans drawJustifiedChars does this, otherwise the loop below picks a paint per
        // character.
        if (shouldJustify(line, justifyWidth)) {
            if (boldSpecs.isEmpty()) {
                drawJustifiedChars(canvas, startX, startY, paint, line, justifyWidth);
            } else {
                // 两端对齐
                int[] codePoints = line.getLineCodePoints();
                float[] charWidths = line.charWidths;
                float lineWidth = line.getLineWidth();
                // Trailing punctuation may overhang, so the target widens by 0.4 of the last
                // character's width, e.g. 8 for a mark 20 wide.
                if (TextCharUtils.isEndPunctuation(codePoints[codePoints.length - 1])) {
                    justifyWidth += charWidths[charWidths.length - 1] * 0.4f;
                }
                float widthSpance = 0f;
                // When the line needs its start adjusted, the target widens by one space, and
                // further down the start moves left by that space plus one gap.
                if (line.isNeedAdjustStartX()) {
                    widthSpance = paint.measureText(" ");
                    justifyWidth += widthSpance;
                }
                // The leftover width is spread evenly over the gaps between code points: a target
                // of 300, a line width of 280 and 5 code points give 20 / 4 = 5 extra per gap.
                float controlWidth = (justifyWidth - lineWidth) / (codePoints.length - 1);
                float startX2 = startX;
                if (line.isNeedAdjustStartX()) {
                    startX2 -= (widthSpance + controlWidth);
                }
                for (int length = 0; length < codePoints.length; ++length) {
                    char[] c = Character.toChars(codePoints[length]);
                    Paint realPaint = null;
                    for (ItemEntry boldSpec : boldSpecs) {
                        // ItemEntry width and height serve as the start and end offsets of a bold
                        // span, with negatives clamped to zero; the first span containing the
                        // index selects the bold paint.
                        int start = boldSpec.width > 0 ? boldSpec.width : 0;
                        int end = boldSpec.height > 0 ? boldSpec.height : 0;
                        if (length >= start && length < end) {
                            realPaint = boldPaint;
                            break;
                        }
                    }
                    if (realPaint == null) {
                        realPaint = paint;
                    }
                    canvas.drawText(c, 0, c.length, startX2,
                            startY + getPaddingTop(), realPaint);
                    // Each step advances by the character's measured width plus the shared gap.
                    startX2 += controlWidth + charWidths[length];
                }
            }
        } else {
            drawBoldLine(canvas, startX, startY, paint, boldPaint, line, lineText, markdownType, justifyWidth);
        }
    }

    /**
     * Draws the line unjustified, alternating plain and bold runs from left to right and advancing
     * startX by each run's measured width; with no spans it falls back to justified or whole-line
     * drawing.
     */
    private void drawBoldLine(Canvas canvas, float startX, float startY,
                                        Paint paint, Paint boldPaint, NotesLine line, String lineText, MarkdownTag markdownType, float justifyWidth) {
        ArrayList<ItemEntry> boldSpecs = line.getBoldSpecs();
        if (!boldSpecs.isEmpty()) {
            int textLastIndex = 0;
            for (int i = 0; i < boldSpecs.size(); i++) {
                ItemEntry boldSpec = boldSpecs.get(i);
                int start = boldSpec.width > 0 ? boldSpec.width : 0;
                int end = boldSpec.height > 0 ? boldSpec.height : 0;
                // The span end is clamped to the length of the drawn text, which no longer has its
                // trailing newline.
                end = end >= lineText.length() ? lineText.length() : end;
                // Plain text runs between the previous span's end and this span's start: for text
                // abcdef and one span from 1 to 3, a is plain, bc is bold, then def is plain.
                if (start > textLastIndex) {
                    canvas.drawText(lineText,
                            textLastIndex, start, startX,
                            startY, paint);
                }

                startX += LineUtils.measureText(paint, lineText.substring(textLastIndex, start));

                boldPaint.getTextBounds(lineText, 0, start, tempBounds);

                canvas.drawText(lineText,
                        start, end, startX,
                        startY, boldPaint);

                startX += LineUtils.measureText(boldPaint, lineText.substring(start, end));

                // Text after the final span is drawn once, after the last span has been handled.
                if (end < lineText.length() && i == boldSpecs.size() - 1) {
                    canvas.drawText(lineText,
                            end, lineText.length(), startX,
                            startY, paint);
                }

                // The next plain run starts where this span ended.
                textLastIndex = end;
            }
        } else {
            if (shouldJustify(line, justifyWidth)) {
                drawJustifiedChars(canvas, startX, startY, paint, line, justifyWidth);
            } else {
                canvas.drawText(lineText, startX, startY, paint);
            }
        }
    }

    /**
     * Called once per block, with the baseline of its first line.
     */
    private void drawLineMarker(Canvas canvas, NotesMarkdownLine block, float startY, float lineHeight, String firstLineText) {
        if (isQuoteBlock(block)) {
            // 绘制引用竖线提示前置
            drawQuoteBar(canvas, startY, lineHeight, block, getPaddingLeft(), block.getLines().size());
        }

        if (isListBlock(block)) {
            // The dot is placed at listIconSize from the left edge, shifted by listMarginLeft for
            // quoted lists, and raised by listIconOffsetY above the baseline.
            float startX = listIconSize;
            if (isQuoteBlock(block)) {
                startX += listMarginLeft;
            }
            canvas.drawCircle(startX, startY - listIconOffsetY, listHeadPointRadius, listSpotPaint);
        }
    }

    /**
     * Covers every centered tag: plain, bold, and the title and head variants with and without
     * Trim.
     */
    private boolean isCenterAligned(NotesMarkdownLine block) {
        MarkdownTag markdownType = block.getMarkdownType();
        return markdownType == MarkdownTag.center ||
                markdownType == MarkdownTag.centerBigTitle ||
                markdownType == MarkdownTag.centerMiddleTitle ||
                markdownType == MarkdownTag.centerSmallTitle ||
                markdownType == MarkdownTag.centerSmallTitleTrim ||
                markdownType == MarkdownTag.centerMiddleTitleTrim ||
                markdownType == MarkdownTag.centerBigTitleTrim ||
                markdownType == MarkdownTag.headCenterBig ||
                markdownType == MarkdownTag.headCenterBigTrim ||
                markdownType == MarkdownTag.headCenterMiddle ||
                markdownType == MarkdownTag.headCenterMiddleTrim ||
                markdownType == MarkdownTag.headCenterSmall ||
                markdownType == MarkdownTag.headCenterSmallTrim ||
                markdownType == MarkdownTag.centerBold;
    }

    /**
     * quoteList and quoteListSpace count as both list and quote blocks, so they get both a dot and
     * a bar.
     */
    private boolean isListBlock(NotesMarkdownLine block) {
        if (block == null)
            return false;
        MarkdownTag markdownType = block.getMarkdownType();
        return markdownType == MarkdownTag.list ||
                markdownType == MarkdownTag.quoteList ||
                markdownType == MarkdownTag.quoteListSpace;
    }

    private boolean isQuoteBlock(NotesMarkdownLine block) {
        if (block == null)
            return false;
        MarkdownTag markdownType = block.getMarkdownType();
        return markdownType == MarkdownTag.quote ||
                markdownType == MarkdownTag.quoteList ||
                markdownType == MarkdownTag.quoteListSpace;
    }

    /**
     * Uses the same gap and start-shift arithmetic as the bold path in drawJustifiedLine, with one
     * paint for every character.
     */
    private void drawJustifiedChars(Canvas canvas, float startX, float startY, Paint paint, NotesLine line, float justifyWidth) {
        int[] codePoints = line.getLineCodePoints();
        float[] charWidths = line.charWidths;
        float lineWidth = line.getLineWidth();
        if (TextCharUtils.isEndPunctuation(codePoints[codePoints.length - 1])) {
            justifyWidth += charWidths[charWidths.length - 1] * 0.4f;
        }
        float widthSpance = 0f;
        if (line.isNeedAdjustStartX()) {
            widthSpance = paint.measureText(" ");
            justifyWidth += widthSpance;
        }
        float controlWidth = (justifyWidth - lineWidth) / (codePoints.length - 1);
        if (line.isNeedAdjustStartX()) {
            startX -= (widthSpance + controlWidth);
        }
        for (int length = 0; length < codePoints.length; ++length) {
            char[] charArr = Character.toChars(codePoints[length]);
            canvas.drawText(charArr, 0, charArr.length, startX, startY + getPaddingTop(), paint);
            startX += controlWidth + charWidths[length];
        }
    }

    /**
     * The bar spans the whole block: it starts one block line height above the first baseline and
     * covers lineCount line advances, e.g. baseline 100, line height 40 and 3 lines of 52 give 60
     * to 216.
     */
    private void drawQuoteBar(Canvas canvas, float realLineY, float realLineHeight, NotesMarkdownLine l, float paddingLeft, int lineCount) {
        if (isQuoteBlock(l)) {
            float startY = realLineY - l.getLineHeight();
            float endY = startY + lineCount * realLineHeight;
            float startX = lineMarginLeft;
            float endX = startX + quoteSignWidth;
            quoteSignDrawable.setBounds((int) startX, (int) startY, (int) endX, (int) endY);
            quoteSignDrawable.draw(canvas);
        }
    }

    /**
     * Justifies only when enabled, when the line fills more than 90% of the width (280 of 300 is
     * 0.93), and when LineUtils.containsNonCjkLetter returns false for its code points.
     */
    private boolean shouldJustify(NotesLine line, float width) {
        return justifyEnabled && ((line.getLineWidth() / width) > 0.9f)
                && !LineUtils.containsNonCjkLetter(line.getLineCodePoints());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is resolved first because parsing wraps lines to it minus the horizontal
        // padding.
        int width = measureMaxWidth(widthMeasureSpec);
        // Parsing and height measurement run only until a height is stored; later passes reuse
        // blocks and measuredHeight, and postInvalidate schedules a redraw with the parsed blocks.
        if (measuredHeight == 0) {
            blocks = layouter.parseTextBlocks(content, width - getPaddingLeft() - getPaddingRight(), getTextSize(), getTextColors().getDefaultColor(), titleBigSize, titleMiddleSize, titleSmallSize, listMarginLeft, quoteContentMarginLeft, markdownTitleTag);
            measuredHeight = measureHeight(heightMeasureSpec);
            postInvalidate();
        }
        setMeasuredDimension(width, measuredHeight);
    }

    /**
     * Sums, per block, the line count (at least one) times the line advance. It adds 0.6 of an
     * advance at each break where a non-empty line ending in a newline is followed by a non-empty
     * line, within a block or across blocks, then adds the vertical padding.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        float totalHeight = 0;
        String lastLineThatLineEndWithReturn = null;
        for (NotesMarkdownLine block : blocks) {
            int nums = block.getLines().size();
            if (nums == 0) {
                nums = 1;
            }
            totalHeight += (block.getLineHeight() + lineSpacing * lineSpacingMultiplier) * nums;
            List<NotesLine> lines = block.getLines();
            for (int i = 0; i < lines.size(); i++) {
                String lineStr = lines.get(i).toString();
                String lineStrNext = null;
                if (i < lines.size() - 1) {
                    lineStrNext = lines.get(i + 1).toString();
                }

                if (i == 0 && lastLineThatLineEndWithReturn != null
                        && !TextUtils.isEmpty(lastLineThatLineEndWithReturn.trim())
                        && lastLineThatLineEndWithReturn.endsWith("\n")
                        && !TextUtils.isEmpty(lineStr.trim())) {
                    totalHeight += (block.getLineHeight() + lineSpacing * lineSpacingMultiplier) * 0.6f;
                }
                if (i == lines.size() - 1) {
                    lastLineThatLineEndWithReturn = lineStr;
                }
                if (lineStrNext != null
                        && !TextUtils.isEmpty(lineStr.trim())
                        && lineStr.endsWith("\n")
                        && !TextUtils.isEmpty(lineStrNext.trim())) {
                    totalHeight += (block.getLineHeight() + lineSpacing * lineSpacingMultiplier) * 0.6f;
                }
            }
        }
        totalHeight += getPaddingBottom() + getPaddingTop();
        // For AT_MOST or EXACTLY the given size is returned, so the computed sum is used only for
        // UNSPECIFIED.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            return (int) totalHeight;
        }
    }

    /**
     * Only an AT_MOST spec updates maxWidth and oneLineWidth; for other modes the previously
     * stored width, zero at first, is returned.
     */
    private int measureMaxWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            maxWidth = size;
            oneLineWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        }
        return (int) maxWidth;
    }

    public void setMarkdownTitleTag(int tag) {
        this.markdownTitleTag = tag;
    }

    /**
     * Every setText call is routed here without calling super, so TextView's own text is not
     * updated; this view draws only through onDraw.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        setTextContent(text);
    }

    private void setTextContent(CharSequence text) {
        // A new parser is created for each text; the parse itself waits for onMeasure.
        this.content = LineUtils.addCjkSpacing(text.toString(), new ArrayList<String>());
        this.layouter = new MarkdownParser();
    }
}
