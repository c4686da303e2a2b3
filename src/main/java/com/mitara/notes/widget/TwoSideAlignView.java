/*
 * Draws note text as a custom TextView that lays out each line itself and justifies nearly full
 * CJK lines across the usable width. setText stores the text with CJK spacing added and clears the
 * cached height. onMeasure then derives the usable line width from the width spec, parses the text
 * into NotesLine objects, and computes a height that adds extra space after paragraph breaks.
 * onDraw walks those lines from a fixed start y, drawing blank, short or non-CJK lines plainly and
 * stretching the rest, and stores link rectangles on each line. onTouchEvent hit-tests those
 * rectangles on a press, so links only respond after a draw pass has stored them.
 */
package com.mitara.notes.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mitara.notes.base.R;
import com.mitara.notes.widget.NotesLine.LinkSpecCodePoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotesLog;
import unnamed.TextCharUtils;
import unnamed.LineUtils;
import unnamed.LinkExtractor.LinkSpan;
import unnamed.NotesErrorLog;

@SuppressLint("AppCompatCustomView")
public class TwoSideAlignView extends TextView {

    private static final String TAG = "TwoSideAlignView";
    /**
     * Constant switch; the paragraph layout, measuring and drawing all sit behind it and are
     * compiled in because it is true.
     */
    private static final boolean ENABLE_PARAGRAPH = true;
    /**
     * Not final, so it can be flipped at runtime; it turns on logging, the outline and link
     * rectangles drawn in red, and uniform gap spacing in justified lines.
     */
    private static boolean DEBUG = false;

    /**
     * Text as drawn, produced by LineUtils.addCjkSpacing from whatever setText received, with null
     * treated as an empty string.
     */
    private String textContent;
    private float maxTextWidth = 0;
    /**
     * Width each line may fill: view width minus left and right padding, narrowed in
     * formatAndDrawLine to the text's own width when the whole text fits on one line.
     */
    private float mOneTextLineWidth = 0;
    private float lineSpace = 0;
    private float mNoteLineHeight = 0; //The height of a line, including the height of the font and the height of the space
    private float multi = 1.2f; //Multiplier applied to the extra line spacing

    /**
     * Parsed lines, set only in formatAndDrawLine, which runs from onMeasure; onDraw and
     * onTouchEvent read it and so rely on a measure pass having happened first.
     */
    private List<NotesLine> mLines;

    private Paint mNormalTextPaint;
    private TextPaint mLinkTextPaint;
    private RectF mViewRect = new RectF(); //Just For debug

    /**
     * Cached measured height; zero means the lines must be parsed and measured again.
     */
    private int height = 0;
    /**
     * Baseline y of the first line before top padding; blank lines and drawn lines advance from
     * here.
     */
    private int mStartY = (int) getResources().getDimension(R.dimen.two_side_align_view_start_y);

    /**
     * Copies size, typeface and default colour from the TextView attributes into a plain paint,
     * and builds a blue underlined paint for links. Line height is the font's descent minus top
     * plus the extra spacing times 1.2; for example a 40 px font box with 10 px extra spacing
     * gives 40 + 12 = 52 px.
     */
    @TargetApi(16)
    public TwoSideAlignView(Context context, AttributeSet attrs) {
        super(context, attrs);

        lineSpace = getLineSpacingExtra();
        mNormalTextPaint = new Paint();
        mNormalTextPaint.setAntiAlias(true);
        mNormalTextPaint.setColor(getTextColors().getDefaultColor());
        mNormalTextPaint.setTextSize(getTextSize());
        mNormalTextPaint.setTypeface(getTypeface());

        mLinkTextPaint = new TextPaint();
        mLinkTextPaint.setAntiAlias(true);
        mLinkTextPaint.setTextSize(getTextSize());
        mLinkTextPaint.setUnderlineText(true);
        mLinkTextPaint.setColor(Color.BLUE);

        FontMetrics metrics = mNormalTextPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.top;

        if (DEBUG) {
            NotesErrorLog.verbose("TwoSideAlignViewFont", "   H:" + textHeight + "   W:" + mNormalTextPaint.measureText("\u4f60"));
        }
        mNoteLineHeight = textHeight + lineSpace * multi;
    }

