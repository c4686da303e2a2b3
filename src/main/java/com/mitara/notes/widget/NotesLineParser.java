/*
 * Splits note text into display lines that fit a maximum pixel width and records each line's link
 * and bold ranges. parse measures every code point, with a bold or normal paint or a fixed emoji
 * width, and splits the text at newlines. Lines that fit keep their own link spans. Wider lines go
 * to cutLongString, which wraps them using shouldAdjustBreakLine and getTailPointer for
 * punctuation, Tibetan, word and mention breaks and avoids splitting links. addAudoLinkSpan and
 * cutLongBoldSpec then rebase link and bold ranges onto each wrapped line. The result list is a
 * reused field, so the caller must use it before the next parse call.
 */
package com.mitara.notes.widget;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemEntry;
import unnamed.LinkExtractor.LinkSpan;
import unnamed.LineUtils;
import unnamed.NotesErrorLog;
import unnamed.TextCharUtils;

public class NotesLineParser {
    private static final boolean DEBUG = false;
    /**
     * Static, so every instance shares one width limit and each new parser overwrites it for all
     * others.
     */
    private static float MAX_LINE_W = 0.0f;

    /**
     * Width used for code points that are not measured with a paint: the font's line height, since
     * ascent is negative.
     */
    private float EMOJI_WIDTH = 0.0f;

    private Paint mBoldPaint;
    private Paint mNormalPaint;

    /**
     * Scratch list of newline-split lines; parse fills it and clears it again before returning.
     */
    private List<NotesLine> mTmpLines = new ArrayList<NotesLine>();
    /**
     * Returned directly by parse and cleared at the start of the next call, so callers that keep
     * results across calls must copy it.
     */
    private List<NotesLine> mLines = new ArrayList<NotesLine>();

    public NotesLineParser(Paint paint, float maxLineW) {
        mNormalPaint = paint;
        //make bold paint
        mBoldPaint = new Paint(mNormalPaint);
        mBoldPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        MAX_LINE_W = maxLineW;

        EMOJI_WIDTH = mNormalPaint.descent() - mNormalPaint.ascent();
    }

    /**
     * Whether the line break after {@code index} has to be moved.
     *
     * @param charValue
     *        the character code point values
     * @param index
     *        the character index
     * @return {@code true} if the break point should be adjusted, {@code false} otherwise.
     */
    private boolean shouldAdjustBreakLine(int[] charValue , int index) {

        // The last character has no following character to inspect, so it never needs adjusting.
        if (index == charValue.length - 1) return false;
        if (TextCharUtils.isTibetanCodePoint(charValue[index]) && !TextCharUtils.isTibetanMarkCodePoint(charValue[index])) {
            NotesErrorLog.verbose("shouldAdjustBreakLine: Tibet Need adjust");
           return true;
        }

        // A colon must not start a line, so a break just before it is moved.
        if (TextCharUtils.isColonCodePoint(charValue[index + 1])) return true;

        // A break between two letters or digits would split a word.
        if (TextCharUtils.isLetterOrDigitCodePoint(charValue[index]) && TextCharUtils.isLetterOrDigitCodePoint(charValue[index + 1])) {
            return true;
        }

        // An opening punctuation mark must not end a line and a closing one must not start one.
        if (TextCharUtils.isStartPunctuationCodePoint(charValue[index]) || TextCharUtils.isEndPunctuation(charValue[index + 1])) return true;
        if (isCharStartLine(charValue, index)) { // 分行从新起一行
            return true;
        }

        // Keeps an @ attached to the name that follows it.
        if (charValue[index] == "@".codePointAt(0)) {// @xxxxx
            return TextCharUtils.isLetterOrDigitCodePoint(charValue[index + 1]);
        }
        return false;
    }

    /**
     * Whether the character after {@code curIndex} is a space followed by end punctuation.
     */
    private boolean isCharStartLine(int[] content, int curIndex) {
        if (content == null || content.length <= 0 || curIndex < 0) {
            return false;
        }

        // Two characters must follow curIndex: the space and the punctuation after it.
        if (curIndex + 2 >= content.length) {
            return false;
        }

        if (!TextCharUtils.isColonCodePoint(curIndex + 1) && TextCharUtils.isSpace(content[curIndex + 1])
                && TextCharUtils.isEndPunctuation(content[curIndex + 2])) {
            return true;
        }

        return false;
    }

