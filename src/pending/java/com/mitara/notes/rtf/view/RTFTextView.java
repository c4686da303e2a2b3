package com.mitara.notes.rtf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.mitara.notes.NotesDrawables;
import com.mitara.notes.markdown.MarkdownLine;
import com.mitara.notes.markdown.MarkdownRange;
import com.mitara.notes.rtf.RTFLine;
import com.mitara.notes.rtf.model.RTFParagraphStyle;
import com.mitara.notes.rtf.model.RTFSpan;
import com.mitara.notes.utils.CharUtil;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.utils.TextUtil;
import com.mitara.notes.widget.TextRun;
import com.mitara.notes.widget.notespic.ParagraphType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RTFTextView extends TextView {
    /**
     * Fraction of the last glyph's width added to the justify width when a run ends in a hanging
     * char: with a run of 90 over 11 code points, a limit of 100 and a last width of 10, the gap
     * grows from 1.0 to 1.4.
     */
    private static final float ELONGATE_COEFFICIENT = 0.4f;
    /**
     * A run is justified only past 90% of the available width: with 300 available, a 280-wide run
     * (0.93) is spread and a 250-wide run (0.83) is not.
     */
    private static final float JUSTIFY_TRIGGER_RATIO = 0.9f;
    /**
     * Subtracted from a run's baseline to get the y of the list bullet's center.
     */
    private float bulletCenterOffsetY;
    private float bulletCenterX;
    private float bulletIndent;
    private float bulletRadius;
    private TextPaint bulletPaint;
    private Bitmap todoCheckedBitmap;
    private Bitmap todoUncheckedBitmap;
    private float todoX;
    private float todoOffsetY;
    /**
     * Zero means the lines have not been built yet; onMeasure builds them only while it is zero
     * and caches the result here.
     */
    private int contentHeight;
    /**
     * View width minus left and right padding, set in onMeasure; it is the width that runs are
     * justified against.
     */
    private float contentWidth;
    /**
     * Whole note text; paragraphStyles slice it in order by their lengths.
     */
    private String currentText;
    private boolean groupQuotes;
    private int layoutPaddingX;
    private int layoutPaddingY;
    private float listX;
    private float lineSpacingAdd;
    private float lineSpacingMultiplier;
    /**
     * Filled only by onMeasure, which appends to it and never clears it; onDraw draws it top to
     * bottom.
     */
    private List<RTFLine> lines = new ArrayList<>();
    private boolean justifyEnabled;
    /**
     * Baseline of the first run that onDraw draws.
     */
    private float originY;
    private List<RTFParagraphStyle> paragraphStyles = new ArrayList<>();
    private float quoteIndent;
    /**
     * Horizontal shift of quote text past the left padding, and also the amount removed from the
     * width that quote runs are justified against.
     */
    private float quoteOffset;
    private NinePatchDrawable quoteBackground;
    private int quoteWidth;
    private float viewWidth;

    /**
     * Only calls the TextView constructor, so every layout field here keeps its Java default
     * (zero, false, null or an empty list).
     */
    protected RTFTextView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Decoded on each attach, so a view reattached after onDetachedFromWindow recycled the old
        // bitmaps gets fresh ones.
        todoUncheckedBitmap = BitmapFactory.decodeResource(getResources(), NotesDrawables.TODO_UNCHECKED);
        todoCheckedBitmap = BitmapFactory.decodeResource(getResources(), NotesDrawables.TODO_CHECKED);
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // The isRecycled check keeps recycle from running twice on one bitmap; the fields keep
        // their references until the next attach replaces them.
        if (todoUncheckedBitmap != null && !todoUncheckedBitmap.isRecycled()) {
            todoUncheckedBitmap.recycle();
        }
        if (todoCheckedBitmap != null && !todoCheckedBitmap.isRecycled()) {
            todoCheckedBitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawY is the baseline of the run being drawn. The step to the next line is taken at the
        // start of that next line, so the first run draws exactly at originY.
        float drawY = this.originY;
        RTFLine lastLine = null;
        // Holds the last run of the previous line so that the first run of this line can choose
        // its gap; cleared once it has been used.
        TextRun lastStyledRun = null;
        for (RTFLine line : this.lines) {
            float drawX = getPaddingLeft();
            Paint textPaint = line.getPaint();
            Paint highlightPaint = line.getHighlightPaint();
            List<TextRun> runs = line.getRuns();
            ParagraphType bulletType = line.getStyle().getType();
            // Grouped lines continue the decoration of the previous line with the same style
            boolean groupedLine = this.groupQuotes && lastLine != null && line.getStyle().equals(lastLine.getStyle());
            for (int i = 0; i != runs.size(); i++) {
                float yOffset;
                TextRun run = runs.get(i);
                // Spacing is the line height plus multiplier times add, not height times
                // multiplier: 40 + 1.0 * 8 gives 48.
                float realLineSpacing = line.getLineHeight() + this.lineSpacingMultiplier * this.lineSpacingAdd;
                String drawText = run.toString();
                // The trailing newline is cut from the drawn text only; endsWithNewline on the run
                // still drives the spacing rules.
                if (run.endsWithNewline()){
                    drawText = drawText.substring(0,drawText.length() -1);
                }

                TextRun nextRun = i < runs.size() - 1 ? (TextRun) runs.get(i + 1) : null;
                if (lastStyledRun != null) {
                    // Single spacing follows a blank run, a wrapped run (no newline), a blank
                    // current run, or a quote line continuing the same style; any other paragraph
                    // break gets 1.6 times, e.g. 48 becomes 76.8.
                    if (lastStyledRun.isBlank() || !lastStyledRun.endsWithNewline() || run.isBlank() || (lastLine != null && bulletType == ParagraphType.TEXT_QUOTE && line.getStyle().equals(lastLine.getStyle()))) {
                        yOffset = drawY + realLineSpacing;
                    } else {
                        yOffset = (float) (((double) drawY) + (((double) realLineSpacing) * 1.6d));
                    }
                    drawY = yOffset;
                    lastStyledRun = null;
                }
                int j;
                // Decorations are drawn only for the first run of a line, because groupedLine is
                // set to true below; later runs and grouped lines skip them.
                if (!groupedLine) {
                    TextRun firstRun = (TextRun) line.getRuns().get(0);
                    switch (line.getStyle().getType()) {
                        case TEXT_LIST:
                            // The bullet sits at a fixed x, raised from the current baseline by
                            // bulletCenterOffsetY.
                            canvas.drawCircle(this.bulletCenterX, drawY - this.bulletCenterOffsetY, this.bulletRadius, this.bulletPaint);
                            break;
                        case TEXT_QUOTE:
                            // j counts the runs that the quote background must cover, starting
                            // with this line's runs.
                            j = line.getRuns().size();
                            if (this.groupQuotes) {
                                // The quote bar spans all following lines of the same quote
                                for (int index = this.lines.indexOf(line) + 1; index < this.lines.size(); index++) {
                                    RTFLine nextLine = this.lines.get(index);
                                    if (nextLine.getStyle().getType() != ParagraphType.TEXT_QUOTE || !nextLine.getStyle().equals(((RTFLine) this.lines.get(index - 1)).getStyle())) {
                                        break;
                                    }
                                    j += nextLine.getRuns().size();
                                }
                            }
                            getPaddingLeft();
                            RTFParagraphStyle paragraphStyle = line.getStyle();
                            textPaint = line.getPaint();
                            highlightPaint = line.getHighlightPaint();
                            float drawWidth2 = this.contentWidth - this.quoteOffset;
                            if (paragraphStyle.getType() == ParagraphType.TEXT_QUOTE) {
                                // The background starts one line height above the first baseline,
                                // roughly at the top of the text.
                                float quoteTop = drawY - line.getLineHeight();
                                if (paragraphStyle.getAlignment() == 1) {
                                    ArrayList<MarkdownRange> markdownRanges = firstRun.getMarkdownRanges();
                                    if (shouldJustify(firstRun, drawWidth2)) {
                                        if (markdownRanges.size() > 0) {
                                            int[] codePoints = firstRun.codePoints;
                                            firstRun.getTextWidth();
                                            CharUtil.isHangingChar(codePoints[codePoints.length - 1]);
                                            getWidth();
                                        } else {
                                            getWidth();
                                            textPaint.measureText(drawText);
                                        }
                                    } else if (markdownRanges.size() > 0) {
                                        if (paragraphStyle.getAlignment() == 1) {
                                            int currentIndex = 0;
                                            for (MarkdownRange markdownRange : markdownRanges) {
                                                int startIndex;
                                                int endIndex;
                                                if (markdownRange.start <= 0) {
                                                    startIndex = 0;
                                                } else {
                                                    startIndex = markdownRange.start;
                                                }
                                                if (markdownRange.end <= 0) {
                                                    endIndex = 0;
                                                } else {
                                                    endIndex = markdownRange.end;
                                                }
                                                if (markdownRange.end >= drawText.length()) {
                                                    endIndex = drawText.length();
                                                }
                                                TextUtil.measureWidth(textPaint, drawText.substring(currentIndex, startIndex));
                                                TextUtil.measureWidth(highlightPaint, drawText.substring(startIndex, endIndex));
                                                currentIndex = endIndex;
                                            }
                                            if (currentIndex < drawText.length()) {
                                                TextUtil.measureWidth(textPaint, drawText.substring(currentIndex, drawText.length()));
                                            }
                                            getWidth();
                                        }
                                    } else {
                                        getWidth();
                                        textPaint.measureText(drawText);
                                    }
                                }
                                // Height is j runs at the current spacing: 3 runs at 48 from a top
                                // of 12 give a bottom of 156.
                                this.quoteBackground.setBounds((int) this.quoteIndent, (int) quoteTop, (int) (this.quoteIndent + this.quoteWidth), (int) (j * realLineSpacing + quoteTop));
                                this.quoteBackground.draw(canvas);
                            }
                            break;
                        case TEXT_TODO:
                            Bitmap todoImage;
                            // Chooses the bitmap from the style's checked flag; a null bitmap, as
                            // before the first attach, draws nothing.
                            if (line.getStyle().isChecked()) {
                                todoImage = this.todoCheckedBitmap;
                            } else {
                                todoImage = this.todoUncheckedBitmap;
                            }
                            if (todoImage != null) {
                                canvas.drawBitmap(todoImage, this.todoX, drawY - this.todoOffsetY, line.getPaint());
                            }
                            break;
                        default:
                            break;
                    }
                    groupedLine = true;
                }
                // Keeps the line's final run so that the next line's first run can pick single or
                // 1.6 spacing.
                if (i == runs.size() - 1) {
                    lastStyledRun = run;
                }
                switch (bulletType) {
                    case TEXT_LIST:
                    case TEXT_TODO:
                        drawLine(canvas, this.listX, drawY, textPaint, highlightPaint, run, drawText, line.getStyle(), this.contentWidth - this.listX);
                        break;
                    case TEXT_QUOTE:
                        drawLine(canvas, this.quoteOffset + drawX, drawY, textPaint, highlightPaint, run, drawText, line.getStyle(), this.contentWidth - this.quoteOffset);
                        break;
                    case TEXT_TITLE:
                        drawLine(canvas, drawX, drawY, textPaint, highlightPaint, run, drawText, line.getStyle(), -this.contentWidth);
                        break;
                    default:
                        drawLine(canvas, drawX, drawY, textPaint, highlightPaint, run, drawText, line.getStyle(), this.contentWidth);
                        break;
                }
                // Steps between runs of the same line: a wrapped run or any blank run gets single
                // spacing, and a non-blank run ending in a newline followed by a non-blank run
                // gets 1.6 times.
                if (i < runs.size() - 1) {
                    if (nextRun == null || !run.endsWithNewline() || run.isBlank() || nextRun.isBlank()) {
                        yOffset = drawY + realLineSpacing;
                    } else {
                        yOffset = drawY + 1.6f * realLineSpacing;
                    }
                    drawY = yOffset;
                }
            }
            lastLine = line;
        }
    }

    /**
     * Justifies only when enabled, the run fills more than JUSTIFY_TRIGGER_RATIO of alignWidth and
     * TextUtil accepts its code points.
     */
    private boolean shouldJustify(TextRun run, float alignWidth) {
        return this.justifyEnabled && run.getTextWidth() / alignWidth > JUSTIFY_TRIGGER_RATIO && !TextUtil.isUnjustifiable(run.codePoints);
    }

    /**
     * Spreads the leftover width evenly over the n - 1 gaps between n code points: a limit of 300,
     * a run of 270 and 16 code points give a gap of 2.0. It reads the last code point, so the run
     * must not be empty.
     */
    private void drawJustifiedRun(Canvas canvas, float drawX, float drawY, Paint paint, TextRun run, float alignWidth, RTFParagraphStyle paragraphStyle) {
        float extraSpace = 0.0f;
        int[] charCodes = run.codePoints;
        float[] charWidths = run.charWidths;
        float runWidth = run.getTextWidth();
        boolean shouldElongate = CharUtil.isHangingChar(charCodes[charCodes.length - 1]);
        if (shouldElongate) {
            alignWidth += charWidths[charWidths.length - 1] * ELONGATE_COEFFICIENT;
        }
        // A leading space is pushed out past the left margin: the width grows by a space and drawX
        // moves left by space + gap, so when the first stored width is a space's width, the second
        // glyph lands at the original drawX.
        if (run.hasLeadingSpace()) {
            extraSpace = paint.measureText(" ");
            alignWidth += extraSpace;
        }
        float gap = (alignWidth - runWidth) / ((float) (charCodes.length - 1));
        if (run.hasLeadingSpace()) {
            drawX -= extraSpace + gap;
        }
        // Alignment 1 centers the run and overrides the leading-space shift. justifiedWidth counts
        // a gap after every glyph, last one included: a view width of 1080 and a justified width
        // of 1000 give x = 40.
        if (paragraphStyle.getAlignment() == 1) {
            float justifiedWidth = 0.0f;
            for (int i = 0; i < charWidths.length; i++) {
                justifiedWidth += charWidths[i] + gap;
            }
            if (paragraphStyle.getType() == ParagraphType.TEXT_QUOTE) {
                // Quotes shift the center by (quoteOffset - quoteIndent) / 2 to account for the
                // quote bar area.
                drawX = (((((float) getWidth()) - justifiedWidth) + this.quoteOffset) - this.quoteIndent) / 2.0f;
            } else {
                drawX = (((float) getWidth()) - justifiedWidth) / 2.0f;
            }

        }
        // Each code point is drawn on its own; Character.toChars turns a supplementary code point
        // into its surrogate pair, and x advances by the stored width plus the gap.
        for (int i2 = 0; i2 < charCodes.length; i2++) {
            char[] chars = Character.toChars(charCodes[i2]);
            canvas.drawText(chars, 0, chars.length, drawX, drawY, paint);
            drawX = (drawX + gap) + charWidths[i2];
        }
    }

    /**
     * paintChecked is the highlight paint, line is the run text without its newline, and
     * textLimitation is the width to justify against. The method takes one of three paths:
     * justified (per glyph, with highlight ranges honored), range-segmented drawing with
     * highlights, or a single plain drawText.
     */
    private void drawLine(Canvas canvas, float drawX, float drawY, Paint paint, Paint paintChecked, TextRun run, String line, RTFParagraphStyle paragraphStyle, float textLimitation) {
        ArrayList<MarkdownRange> markdownRanges;
        if (shouldJustify(run, textLimitation)) {
            markdownRanges = run.getMarkdownRanges();
            if (markdownRanges.isEmpty()) {
                drawJustifiedRun(canvas, drawX, drawY, paint, run, textLimitation, paragraphStyle);
            } else {
                // Repeats drawJustifiedRun's gap, elongation, leading-space and centering math so
                // that each glyph can pick its own paint.
                float extraSpace = 0.0f;
                int[] charCodes = run.codePoints;
                float[] charWidths = run.charWidths;
                float alignWidth = textLimitation;
                float runWidth = run.getTextWidth();
                boolean shouldElongate = CharUtil.isHangingChar(charCodes[charCodes.length - 1]);
                if (shouldElongate) {
                    alignWidth += charWidths[charWidths.length - 1] * ELONGATE_COEFFICIENT;
                }
                if (run.hasLeadingSpace()) {
                    extraSpace = paint.measureText(" ");
                    alignWidth += extraSpace;
                }
                float gap = (alignWidth - runWidth) / ((float) (charCodes.length - 1));
                if (run.hasLeadingSpace()) {
                    drawX -= extraSpace + gap;
                }
                if (paragraphStyle.getAlignment() == 1) {
                    float justifiedWidth = 0.0f;
                    for (int i = 0; i < charWidths.length; i++) {
                        justifiedWidth += charWidths[i] + gap;
                    }
                    if (paragraphStyle.getType() == ParagraphType.TEXT_QUOTE) {
                        drawX = (((((float) getWidth()) - justifiedWidth) + this.quoteOffset) - this.quoteIndent) / 2.0f;
                    } else {
                        drawX = (((float) getWidth()) - justifiedWidth) / 2.0f;
                    }
                }
                int j = 0;
                while (j < charCodes.length) {
                    char[] chars = Character.toChars(charCodes[j]);
                    Paint fillPaint = paint;
                    Iterator<MarkdownRange> it = markdownRanges.iterator();
                    // Characters inside a markdown range use the highlight paint
                    while (it.hasNext()) {
                        MarkdownRange markdownRange = it.next();
                        // Range bounds below zero are clamped to 0, and the end is exclusive: a
                        // range of [2, 5) highlights glyphs 2, 3 and 4.
                        int startIndex = markdownRange.start <= 0 ? 0 : markdownRange.start;
                        int endIndex = markdownRange.end <= 0 ? 0 : markdownRange.end;
                        if (j >= startIndex && j < endIndex) {
                            fillPaint = paintChecked;
                            break;
                        }
                    }
                    canvas.drawText(chars, 0, chars.length, drawX, drawY, fillPaint);
                    drawX = (drawX + gap) + charWidths[j];
                    j++;
                }
            }
        } else {
            markdownRanges = run.getMarkdownRanges();
            if (!markdownRanges.isEmpty()) {
                // Centering first adds up the width of the alternating plain and highlighted
                // segments, measured with the paint each will be drawn with.
                if (paragraphStyle.getAlignment() == 1) {
                    int currentIndex = 0;
                    float lineWidth = 0.0f;
                    for (int n = 0; n < markdownRanges.size(); n++) {
                        MarkdownRange markdownRange = markdownRanges.get(n);
                        int startIndex;
                        if (markdownRange.start <= 0) {
                            startIndex = 0;
                        } else {
                            startIndex = markdownRange.start;
                        }
                        int endIndex;
                        if (markdownRange.end <= 0) {
                            endIndex = 0;
                        } else {
                            endIndex = markdownRange.end;
                        }
                        // The end is clamped to the text length, so a range running past the text
                        // measures only the text that exists.
                        if (markdownRange.end >= line.length()) {
                            endIndex = line.length();
                        }
                        // If a range overlaps the previous one, its start is pulled up to where
                        // that one ended. In "abcdefghij" with [2,5) and [4,8), this measures "ab"
                        // plain, "cde" highlighted, "fgh" highlighted and "ij" plain, with no
                        // character measured twice.
                        if (currentIndex < startIndex) {
                            lineWidth += TextUtil.measureWidth(paint, line.substring(currentIndex, startIndex));
                        } else {
                            startIndex = currentIndex;
                        }
                        if (startIndex < endIndex) {
                            lineWidth += TextUtil.measureWidth(paintChecked, line.substring(startIndex, endIndex));
                        }
                        currentIndex = endIndex;
                    }
                    if (currentIndex < line.length()) {
                        lineWidth += TextUtil.measureWidth(paint, line.substring(currentIndex, line.length()));
                    }
                    if (paragraphStyle.getType() == ParagraphType.TEXT_QUOTE) {
                        drawX = (((float) getWidth()) - lineWidth + (this.quoteOffset - this.quoteIndent)) / 2.0f;
                    } else {
                        drawX = (((float) getWidth()) - lineWidth) / 2.0f;
                    }
                }
                // startIndex is the end of the previous highlight and xPos the x where the plain
                // text after it resumes. drawX tracks the right edge of the last highlight.
                int startIndex = 0;
                float xPos = drawX;
                for (int currentIndex = 0; currentIndex < markdownRanges.size(); currentIndex++) {
                    MarkdownRange markdownRange3 = markdownRanges.get(currentIndex);
                    int startIndex3;
                    if (markdownRange3.start <= 0) {
                        startIndex3 = 0;
                    } else {
                        startIndex3 = markdownRange3.start;
                    }
                    int endIndex2 = markdownRange3.end <= 0 ? 0 : markdownRange3.end;
                    if (startIndex >= line.length()) {
                        startIndex = line.length() - 1;
                    }
                    if (markdownRange3.end >= line.length()) {
                        endIndex2 = line.length();
                    }
                    // Plain text between the previous highlight and this range's start is drawn
                    // with the normal paint.
                    if (startIndex3 > startIndex) {
                        canvas.drawText(line, startIndex, Math.min(startIndex3, line.length()), xPos, drawY, paint);
                    }
                    if (startIndex3 < line.length()) {
                        // The highlight's x is drawX plus the width of the plain segment bounded
                        // by the index pair that NotesUtil.correctSelectionRange returns.
                        int[] range = NotesUtil.correctSelectionRange(line.length(), startIndex, startIndex3);
                        float highlightX = drawX + TextUtil.measureWidth(paint, line.substring(range[0], range[1]));
                        canvas.drawText(line, startIndex3, endIndex2, highlightX, drawY, paintChecked);
                        drawX = highlightX + TextUtil.measureWidth(paintChecked, line.substring(startIndex3, endIndex2));
                        // Trailing plain text is drawn only after the last range. In "hello world"
                        // with [6,11), "hello " is drawn plain, "world" is drawn highlighted, and
                        // nothing trails.
                        if (endIndex2 < line.length() && currentIndex == markdownRanges.size() - 1) {
                            canvas.drawText(line, endIndex2, line.length(), drawX, drawY, paint);
                        }
                        startIndex = endIndex2;
                        xPos = drawX;
                    }
                }
            } else if (shouldJustify(run, textLimitation)) {
                drawJustifiedRun(canvas, drawX, drawY, paint, run, textLimitation, paragraphStyle);
            } else {
                // Plain path: alignment 1 centers the measured text, and quotes take the same
                // (quoteOffset - quoteIndent) / 2 shift as the justified path.
                if (paragraphStyle.getAlignment() == 1) {
                    if (paragraphStyle.getType() == ParagraphType.TEXT_QUOTE) {
                        drawX = (((float) getWidth()) - paint.measureText(line) + (this.quoteOffset - this.quoteIndent)) / 2.0f;
                    } else {
                        drawX = (((float) getWidth()) - paint.measureText(line)) / 2.0f;
                    }
                }
                canvas.drawText(line, drawX, drawY, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. AT_MOST and EXACTLY update the width, and
        // UNSPECIFIED keeps the width from the previous pass.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case Integer.MIN_VALUE:
            case MeasureSpec.EXACTLY:
                this.viewWidth = (float) MeasureSpec.getSize(widthMeasureSpec);
                this.contentWidth = (this.viewWidth - ((float) getPaddingLeft())) - ((float) getPaddingRight());
                break;
            default:
                break;
        }
        // This int width is used both for the RTFLine wrap width and for the measured width, so an
        // UNSPECIFIED first pass reports the default 0.
        int viewWidth=(int)this.viewWidth;

        if (this.contentHeight == 0) {
            // offset is where the current paragraph starts in currentText. With text of length 10
            // and two styles of length 6, the slices are [0,6) and [6,10), the second end being
            // clamped.
            int offset = 0;
            for (RTFParagraphStyle rtfParagraphStyle : paragraphStyles) {
                ArrayList<MarkdownRange> paragraphMarkdownRanges = new ArrayList<>();
                int end = offset + rtfParagraphStyle.getLength();
                if (offset > currentText.length()) {
                    break;
                } else if (end > currentText.length()) {
                    end = currentText.length();
                }
                String paragraphText = currentText.substring(offset, end);
                ArrayList<Integer> removedList = new ArrayList<>();
                // removeMarkers returns the text without its markers and fills removedList with
                // positions that the span loop below compares with span starts.
                paragraphText = TextUtil.removeMarkers(paragraphText, removedList);
                // Shift span offsets to account for the removed characters
                if (removedList.size() > 0) {
                    ArrayList<RTFSpan> rtfSpans = rtfParagraphStyle.getSpans();
                    if (rtfSpans.size() > 0) {
                        ArrayList<RTFSpan> newRTFSpans = new ArrayList<>();
                        ArrayList<RTFSpan> removedRTFSpans = new ArrayList<>();
                        int deleteLength = 0;
                        // Each span is copied with its start shifted by the count carried over
                        // from the previous span only, since deleteLength is reset right after. A
                        // removed position inside the span or at its end adds one to its length,
                        // and one at its start moves the start by one. E.g. span start 2, length
                        // 3, removed position 4 gives length 4.
                        for (int j = 0; j < rtfSpans.size(); j++) {
                            RTFSpan rtfSpan = (RTFSpan) rtfSpans.get(j);
                            removedRTFSpans.add(rtfSpan);
                            RTFSpan newSpan = new RTFSpan();
                            newSpan.start = deleteLength + rtfSpan.start;
                            newSpan.length = rtfSpan.length;
                            deleteLength = 0;
                            for (int k = 0; k < removedList.size(); k++) {
                                int removePosition = removedList.get(k).intValue();
                                if (newSpan.start < removePosition) {
                                    if (newSpan.start + newSpan.length < removePosition) {
                                        if (j + 1 < rtfSpans.size() && ((RTFSpan) rtfSpans.get(j + 1)).start + deleteLength >= removePosition) {
                                            deleteLength++;
                                        }
                                        continue;
                                    }
                                    if (newSpan.start + newSpan.length < removePosition) {
                                        continue;
                                    }
                                    newSpan.length++;
                                } else if (newSpan.start == removePosition) {
                                    newSpan.start++;
                                } else if (j == 0) {
                                    newSpan.start++;
                                }
                                deleteLength++;
                            }
                            newRTFSpans.add(newSpan);
                        }
                        // The originals are removed and the copies appended, so the list ends up
                        // holding the copies in loop order.
                        rtfSpans.removeAll(removedRTFSpans);
                        rtfSpans.addAll(newRTFSpans);
                    }
                }

                String[] paragraphLines;
                // Splits into lines that keep their newline: "a\nb" becomes "a\n" and "b".
                if (!paragraphText.endsWith("\n")){
                    paragraphLines = paragraphText.split("\n");
                    paragraphText.length();
                    for (int i = 0; i < paragraphLines.length - 1 ; i++) {
                        paragraphLines[i] = paragraphLines[i] + "\n";
                    }
                }else {
                    // The appended space keeps split from dropping trailing empty strings; the
                    // last piece is then discarded. E.g. "a\n\n" becomes "a\n\n ", then "a", "", "
                    // ", and finally "a\n" and "\n".
                    String[] splitLines = (paragraphText+" ").split("\n");
                    splitLines[splitLines.length - 1] = "";
                    paragraphLines = new String[splitLines.length - 1];
                    for (int i = 0;i < paragraphLines.length;i++) {
                        paragraphLines[i] = splitLines[i] + "\n";
                    }
                }

                ArrayList<RTFSpan> spans = rtfParagraphStyle.getSpans();

                // Split spans that cross line breaks
                if (spans.size() > 0) {
                    ArrayList<RTFSpan> newRtfSpans = new ArrayList<>();
                    ArrayList<RTFSpan> removedRtfSpans = new ArrayList<>();

                    StringBuffer text = new StringBuffer();
                    for (int i = 0; i < paragraphLines.length; i++) {
                        text.append(paragraphLines[i]);
                    }
                    for (int n = 0; n < spans.size(); n++) {
                        RTFSpan span = (RTFSpan) spans.get(n);
                        if (span.start < text.length()) {
                            end = span.start + span.length;
                            // The end is clamped to the last index, so a newline sitting in the
                            // text's final position is never found as a split point.
                            if (end >= text.length()) {
                                end = text.length() - 1;
                            }
                            String spanText = text.toString().substring(span.start, end);
                            ArrayList<Integer> linePositions = new ArrayList<>();
                            for (int i2 = 0; i2 < spanText.length(); i2++) {
                                if (("" + spanText.charAt(i2)).equals("\n")) {
                                    linePositions.add(Integer.valueOf(span.start + i2));
                                }
                            }
                            for (int i3 = 0; i3 < linePositions.size(); i3++) {
                                if (span.length > 1) {
                                    if (i3 == 0) {
                                        removedRtfSpans.add(span);
                                    }
                                    int spanEnd = span.length + span.start;
                                    int lineIndex = ((Integer) linePositions.get(i3));
                                    if (lineIndex > span.start) {
                                        RTFSpan firstSpan = new RTFSpan();
                                        firstSpan.start = span.start;
                                        firstSpan.length = lineIndex -firstSpan.start;
                                        newRtfSpans.add(firstSpan);
                                    }
                                    if (span.start + span.length > lineIndex + 1) {
                                        // span is replaced by the remainder after the newline, so
                                        // the next newline splits the remainder; only the final
                                        // remainder is added.
                                        span = new RTFSpan();
                                        span.start = lineIndex + 1;
                                        span.length = spanEnd - span.start;
                                        if (i3 == linePositions.size() - 1) {
                                            newRtfSpans.add(span);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    spans.removeAll(removedRtfSpans);
                    spans.addAll(newRtfSpans);
                }

                // An empty paragraph that is not plain text gets a single space, so parseLines
                // receives a non-empty line for it.
                if (rtfParagraphStyle.getType() != ParagraphType.TEXT_NORMAL && paragraphLines.length == 1 && TextUtils.isEmpty(paragraphLines[0])) {
                    paragraphLines[0] = " ";
                }

                for (MarkdownLine markdownLine : TextUtil.parseLines(paragraphLines, spans)) {
                    // Each parsed line is wrapped to the view width minus padding, using the
                    // current text size and the style's list and quote offsets.
                    RTFLine rtfLine = new RTFLine(markdownLine, viewWidth - getPaddingLeft() - getPaddingRight(), getTextSize(), layoutPaddingX, layoutPaddingY, this.bulletIndent, this.listX, this.quoteOffset, rtfParagraphStyle);
                    this.lines.add(rtfLine);
                }
                // The offset moves by the style's full length, not the clamped one, so a later
                // paragraph that starts past the text ends the loop.
                offset = rtfParagraphStyle.getLength() + offset;
            }
            this.contentHeight = computeContentHeight(heightMeasureSpec);
            // Schedules a redraw now that the lines exist.
            postInvalidate();
        }
        setMeasuredDimension(viewWidth, this.contentHeight);
    }

    /**
     * Every RTFLine adds one spacing per run, counting at least one run, plus 0.6 of a spacing
     * wherever a non-blank run ending in a newline is followed by a non-blank run, within a line
     * or across lines. E.g. three runs at 48 with one such break: 144 + 28.8 = 172.8 before
     * padding.
     */
    private int computeContentHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        float contentHeight = 0.0f;
        String lastRunString = null;
        for (RTFLine line : this.lines) {
            int lineSize = line.getRuns().size();
            if (lineSize == 0) {
                lineSize = 1;
            }
            contentHeight += lineSize * (line.getLineHeight() + this.lineSpacingMultiplier * this.lineSpacingAdd);
            List<TextRun> runs = line.getRuns();
            for (int i = 0; i < runs.size(); i++) {
                String runString = ((TextRun) runs.get(i)).toString();
                String nextRunString = i < runs.size() - 1 ? ((TextRun) runs.get(i + 1)).toString() : null;
                if (i == 0 && lastRunString != null && !TextUtils.isEmpty(lastRunString.trim()) && lastRunString.endsWith("\n") && !TextUtils.isEmpty(runString.trim())) {
                    contentHeight += (line.getLineHeight() + this.lineSpacingMultiplier * this.lineSpacingAdd) * 0.6f;
                }
                if (i == runs.size() - 1) {
                    lastRunString = runString;
                }
                if (!(nextRunString == null || TextUtils.isEmpty(runString.trim()) || !runString.endsWith("\n") || TextUtils.isEmpty(nextRunString.trim()))) {
                    contentHeight += (line.getLineHeight() + this.lineSpacingMultiplier * this.lineSpacingAdd) * 0.6f;
                }
            }
        }
        float result = getPaddingBottom() + contentHeight + getPaddingTop();
        // For AT_MOST (Integer.MIN_VALUE) the computed height is capped at the spec size, and for
        // EXACTLY (1073741824) the spec size replaces it.
        if (mode == Integer.MIN_VALUE) {
            result = Math.min(result, (float) specSize);
        } else if (mode == 1073741824) {
            result = specSize;
        }
        // The cast truncates toward zero, so 172.8 plus padding loses its fraction.
        return (int) result;
    }
}