    /**
     * Computes one tap rectangle per link on a drawn line and hands them to the line for
     * getClickedSpanId. X bounds come from measuring the line text up to the link start and up to
     * its end, clamped to the line length. The vertical band runs from y minus the line height
     * plus twice the scaled spacing down to y plus the scaled spacing, shifted by top padding.
     */
    private void addClickSpanRectFs(float y, NotesLine line, Canvas canvas) {
        ArrayList<LinkSpan> links = line.getLinkSpecs();
        String lineString = line.toString();
        char[] lineChars = lineString.toCharArray();
        Spannable[] clickableSpan = new Spannable[links.size()];
        RectF[] rectFs = new RectF[links.size()];
        for (int i = 0; i < links.size(); i++) {
            LinkSpan link = links.get(i);
            int x1 = (int) LineUtils.measureText(mNormalTextPaint, String.valueOf(lineChars, 0, link.start));
            int endIndex = link.end > line.getLineCharCount() ? line.getLineCharCount() : link.end;
            int x2 = (int) LineUtils.measureText(mNormalTextPaint, String.valueOf(lineChars, 0, endIndex));
            // A long line gets the link's full text as its span, not the part cut out of this
            // line, so a link that wraps still opens in full.
            if (line.isLongLine()) {
                clickableSpan[i] = LineUtils.toSpannable(link.text);
            } else {
                clickableSpan[i] = LineUtils.toSpannable(lineString.substring(link.start, link.end));
            }
            RectF rect = new RectF(x1 + getPaddingLeft(),
                    y - mNoteLineHeight + lineSpace * multi * 2 + getPaddingTop(),
                    x2 + getPaddingLeft(), y + lineSpace * multi + getPaddingTop());
            rectFs[i] = rect;
            if (DEBUG) {
                int oldColor = mNormalTextPaint.getColor();
                mNormalTextPaint.setColor(Color.RED);
                Style oldStyle = mNormalTextPaint.getStyle();
                mNormalTextPaint.setStyle(Style.FILL);
                canvas.drawRect(rect, mNormalTextPaint);
                mNormalTextPaint.setColor(oldColor);
                mNormalTextPaint.setStyle(oldStyle);
            }
        }

        line.setClickSpanRectFs(rectFs, clickableSpan);
    }

    /**
     * Draws the whole line at the left padding, then overdraws each link range with the link paint
     * at the same baseline, so links appear blue and underlined over the normal text.
     */
    private void drawNormalLineWithClickableSpanIfNeed(Canvas canvas, float y, NotesLine line) {
        float startX = getPaddingLeft();
        // Such lines are shifted left by one space width so their leading space does not show as
        // an indent.
        if (line.isNeedAdjustStartX()) {
            startX -= mNormalTextPaint.measureText(" ");
        }
        canvas.drawText(line.toString(), startX,
                y + getPaddingTop(),
                mNormalTextPaint);
        if (isAutoLink() && line.hasLinkSpec()) {
            for (LinkSpan link : line.getLinkSpecs()) {
                int x1 = (int) LineUtils.measureText(mNormalTextPaint, String.valueOf(line.getLineChars(), 0, link.start));
                int endIndex = link.end > line.getLineCharCount() ? line.getLineCharCount() : link.end;
                canvas.drawText(line.getLineChars(), link.start, endIndex - link.start,
                        startX + x1,
                        y + getPaddingTop(), mLinkTextPaint);
                NotesErrorLog.debug("drawLinkString: " + String.valueOf(line.getLineChars()));
            }
        }
    }

