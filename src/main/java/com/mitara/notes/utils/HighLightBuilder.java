/*
 * Colors every case-insensitive, literal occurrence of a search term inside one fixed text. The
 * constructor wraps the text in a SpannableStringBuilder, buildSpans adds a foreground-color span
 * per match and records it, and build returns that same builder, so calls can be chained as new
 * HighLightBuilder(text).buildSpans(term, color).build(). setColorSpans runs the same matching but
 * writes spans onto a builder the caller supplies.
 */
package com.mitara.notes.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighLightBuilder {

    // whole text
    private String mWholeStr;
    private SpannableStringBuilder mSpannableStringBuilder;

    /**
     * Grows by one entry per match across every buildSpans call and is never cleared.
     */
    private ArrayList<ColorSpan> mColorSpans = new ArrayList<ColorSpan>();

    public class ColorSpan {
        public static final int BACKGROUND = 0;
        public static final int FRONT = 0;
        public static final int flags = 33;
        public Object mStyle;

        public ColorSpan(int color) {
            mStyle = new ForegroundColorSpan(color);
        }
    }

    public HighLightBuilder(String wholeStr) {
        mWholeStr = wholeStr;
        mSpannableStringBuilder = new SpannableStringBuilder(mWholeStr);
    }

    /**
     * Pattern.quote makes regex characters literal, so "a.b" matches only "a.b". Matches do not
     * overlap: for text "Note notes" and "note" the spans cover 0–4 and 5–9, while "aa" in "aaa"
     * yields only 0–2. An empty or null term adds nothing.
     */
    public HighLightBuilder buildSpans(String highlight, int color) {
        if (!TextUtils.isEmpty(highlight)) {
            Pattern pattern = Pattern.compile(Pattern.quote(highlight), Pattern.CASE_INSENSITIVE);
            // match
            Matcher matcher = pattern.matcher(mWholeStr);
            while (matcher.find()) {
                ColorSpan colorSpan = new ColorSpan(color);
                mSpannableStringBuilder.setSpan(
                        colorSpan.mStyle, matcher.start(), matcher.end(), ColorSpan.flags);
                mColorSpans.add(colorSpan);
            }
        }
        return this;
    }

    /**
     * Offsets come from matching the constructor's text, not the given builder's, so that builder
     * must hold the same text or setSpan can be handed positions past its end.
     */
    public void setColorSpans(SpannableStringBuilder stringBuilder, String highlight, int color) {
        if (TextUtils.isEmpty(highlight)) {
            return;
        }
        Pattern pattern = Pattern.compile(Pattern.quote(highlight), Pattern.CASE_INSENSITIVE);
        // match
        Matcher matcher = pattern.matcher(mWholeStr);
        while (matcher.find()) {
            ColorSpan colorSpan = new ColorSpan(color);
            stringBuilder.setSpan(colorSpan.mStyle, matcher.start(), matcher.end(), ColorSpan.flags);
        }
    }

    public SpannableStringBuilder build() {
        if (mSpannableStringBuilder != null) {
            return mSpannableStringBuilder;
        }
        return null;
    }

    public ArrayList<ColorSpan> getColorSpans() {
        return mColorSpans;
    }
}
