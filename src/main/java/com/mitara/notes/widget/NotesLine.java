/*
 * Holds one rendered line of note text as code points, with lazily built string and char forms,
 * per-character widths, bold and link ranges, and hit rectangles of clickable spans. toString
 * builds and caches a string from the code point array on first use, so that array or
 * setLineStringContent must be set before any text query. Width queries sum charWidths once and
 * cache the total. Touch handling pairs getClickedSpanId, which maps a point to a rectangle index,
 * with getClickableSpan, which turns the spannable at that index into a link.
 */
package com.mitara.notes.widget;

import android.graphics.RectF;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;

import java.util.ArrayList;

import unnamed.ItemEntry;
import unnamed.LinkExtractor;
import unnamed.TextCharUtils;

public class NotesLine {

    /**
     * Zero marks a width not yet computed, so a line whose widths sum to zero is summed again on
     * each call.
     */
    private static final float UNKNOW = 0.0F;

    public float[] charWidths;

    private boolean mIsLongLine = false;
    private ArrayList<LinkExtractor.LinkSpan> mLinkSpecs = new ArrayList<>();
    // Cache for Draw
   private ArrayList<LinkSpecCodePoint> mLinkSpecsCodePoint = new ArrayList<>();
    /**
     * Set together with mSpannables; the rectangle at index i is the hit area for the spannable at
     * index i.
     */
    private RectF[] mClickSpanRectFs = null;
    private Spannable[] mSpannables = null;
    private ArrayList<ItemEntry> mBoldSpecs = new ArrayList<>();
    private float allCharwidth = UNKNOW;
    // all the char code point in the line for draw
    public int[] mLineCodePointContent = null;
    // cache if ask content frequently;
    private String mLineStringContent = null;
    private char[] mLineCharsContent = null;

    public NotesLine() {
    }

    public void addAllBoldSpec(ArrayList<ItemEntry> boldSpecList) {
        this.mBoldSpecs.addAll(boldSpecList);
    }

    public void addBoldSpec(ItemEntry boldSpec) {
        this.mBoldSpecs.add(boldSpec);
    }

    public void addLinkSpecs(LinkExtractor.LinkSpan span) {
        this.mLinkSpecs.add(span);
    }

    public ArrayList<ItemEntry> getBoldSpecs() {
        return mBoldSpecs;
    }

    /**
     * Copies the spannable at the index, runs Linkify with all pattern types and returns the first
     * clickable span found at offset 0. Returns null when no spannables were set.
     */
    public ClickableSpan getClickableSpan(int clickIndex) {
        if (mSpannables != null && mSpannables.length >= 1) {
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(mSpannables[clickIndex]);
            Linkify.addLinks(spannable, Linkify.ALL);
            ClickableSpan[] spans = spannable.getSpans(0, 0, ClickableSpan.class);
            return spans[0];
        } else {
            return null;
        }
    }

    /**
     * Returns the first rectangle index containing the point, or -1 when none does or none were
     * set.
     */
    public int getClickedSpanId(float x, float y) {
        if (mClickSpanRectFs == null) {
            return -1;
        }
        for (int i = 0; i < mClickSpanRectFs.length; i++) {
            if (mClickSpanRectFs[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts UTF-16 chars of the string form, not code points.
     */
    public int getLineCharCount() {
        return toString().length();
    }

    /**
     * Built once from the string form and cached for later calls.
     */
    public char[] getLineChars() {
        if (mLineCharsContent == null) {
            mLineCharsContent = toString().toCharArray();
        }
        return mLineCharsContent;
    }

    public int[] getLineCodePoints() {
        return mLineCodePointContent;
    }

    public String getLineStringContent() {
        return mLineStringContent;
    }

    /**
     * Sums charWidths on the first call and caches it, e.g. widths {5, 7, 3} give 15.
     */
    public float getLineWidth() {
        if (charWidths == null || charWidths.length == 0) {
            return UNKNOW;
        }
        if (allCharwidth == UNKNOW) {
            float w = UNKNOW;
            for (float aCharWidth : charWidths) {
                w += aCharWidth;
            }
            allCharwidth = w;
        }
        return allCharwidth;
    }

    /**
     * When withoutNewline is set and the last code point is a newline, the last width is taken
     * off, e.g. 15 - 3 = 12 for the widths above.
     */
    public float getLineWidth(boolean withoutNewline) {
        if (charWidths == null || charWidths.length == 0 || mLineCodePointContent == null || mLineCodePointContent.length == 0) {
            return UNKNOW;
        }
        float w = getLineWidth();
        if (withoutNewline) {
            if (TextCharUtils.isNewlineCodePoint(mLineCodePointContent[mLineCodePointContent.length - 1])) {
                w = w - charWidths[charWidths.length - 1];
            }
        }
        return w;
    }

    /**
     * Rebuilds the cached list on each call. A link's char start becomes a code point start by
     * counting code points before it, and the end is that start plus the link's char length.
     */
    public ArrayList<LinkSpecCodePoint> getLinkSpecCodePoints() {
        mLinkSpecsCodePoint.clear();
        for (LinkExtractor.LinkSpan linkSpan : mLinkSpecs) {
            int start = linkSpan.start;
            int end = linkSpan.end;
            LinkSpecCodePoint linkSpecCodePoint = new LinkSpecCodePoint();
            int codePointStart = toString().codePointCount(0, start);
            int codePointLength = end - start;
            linkSpecCodePoint.startCodePoint = codePointStart;
            linkSpecCodePoint.endCodePoint = codePointStart + codePointLength;
            mLinkSpecsCodePoint.add(linkSpecCodePoint);
        }
        return mLinkSpecsCodePoint;
    }

    public ArrayList<LinkExtractor.LinkSpan> getLinkSpecs() {
        return mLinkSpecs;
    }

    /**
     * Drops one trailing newline, so "abc\n" draws as "abc".
     */
    public String getTextForSimpleDraw() {
        String text = toString();
        if (isEndWithReture()) {
            return text.substring(0, text.length() - 1);
        } else {
            return text;
        }
    }

    public boolean hasLinkSpec() {
        return !mLinkSpecs.isEmpty();
    }

    /**
     * Whitespace-only text counts as empty.
     */
    public boolean isEmptyLine() {
        return TextUtils.isEmpty(toString().trim());
    }

    public boolean isEndWithReture() {
        return toString().endsWith("\n");
    }

    public boolean isLongLine() {
        return mIsLongLine;
    }

    /**
     * True only for a long line whose text begins with a space.
     */
    public boolean isNeedAdjustStartX() {
        return isLongLine() && toString().startsWith(" ");
    }

    public boolean isNormalLine() {
        return mBoldSpecs.isEmpty();
    }

    public void setClickSpanRectFs(RectF[] rectF, Spannable[] spannables) {
        this.mSpannables = spannables;
        this.mClickSpanRectFs = rectF;
    }

    public void setLineStringContent(String lineStringContent) {
        this.mLineStringContent = lineStringContent;
    }

    public void setLongLine(boolean longLine) {
        mIsLongLine = longLine;
    }

    /**
     * Without a set string this needs mLineCodePointContent; the built string is cached and
     * returned afterward.
     */
    @Override
    public String toString() {
        if (mLineStringContent == null) {
            this.mLineStringContent = new String(mLineCodePointContent, 0, mLineCodePointContent.length);
        }
        return mLineStringContent;
    }

    public static class LinkSpecCodePoint {
        public int startCodePoint;
        public int endCodePoint;
    }
}