    /**
     * Justifies one line by drawing each code point on its own and spreading the leftover width,
     * maxWidth minus the line width, into the gaps between them. Gaps next to a space get nothing
     * extra, so runs of characters spread while the spaces keep their natural width.
     */
    private void drawSideAlignLineWithClickableSpanIfNeed(Canvas canvas, Paint paint, NotesLine line, float maxWidth, float y) {
        int spaceCodePoint = " ".codePointAt(0);
        int[] lineCodePoints = line.getLineCodePoints();
        ArrayList<LinkSpecCodePoint> linkSpecCodePoints = line.getLinkSpecCodePoints();
        float[] charWidths = line.charWidths;

        // A trailing newline code point and its width are dropped so the newline takes no slot and
        // gets no gap.
        if (lineCodePoints != null && lineCodePoints.length > 1) {
            if (TextCharUtils.isNewlineCodePoint(lineCodePoints[lineCodePoints.length - 1])) {
                int[] newLineCodePoints = new int[lineCodePoints.length - 1];
                System.arraycopy(lineCodePoints, 0, newLineCodePoints, 0, newLineCodePoints.length);
                float[] newCharWidths = new float[charWidths.length - 1];
                System.arraycopy(charWidths, 0, newCharWidths, 0, newCharWidths.length);

                charWidths = newCharWidths;
                lineCodePoints = newLineCodePoints;
            }
        }

        float lineWidth = line.getLineWidth(true);
        float spaceWidth, adjustSpace = 0;
        float marginSpace = 0; //The extra space at the end of the line
        float spaceCount = 0; //The space between the word and the word
        float x = 0;
        boolean isLink = false;
        if (isAutoLink() && line.hasLinkSpec()) {
            isLink = true;
        }
        // Closing punctuation at the end lets the gaps grow by 40% of that mark's width, so the
        // mark reaches slightly past the right edge.
        if (TextCharUtils.isEndPunctuation(lineCodePoints[lineCodePoints.length - 1])) {
            marginSpace = charWidths[charWidths.length - 1] * 0.4f;
            maxWidth += marginSpace;
        }

        // A line with a leading space gains one space width to fill, and the start x is moved left
        // by that space plus one gap, hiding the space in the margin.
        if (line.isNeedAdjustStartX()) {
            spaceWidth = paint.measureText(" ");
            adjustSpace = spaceWidth;
            maxWidth += adjustSpace;
        }

        // Even gap per boundary; for example maxWidth 300, line width 280 and five code points
        // give 20 / 4 = 5 px.
        spaceWidth = (maxWidth - lineWidth) / (lineCodePoints.length - 1);
        x = line.isNeedAdjustStartX() ? -(adjustSpace + spaceWidth) : 0;

        // Counts space/non-space boundaries; those gaps take no extra width, so the leftover is
        // shared among the remaining gaps.
        for (int i = 0; i < lineCodePoints.length - 1; i++) {
            int current = lineCodePoints[i];
            int next = lineCodePoints[i + 1];
            if ((current != spaceCodePoint && next == spaceCodePoint) ||
                    (current == spaceCodePoint && next != spaceCodePoint)) {
                spaceCount++;
            }
        }

        // For code points a, b, space, c there are two boundaries and one remaining gap, so 10 px
        // of leftover all goes after a.
        float wordSpaceWidth = spaceCount == 0 ?
                spaceWidth : (maxWidth - lineWidth) / (lineCodePoints.length - 1 - spaceCount);

        for (int i = 0; i < lineCodePoints.length; i++) {
            Paint tempPaint = paint;
            if (isLink) {
                boolean isLinkCodePoint = false;
                // Index i is a code point index, so link ranges are compared in code points; empty
                // ranges are ignored.
                for (LinkSpecCodePoint linkSpecCodePoint : linkSpecCodePoints) {
                    if (i >= linkSpecCodePoint.startCodePoint && i < linkSpecCodePoint.endCodePoint
                            && linkSpecCodePoint.endCodePoint > linkSpecCodePoint.startCodePoint) {
                        isLinkCodePoint = true;
                    }
                }
                tempPaint = isLinkCodePoint ? mLinkTextPaint : paint;
            }

            char[] chars = Character.toChars(lineCodePoints[i]);
            canvas.drawText(chars, 0, chars.length, x + getPaddingLeft(), y + getPaddingTop(), tempPaint);

            int currentCodePoint = lineCodePoints[i];
            int nextCodePoint = (i < lineCodePoints.length - 1) ? lineCodePoints[i + 1] : -1;
            // Debug mode spreads space evenly after every code point, without the word-boundary
            // rule.
            if (DEBUG) {
                x += spaceWidth;
                x += charWidths[i];
            } else {
                if ((currentCodePoint != spaceCodePoint && nextCodePoint == spaceCodePoint) ||
                        (currentCodePoint == spaceCodePoint && nextCodePoint != spaceCodePoint)) {
                    x += charWidths[i];
                } else {
                    x += wordSpaceWidth;
                    x += charWidths[i];
                }
            }
        }
    }