    /**
     *  find the right break point for just character
     */
    private int getTailPointer(int[] charValue, int start, int end) {
        NotesErrorLog.verbose("getTailPointer", "start");
        // At the text's last index no character follows, so the break stays where it is.
        if (end == charValue.length - 1) return end;

        // 藏语：找下一个tuan ，如果一直往前找直到start还没找到tuan，那么恢复，从end开始新起一行
        if (TextCharUtils.isTibetanCodePoint(charValue[end]) && !TextCharUtils.isTibetanMarkCodePoint(charValue[end])) {
            NotesErrorLog.verbose("shouldAdjustBreakLine: Tibet Need adjust");
            // Scans back to just after start; a Tibetan mark at start itself is not used. If no
            // mark is found, the break stays at end.
            for (int idx = end; idx > start; idx--) {
                if (TextCharUtils.isTibetanMarkCodePoint(charValue[idx])) {
                    NotesErrorLog.verbose("TAG_getTailPointer: ", String.valueOf(Character.toChars(charValue[idx])));
                    return idx;
                }
            }
            return end;
        }

        // Pulls a following colon onto this line, so the line ends one character later.
        if (TextCharUtils.isColonCodePoint(charValue[end + 1])) return end + 1;

        // Pushes an opening punctuation mark onto the next line.
        if (TextCharUtils.isStartPunctuationCodePoint(charValue[end])) return end - 1;

        if (TextCharUtils.isEndPunctuation(charValue[end + 1])
                || isCharStartLine(charValue, end)) {
            NotesErrorLog.verbose("getTailPointer", "CharacterUtils.isEndPun");
            // Pulls the closing punctuation, or the space in the space-plus-punctuation case, onto
            // this line. A second closing mark, or a newline at end+2, extends the line one more.
            // For example, end=9 and a newline at 11 gives 11.
            int tmp = end + 1;
            if (end + 2 < charValue.length && TextCharUtils.isEndPunctuation(charValue[end + 2])) tmp = end + 2;
            if (end + 2 < charValue.length && charValue[end +2] == "\n".codePointAt(0)) tmp++;
            return tmp;
        }
        // Moves the @ onto the next line together with the name it introduces.
        if (charValue[end] == "@".codePointAt(0) && TextCharUtils.isLetterOrDigitCodePoint(charValue[end + 1])) return end - 1;
        // 德文 n-形容词等可能出现连续的字母
        if(TextCharUtils.isLetterOrDigitCodePoint(charValue[end]) && TextCharUtils.isLetterOrDigitCodePoint(charValue[end + 1])) {
            // Backs up to the last break character after start so the whole word moves down; a
            // word longer than the line is cut at end.
            for (int idx = end; idx > start; idx--) {
                if (TextCharUtils.isBreakChar(charValue[idx])) {
                    NotesErrorLog.verbose("TAG_getTailPointer: ", String.valueOf(Character.toChars(charValue[idx])));
                    return idx;
                }
            }
            return end;
        }
        // Each case for which shouldAdjustBreakLine returns true is matched by an earlier branch,
        // so that caller does not reach this return.
        return 0;
    }

    /**
     * Rebases each whole-line link onto line, which is about to follow the already emitted lines.
     */
    private void addAudoLinkSpan(List<NotesLine> lines, ArrayList<LinkSpan> links, NotesLine line) {

        int lineIndexCount = line.getLineCharCount();
        // position is the line's start offset: the summed character counts of all lines emitted
        // before it.
        int position = 0;
        for (NotesLine notesLine : lines) {
            position = position + notesLine.getLineCharCount();
        }

        for (LinkSpan link : links) {
            LinkSpan new_link = new LinkSpan();
            new_link.text = link.text;
            new_link.url = link.url;
            int lineEnd = position + lineIndexCount;
            // Link starts in this line and runs to or past its end. For example, position 20, 10
            // characters, link 25..40: the span is 5..10.
            if (position <= link.start && lineEnd > link.start && lineEnd <= link.end) {
                new_link.start = link.start - position;
                new_link.end = lineIndexCount;
            } else if (position >= link.start && lineEnd > link.start && lineEnd <= link.end) {
                new_link.start = 0;
                new_link.end = lineIndexCount;
            } else if (position <= link.start && lineEnd >= link.end) {
                new_link.start = link.start - position;
                new_link.end = link.end - position;
            } else if (position >= link.start && position < link.end && lineEnd >= link.end) {
                new_link.start = 0;
                new_link.end = link.end - position;
            }
            NotesErrorLog.verbose("drawLongLineLinks_", "url:" + new_link.url + "    start:" + new_link.start + "    end:" + new_link.end);
            line.addLinkSpecs(new_link);
        }
    }

