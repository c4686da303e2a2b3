/*
 * Edits bold, search-highlight and link spans on note text. Bold is handled as a list of NoteRange
 * values (start plus a length held in the end field). Callers collect the existing bold
 * StyleSpans, add new ranges, merge them through NotesUtil.mergeNoteRangeList, then clear all bold
 * and re-apply one span per merged range, so overlapping bold collapses. Search matches get a
 * ForegroundColorSpan in the font_search_match color and are later removed by matching that color.
 * Links come from Linkify: "tel" links outside a length window are dropped and the rest are
 * rewrapped as MyURLSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import com.mitara.notes.MyURLSpan;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoteSpanUtils {

    public static void appendSpannable(SpannableStringBuilder ssb, Spannable span) {
        // Ranges from both texts are collected before the append. Those from span are shifted by
        // ssb's old length so they land on the appended text. For example, bold 0..3 in a
        // 5-character ssb plus bold 1..2 in span ends as bold 0..3 and 6..7.
        List<NoteRange> ranges1 = collectBoldRanges(ssb, false);
        List<NoteRange> ranges2 = collectBoldRanges(span, false);
        for (NoteRange range : ranges2) {
            range.start += ssb.length();
        }
        List<NoteRange> rangesTotal = new ArrayList<>(ranges1.size() + ranges2.size());
        rangesTotal.addAll(ranges1);
        rangesTotal.addAll(ranges2);

        clearBold(ssb);
        ssb.append(span);

        applyBoldRanges(ssb, rangesTotal);
    }

    public static void boldRange(Spannable span, int start, int end) {
        ArrayList<NoteRange> list = new ArrayList<>();
        NoteRange range = new NoteRange();
        range.start = start;
        // The end field holds a length, so end - start converts the exclusive end index;
        // boldRange(s, 4, 9) stores start 4 and length 5.
        range.end = end - start;
        list.add(range);
        applyBoldRanges(span, list);
    }

    public static void applyBoldRanges(Spannable span, List<NoteRange> boldRanges) {
        // The existing bold ranges are added first because applyBoldSpans clears all bold; without
        // them, the new ranges would replace the old bold instead of extending it.
        List<NoteRange> combinedNoteRangeList = collectBoldRanges(span, false);
        combinedNoteRangeList.addAll(boldRanges);
        applyBoldSpans(span, NotesUtil.mergeNoteRangeList(combinedNoteRangeList));
    }

    private static void applyBoldSpans(Spannable span, List<NoteRange> boldRanges) {
        clearBold(span);
        for (NoteRange range : boldRanges) {
            int spanStart = range.start;
            // A range entirely beyond the text, or with a negative length, is skipped; one partly
            // outside is clamped to [0, length]. For example, start -2 with length 5 on a
            // 10-character text becomes 0..3.
            int spanEnd = range.start + range.end;
            if (spanStart <= span.length() && spanEnd >= 0 && spanStart <= spanEnd) {
                if (spanStart < 0) {
                    spanStart = 0;
                }
                if (spanEnd > span.length()) {
                    spanEnd = span.length();
                }
                // INCLUSIVE_INCLUSIVE lets the bold grow when text is typed at either edge.
                span.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    public static List<NoteRange> getBoldRanges(Spannable span) {
        return collectBoldRanges(span, true);
    }

    /**
     * With merged false the raw ranges are returned, with zero-length spans skipped and repeats
     * filtered by List.contains, which uses NoteRange's equals.
     */
    private static List<NoteRange> collectBoldRanges(Spannable span, boolean merged) {
        StyleSpan[] spans = span.getSpans(0, span.length(), StyleSpan.class);
        List<NoteRange> boldRanges = new ArrayList<>();
        for (StyleSpan style : spans) {
            if (style.getStyle() == Typeface.BOLD) {
                int start = span.getSpanStart(style);
                int spanEnd = span.getSpanEnd(style);
                NoteRange range = new NoteRange();
                range.start = start;
                range.end = spanEnd - start;
                if (range.end > 0 && !boldRanges.contains(range)) {
                    boldRanges.add(range);
                }
            }
        }
        return merged ? NotesUtil.mergeNoteRangeList(boldRanges) : boldRanges;
    }

    public static void clearBold(Spannable span) {
        clearBoldRange(span, 0, span.length());
    }

    public static void clearBoldRange(Spannable span, int start, int end) {
        // Each bold span overlapping [start, end] is removed, and the parts sticking out on either
        // side are re-added. For example, bold 2..10 cleared over 4..6 leaves bold 2..4 and 6..10.
        // The flags stop either piece from growing into the cleared gap when text is typed at its
        // boundary.
        StyleSpan[] spans = span.getSpans(start, end, StyleSpan.class);
        for (StyleSpan styleSpan : spans) {
            if (styleSpan.getStyle() == Typeface.BOLD) {
                int spanStart = span.getSpanStart(styleSpan);
                int spanEnd = span.getSpanEnd(styleSpan);
                span.removeSpan(styleSpan);
                if (spanStart < start) {
                    span.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (end < spanEnd) {
                    span.setSpan(new StyleSpan(Typeface.BOLD), end, spanEnd,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
    }


    public static void removeEmptyBold(Spannable style) {
        if (style == null) {
            return;
        }
        int length = style.length();
        StyleSpan[] spans = style.getSpans(0, length, StyleSpan.class);
        for (StyleSpan span : spans) {
            if (span.getStyle() == Typeface.BOLD) {
                // Only bold spans whose start equals their end are removed; every other StyleSpan
                // is left.
                if (style.getSpanStart(span) == style.getSpanEnd(span)) {
                    style.removeSpan(span);
                }
            }
        }
    }


    public static void copySpans(Spannable spanned, int start, int end, Spannable spannable) {
        // Every span overlapping [start, end] is attached to spannable at offsets relative to
        // start, clipped to that range; a span at 3..12 copied for 5..10 lands at 0..5. The same
        // span objects are reused, and spannable must be at least end - start long.
        Object[] spans = spanned.getSpans(start, end, Object.class);
        for (Object o : spans) {
            int oStart = spanned.getSpanStart(o);
            int oEnd = spanned.getSpanEnd(o);
            int oFlag = spanned.getSpanFlags(o);
            // 若Span超出边界则进行截取
            if (oStart < start) {
                oStart = start;
            }
            if (oEnd > end) {
                oEnd = end;
            }
            spannable.setSpan(o, oStart - start, oEnd - start, oFlag);
        }
    }

    public static boolean highlightAll(Spannable span, String highlight, Context context) {
        if (span == null || highlight == null || context == null) {
            return false;
        }
        return highlightSearch(span, 0, span.length(), highlight, context);
    }

    /**
     * highlight every case-insensitive match of the keyword, clipped to [start, end]
     *
     * @param span
     * @param start
     * @param end
     * @param highlight keyword
     * @param context
     * @return has or not hit highlight keyword
     */
    public static boolean highlightSearch(Spannable span, int start, int end,
                                          String highlight, Context context) {
        if (span == null || highlight == null || context == null) {
            return false;
        }
        // Out-of-range bounds fall back to the whole text; for example, end 50 on a 20-character
        // text becomes 20.
        if (start < 0 || start > span.length()) {
            start = 0;
        }
        if (end < 0 || end > span.length()) {
            end = span.length();
        }
        // Pattern.quote makes the keyword literal, so characters such as "." or "*" match only
        // themselves.
        Pattern compile = Pattern.compile(Pattern.quote(highlight), Pattern.CASE_INSENSITIVE);
        Matcher matcher = compile.matcher(span.toString());
        boolean hasHighlight = false;
        while (matcher.find()) {
            // A new span is made for each match because setting one span object again would move
            // it, not duplicate it.
            ForegroundColorSpan storedStyle = new ForegroundColorSpan(context.getResources().getColor(R.color.font_search_match));
            int spanStart = matcher.start();
            int spanEnd = matcher.end();
            // Matches are clipped against [start, end]. A match ending at or before start is
            // skipped, and one starting at or after end is skipped. One ending inside the range
            // begins no earlier than start, and one ending past end stops at end. With start 5 and
            // end 10, match 3..7 becomes 5..7, and match 8..12 becomes 8..10.
            if (matcher.end() <= start && matcher.start() < start) {
                continue;
            } else if (matcher.end() >= start && matcher.end() <= end) {
                spanEnd = matcher.end();
                if (matcher.start() < start) {
                    spanStart = start;
                } else {
                    spanStart = matcher.start();
                }
            } else if (matcher.end() > end) {
                if (matcher.start() >= end) {
                    continue;
                } else {
                    spanStart = matcher.start();
                }
                spanEnd = end;
            }
            hasHighlight = true;
            span.setSpan(storedStyle, spanStart, spanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return hasHighlight;
    }

    /**
     * remove search highlight spans
     */
    public static boolean removeSearchHighlight(Spannable note) {
        // Highlights are recognised only by color, read through the application context. Any
        // ForegroundColorSpan in the search-match color is therefore removed, whoever added it.
        final int matchColor = NotesApplication.getAppContext().getResources().getColor(R.color.font_search_match);
        boolean removed = false;
        ForegroundColorSpan[] spans = note.getSpans(0, note.length(), ForegroundColorSpan.class);
        if (null != spans && spans.length > 0) {
            for (ForegroundColorSpan span : spans) {
                if (span.getForegroundColor() == matchColor) {
                    note.removeSpan(span);
                    removed = true;
                }
            }
        }
        return removed;
    }

    public static boolean removeUrlSpans(Spannable span) {
        // Only MyURLSpan instances are removed; plain URLSpans are left in place.
        MyURLSpan[] urlSpans = span.getSpans(0, span.length(), MyURLSpan.class);
        boolean removed = false;
        for (MyURLSpan urlSpan : urlSpans) {
            span.removeSpan(urlSpan);
            removed = true;
        }
        return removed;
    }

    public static Spannable linkifyUrls(Spannable spannable, Context context) {
        if (TextUtils.isEmpty(spannable)) {
            return spannable;
        }
        // Linkify.ALL adds URLSpans for web addresses, email addresses, phone numbers and map
        // addresses.
        Linkify.addLinks(spannable, Linkify.ALL);
        for (URLSpan url : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            final String urlString = url.getURL();
            // The length is measured on the whole "tel:" URL, so the allowed window is 11 to 19
            // characters. A 4-digit number gives an 8-character URL and its link is dropped.
            if (urlString != null && "tel".equals(Uri.parse(urlString).getScheme())
                    && (urlString.length() > 19 || urlString.length() < 11)) {
                spannable.removeSpan(url);
            } else {
                // Other links are replaced by a MyURLSpan over the same start and end, set
                // INCLUSIVE_INCLUSIVE.
                MyURLSpan myURLSpan = new MyURLSpan(urlString, context);
                int start = spannable.getSpanStart(url);
                int end = spannable.getSpanEnd(url);
                spannable.removeSpan(url);
                spannable.setSpan(myURLSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannable;
    }
}