    /**
     * Parses textContent into lines at the current line width and asks for a redraw; it runs from
     * onMeasure, so the line width must already be set by measureMaxWidth.
     */
    private void formatAndDrawLine() {
        // When the text fits on one line, the reference width shrinks to the text's width, which
        // also changes the fill ratio that onDraw uses to choose justification.
        if (!LineUtils.exceedsWidth(mNormalTextPaint, textContent, mOneTextLineWidth)) {
            mOneTextLineWidth = LineUtils.measureText(mNormalTextPaint, textContent);
        }

        if (ENABLE_PARAGRAPH) {
            NotesLog.logVerbose("formatAndDrawLine :" + getWidth() + "   geight:" + getHeight());
            NotesLineParser parser = new NotesLineParser(mNormalTextPaint, mOneTextLineWidth);
            mLines = parser.parse(0, textContent, getAutoLinkMask(), null);
            // Removes every newline from each line's stored string content when that content ends
            // with one.
            for (NotesLine line : mLines) {
                String lineString = line.getLineStringContent();
                if (lineString.endsWith("\n")) {
                    lineString = lineString.replace("\n", "");
                    line.setLineStringContent(lineString);
                }
            }
            postInvalidate();
        }
    }

    private boolean isAutoLink() {
        if (DEBUG) {
            NotesErrorLog.verbose(TAG, "AutoLinkMask: " + getAutoLinkMask());
        }
        return getAutoLinkMask() != 0;
    }

    /**
     * Height is the line count times the line height plus vertical padding, plus 0.6 line heights
     * for each non-blank line that ends with a newline and is followed by a non-blank line. For
     * example three 52 px lines with one such break give 156 + 31.2, cast to 187. This matches the
     * 1.6 step in onDraw.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        float noteHeight = 0;
        if (ENABLE_PARAGRAPH) {
            if (mLines == null || mLines.size() <= 0) {
                noteHeight = 0;
            } else {
                //The total height of all lines
                noteHeight = mLines.size() * mNoteLineHeight + getPaddingBottom() + getPaddingTop();

                //The extra height between the paragraph
                int lineSize = mLines.size();
                for (int i = 0; i < lineSize - 1; i++) {
                    String currentLineString = mLines.get(i).toString();
                    String nextLineString = mLines.get(i + 1).toString();
                    if (!TextUtils.isEmpty(currentLineString.trim()) && currentLineString.endsWith("\n")
                            && !TextUtils.isEmpty(nextLineString.trim())) {
                        noteHeight = noteHeight + mNoteLineHeight * 0.6f;
                    }
                }
            }
        }

        // The computed paragraph height counts as it is when the mode is UNSPECIFIED and is capped
        // by the spec size under AT_MOST. EXACTLY takes the spec size as it is.
        noteHeight = mode == MeasureSpec.EXACTLY ? size
                : mode == MeasureSpec.AT_MOST ? Math.min(size, noteHeight) : noteHeight;
        return (int) noteHeight;
    }

    /**
     * Stores the spec width as the view width and subtracts horizontal padding to get the width
     * each line may fill. The spec mode is not checked.
     */
    private int measureMaxWidth(int widthMeasureSpec) {
        maxTextWidth = MeasureSpec.getSize(widthMeasureSpec);
        mOneTextLineWidth = maxTextWidth - getPaddingLeft() - getPaddingRight();
        return (int) (maxTextWidth);
    }