    /**
     * Rebases whole-line bold ranges onto the wrapped lines, where an entry's width is its start
     * and height its end.
     */
    private void cutLongBoldSpec(List<NotesLine> lines, ArrayList<ItemEntry> boldSpec) {
        if (boldSpec == null || boldSpec.isEmpty()) {
            return;
        }

        int preStart = 0;
        int preEnd = 0;
        for (NotesLine line : lines) {
            // preStart and preEnd bound the current line in UTF-16 units, measured from the start
            // of the first wrapped line.
            preEnd = preEnd + line.toString().length();
            for (ItemEntry itemEntry : boldSpec) {
                // Skips ranges that do not overlap this line or whose start is not below their
                // end.
                if (preEnd < itemEntry.width || preStart >= itemEntry.height || itemEntry.width >= itemEntry.height) {
                    continue;
                }
                ItemEntry item = new ItemEntry();

                if (preStart < itemEntry.width && preEnd >= itemEntry.width && preEnd <= itemEntry.height) {
                    item.width = itemEntry.width - preStart;
                    item.height = preEnd - preStart;
                    line.addBoldSpec(item);
                } else if (preStart < itemEntry.width && preEnd >= itemEntry.height) {
                    item.width = itemEntry.width - preStart;
                    item.height = itemEntry.height - preStart;
                    line.addBoldSpec(item);
                } else if (preStart >= itemEntry.width && preStart <= itemEntry.height && preEnd <= itemEntry.height) {
                    item.width = 0;
                    item.height = preEnd - preStart ;
                    line.addBoldSpec(item);
                } else if (preStart >= itemEntry.width && preStart <= itemEntry.height && preEnd >= itemEntry.height) {
                    item.width = 0;
                    item.height = itemEntry.height - preStart;
                    line.addBoldSpec(item);
                }
            }
            preStart = preEnd;
        }
    }

    /**
     * Wraps one over-wide line into lines no wider than MAX_LINE_W, carrying link spans onto each
     * piece.
     */
    private List<NotesLine> cutLongString(NotesLine line, int textColor) {
        String text = line.toString();
        List<NotesLine> tmpLines = new ArrayList<NotesLine>();

        int LineStart = 0;
        int LineEnd = -1;
        float totalWidth = 0;
        // Links are found in UTF-16 offsets; flags and priority are then set to the link's start
        // and end as code-point indexes, matching charValue.
        ArrayList<LinkSpan> links = LineUtils.parseItems(text, textColor);
        for (LinkSpan link : links) {
            link.text = text.substring(link.start, link.start);
            link.flags = Character.codePointCount(text, 0, link.start);
            link.priority = link.flags + Character.codePointCount(text, link.start, link.end);
        }
        float[] temp = line.charWidths;
        int[] charValue = line.mLineCodePointContent;

        for (int i = 0, len = charValue.length; i < len; i++) {
            // LineEnd holds the index where the current piece began, for the link check below.
            if (LineEnd == -1) {
                LineEnd = i;
            }
            totalWidth = totalWidth + temp[i];

            // Closes a piece when it overflows or when the text runs out.
            if (totalWidth > MAX_LINE_W || i == len - 1) {
                if (totalWidth > MAX_LINE_W) {
                    // The character that overflowed goes to the next piece, so i becomes the last
                    // kept index. For example, widths of 30 with a limit of 100 overflow at i=3,
                    // and the piece is 0..2.
                    i--;
                }
                NotesLine invLine = new NotesLine();
                invLine.setLongLine(true);

                // Character rules take precedence. The link rule only applies when no character
                // rule moved the break.
                if (shouldAdjustBreakLine(charValue, i)) {
                    int tailPointer = getTailPointer(charValue, LineStart, i);
                    int diff = i - tailPointer;
                    if (diff > 0) {
                        for (int idx = 0; idx < diff; idx++) {
                            totalWidth = totalWidth - temp[i - idx];
                        }
                    } else if (diff < 0) {
                        for (int idx = 0; idx < -diff; idx++) {
                            totalWidth = totalWidth + temp[i + idx + 1];
                        }
                    }
                    i = tailPointer;
                } else if (shouldAdjustBreakLineForLinks(links, LineEnd, i)) {
                    int tailPointer = getTailPointerForLinks(links, LineEnd, i);
                    int diff = i - tailPointer;
                    for (int idx = 0; idx < diff; idx++) {
                        totalWidth = totalWidth - temp[i - idx];
                    }
                    i = tailPointer;
                }

                // i now marks the last character of the piece, inclusive.
                int criticalLen = i - LineStart + 1;
                invLine.mLineCodePointContent = new int[criticalLen];
                invLine.charWidths = new float[criticalLen];

                System.arraycopy(charValue, LineStart, invLine.mLineCodePointContent, 0, criticalLen);
                System.arraycopy(temp, LineStart, invLine.charWidths, 0, criticalLen);

                // The loop's i++ then resumes at LineStart, so the next piece begins right after
                // the break.
                LineStart = i + 1;
                LineEnd = -1;
                totalWidth = 0.0f;
                // Only non-empty pieces are kept; link positions are computed against the pieces
                // already in tmpLines.
                if (!invLine.isEmptyLine()) {
                    addAudoLinkSpan(tmpLines, links, invLine);
                    tmpLines.add(invLine);
                }
            }
        }
        return tmpLines;
    }