    /**
     * Resetting height to zero and requesting layout makes the next onMeasure parse the new text
     * again.
     */
    private void setTextContent(CharSequence text) {
        if (DEBUG) {
            setLineSpacing(lineSpace, multi);
        }
        textContent = LineUtils.addCjkSpacing(text == null ? "" : text.toString(), new ArrayList<>());
        height = 0;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (DEBUG) {
            //Just For Test
            int oldColor = mNormalTextPaint.getColor();
            mNormalTextPaint.setColor(Color.RED);
            Style oldStyle = mNormalTextPaint.getStyle();
            mNormalTextPaint.setStyle(Style.STROKE);
            canvas.drawRect(mViewRect, mNormalTextPaint);
            mNormalTextPaint.setColor(oldColor);
            mNormalTextPaint.setStyle(oldStyle);
        }
        // Each iteration draws at baseline y and then advances it, so later lines depend on every
        // earlier step.
        float y = mStartY;
        if (ENABLE_PARAGRAPH) {
            int size = mLines.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    NotesLine line = mLines.get(i);
                    String lineString = line.toString();
                    String nextLineString = i < size - 1 ? mLines.get(i + 1).toString() : "";
                    float height = mNoteLineHeight;
                    // Blank lines draw nothing but still take a full line height.
                    if (TextUtils.isEmpty(lineString.trim())) {
                        y += height;
                        continue;
                    }
                    // Lines under 90% of the usable width, or holding any non-CJK letter, are
                    // drawn as they are; for example 250 px of 300 px gives 0.83, so the line is
                    // not stretched.
                    float ratio = line.getLineWidth() / mOneTextLineWidth;
                    if (ratio < 0.9f || LineUtils.containsNonCjkLetter(line.getLineCodePoints())) {
                        drawNormalLineWithClickableSpanIfNeed(canvas, y, line);
                    } else {
                        drawSideAlignLineWithClickableSpanIfNeed(canvas, mNormalTextPaint, line, mOneTextLineWidth, y);
                    }
                    if (isAutoLink() && line.hasLinkSpec()) {
                        addClickSpanRectFs(y, line, canvas);
                    }
                    // A line ending in a newline before a non-blank line marks a paragraph end and
                    // gets 1.6 line heights of advance.
                    height = lineString.endsWith("\n") && !TextUtils.isEmpty(nextLineString.trim())
                            ? mNoteLineHeight * 1.6f : mNoteLineHeight;
                    y += height;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (DEBUG) {
            NotesErrorLog.verbose(TAG, "Left:" + left + "  Top:" + top + " Right:" + right + "  Bottom:" + bottom + "  Width:" + (right - left));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureMaxWidth(widthMeasureSpec);
        // height doubles as a cache. It is cleared when the text changes, and the lines are
        // parsed again when it is zero or the width differs from the last measured width.
        if (height == 0 || width != getMeasuredWidth()) {
            formatAndDrawLine();
            height = measureHeight(heightMeasureSpec);
            height = (int) (height + getResources().getDimension(R.dimen.two_side_align_view_bottom_offset));
        }
        setMeasuredDimension(width, height);
        if (DEBUG) {
            mViewRect.set(0, 0, maxTextWidth, height);
            NotesErrorLog.debug("MyView-onMeasure-> W:" + getWidth() + "  H:" + getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press is tested; the first line with a hit runs the span's onClick and returns
        // false without passing the event to TextView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isAutoLink()) {
                float x = event.getX();
                float y = event.getY();

                for (NotesLine line : mLines) {
                    int id = line.getClickedSpanId(x, y);
                    if (id != -1) {//Pick the first found target.
                        line.getClickableSpan(id).onClick(this);
                        return false;
                    }
                }
                if (DEBUG) {
                    NotesErrorLog.verbose("TwoSideAlignView", "onTouch_DownX:" + x + "  Y:" + y);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView keeps its own copy of the text; this view draws only from textContent, which
        // setTextContent rebuilds.
        super.setText(text, type);
        setTextContent(text);
    }
}