    private boolean isInBoldSpec (ArrayList<ItemEntry> boldSpecs, int index) {
        if (boldSpecs == null || boldSpecs.isEmpty()) {
            return false;
        }
        for (int i = 0; i < boldSpecs.size(); i++) {
            ItemEntry item = boldSpecs.get(i);
            // Bold ranges are inclusive at both ends.
            if (index >= item.width && index <= item.height) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when index falls inside a link's code-point range and that link starts after the
     * current piece began.
     */
    private boolean shouldAdjustBreakLineForLinks(ArrayList<LinkSpan> links, int lineStart, int index) {
        for (LinkSpan link : links) {
            if (index <= link.priority && index >= link.flags && lineStart < link.flags) {
                return true;
            }
        }
        return false;
    }

    private int getTailPointerForLinks(ArrayList<LinkSpan> links, int lineStart, int index) {
        for (LinkSpan link : links) {
            if (index <= link.priority && index >= link.flags && lineStart < link.flags) {
                // Breaks just before the link so it starts the next line.
                return link.flags - 1;
            }
        }
        return index;
    }

    /**
     * Returns the wrapped lines for text. boldSpecs are offsets into a larger text that begins at
     * begin.
     */
    public List<NotesLine> parse(int begin, String text, int textColor, ArrayList<ItemEntry> boldSpecs) {
        // Shifts the caller's bold entries in place to be relative to text; the entries stay
        // changed afterwards.
        if (begin != 0 ) {
            for (ItemEntry itemEntry : boldSpecs) {
                itemEntry.width -= begin;
                itemEntry.height -= begin;
            }
        }
        mTmpLines.clear();
        mLines.clear();

        int lineStart = 0;
        // Works in code points so surrogate pairs count as one character with one width.
        int[] charValue = LineUtils.toCodePoints(text);

        float[] temp = new float[charValue.length];
        float[] oneWidth = new float[1];

        for (int i = 0, len = charValue.length; i < len; i++) {
            int codePoint = charValue[i];

            // Single-unit code points are measured with the paint, bold if inside a bold range.
            // Invalid ones and multi-unit code points such as emoji get EMOJI_WIDTH.
            if (TextCharUtils.getCharCount(codePoint) == 1) {
                if (TextCharUtils.isInvalidCodePoint(codePoint)) {
                    temp[i] = EMOJI_WIDTH;
                } else {
                    if (boldSpecs != null && !boldSpecs.isEmpty() && isInBoldSpec(boldSpecs, i)) {
                        mBoldPaint.getTextWidths(String.valueOf(Character.toChars(codePoint)), oneWidth);
                    } else {
                        mNormalPaint.getTextWidths(String.valueOf(Character.toChars(codePoint)), oneWidth);
                    }
                    temp[i] = oneWidth[0];

                }
            } else {
                temp[i] = EMOJI_WIDTH;
            }
            // split the text into lines at each newline
            if (TextCharUtils.isNewlineCodePoint(codePoint) || i == len - 1) {
                NotesLine line = new NotesLine();
                int length = i - lineStart + 1;
                line.mLineCodePointContent = new int[length];
                line.charWidths = new float[length];

                System.arraycopy(charValue, lineStart, line.mLineCodePointContent, 0, length);
                System.arraycopy(temp, lineStart, line.charWidths, 0, length);

                lineStart = i + 1;
                // Every line gets the full bold list, still relative to the whole text.
                if (boldSpecs != null) {
                    line.addAllBoldSpec(boldSpecs);
                }
                mTmpLines.add(line);

            }
        }

        // Fitting lines keep their parsed links unchanged. Over-wide lines are wrapped, and their
        // bold ranges are rebased onto the pieces.
        for (int i = 0; i < mTmpLines.size(); i++) {
            if (mTmpLines.get(i).getLineWidth() <= MAX_LINE_W) {
                NotesLine line = mTmpLines.get(i);
                ArrayList<LinkSpan> links = LineUtils.parseItems(line.toString(), textColor);
                for (LinkSpan link : links) {
                    line.addLinkSpecs(link);
                }
                line.setLongLine(false);
                mLines.add(line);
            } else {
                NotesLine line = mTmpLines.get(i);
                line.setLongLine(true);
                List<NotesLine> alist = cutLongString(line, textColor);
                cutLongBoldSpec(alist, boldSpecs);
                mLines.addAll(alist);
            }
        }
        // Empty text produces no lines, so an empty list is returned.
        mTmpLines.clear();
        return mLines;
    }

}
