package unnamed;

import android.graphics.Paint;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.markdown.MarkdownConstances;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LineUtils {

    /**
     * Builds a display title from the trimmed text, reduced to NotesUtil's title content when it
     * spans several lines, then limited by code points so a surrogate pair is never split.
     */
    public static String extractTitle(String text) {
        int[] codePoints;

        text = text.trim();
        if (text.contains("\n")) {
            text = NotesUtil.getTitleContent(text);
        }
        codePoints = toCodePoints(text);
        // Only text longer than 64 code points is cut, and then to 63, so a 64-point title is kept
        // whole while a 65-point one becomes 63.
        if (codePoints.length > 64) {
            text = new String(codePoints, 0, 63);
        }
        // An empty result, such as text that held only whitespace, falls back to the image-note
        // string resource.
        if (TextUtils.isEmpty(text)) {
            text = NotesApplication.getAppContext().getResources().getString(R.string.image_note);
        }
        return text;
    }

    /**
     * Escapes text for a double-quoted JavaScript or JSON string: backslash first, then quotes and line
     * breaks, so a"b becomes a\"b. Null gives "".
     */
    public static String escapeJsString(String text) {
        if (text == null) {
            return "";
        }
        // Backslashes have to be doubled before the other replacements; if this ran later, the
        // backslashes added for quotes and line breaks would be doubled as well.
        return text.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    /**
     * "&amp;" is decoded after the other entities, so "&amp;lt;" becomes "&lt;" and not "<".
     */
    public static String unescapeHtml(String text) {
        text = text.replace("&quot;", "\"");
        text = text.replace("&nbsp;", " ");
        text = text.replace("&lt;", "<");
        text = text.replace("&gt;", ">");
        text = text.replace("&amp;", "&");
        //restore br
        text = text.replace("&brnn;", "\n");

        return text;
    }

    public static String escapeHtml(String text) {
        // Ampersands are escaped first, or the ampersand of each entity added below would be
        // escaped again. Example: a <b> becomes a&nbsp;&lt;b&gt;.
        text = text.replace("&", "&amp;");
        text = text.replace("\"", "&quot;");
        text = text.replace(" ", "&nbsp;");
        text = text.replace("<", "&lt;");
        text = text.replace(">", "&gt;");
        text = text.replace("\n", "&brnn;");

        return text;
    }

    /**
     * Inserts a space between CJK characters and adjacent letters, digits or '@',
     * and after a '%' that follows a digit. The indices of the inserted spaces
     * are added to spaceIdx.
     */
    public static String addCjkSpacing(final String s, ArrayList<Integer> spaceIdx) {
        // Works on UTF-16 chars, so each half of a surrogate pair is tested on its own. An empty
        // string returns an empty string and adds no index.
        char[] chars = s.toCharArray();
        int len = chars.length;
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Neighbours are clamped at the edges: at index 0 previous is the current char, and at
            // the last index next and nextNext are the current char too.
            char previous = chars[(i - 1 < 0) ? 0 : i - 1];
            char current = chars[i];
            int nextIdx = (i + 1 >= len) ? i : i + 1;
            char next = chars[nextIdx];
            char nextNext = chars[(nextIdx + 1 < len) ? nextIdx + 1 : nextIdx];

            sb.append(current);
            if (shouldInsertSpace(previous, current, next, nextNext)) {
                // insert space
                sb.append(' ');
                // The recorded index is the position of the new space in the output, which already
                // holds every earlier space; when the first rule fires at input index 0, the space
                // lands at output index 1.
                String tmp = sb.toString();
                int idx = tmp.length() - 1;
                spaceIdx.add(idx);
            }
        }
        return sb.toString();
    }

    /**
     * Rules are checked in order and use only the four chars around the gap after current. The '@'
     * rules separate a CJK char from a following '@', but an ASCII letter from '@' only when a CJK
     * char follows the '@'.
     */
    private static boolean shouldInsertSpace(char previous, char current, char next, char nextNext) {
        if (TextCharUtils.isCjkChar(current) && TextCharUtils.isLetterOrDigit(next)) {
            return true;
        } else if (TextCharUtils.isLetterOrDigit(current) && TextCharUtils.isCjkChar(next)) {
            return true;
        } else if (TextCharUtils.isCjkChar(current) && next == '@') {
            return true;
        } else if (TextCharUtils.isAsciiLetter(current) && next == '@' && TextCharUtils.isCjkChar(nextNext)) {
            return true;
        } else if (current == '%' && Character.isDigit(previous) && next != ' ') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the line unchanged when it is a bare list tag or not Markdown; otherwise it trims
     * spaces at the end, then at the start. The trimmed positions go to local arrays and are
     * discarded.
     */
    public static String normalizeListLine(String text) {
        String line = text;
        // A single trailing newline is ignored only for the tag comparison; a matched tag is
        // returned with its newline.
        if (text.endsWith("\n")) {
            line = text.substring(0, text.length() - 1);
        }

        if (line.equals(MarkdownConstances.MarkdownTag.listA.tagStrVal)
                || line.equals(MarkdownConstances.MarkdownTag.listB.tagStrVal)
                || line.equals(MarkdownConstances.MarkdownTag.listC.tagStrVal)) {
            return text;
        }

        // isMarkdownLine gets the untrimmed text, so leading spaces before '#', '- ', '>' or '['
        // still match.
        if (LineUtils.isMarkdownLine(text)) {
            int space1[] = new int[2];
            text = trimTrailingSpaces(text, space1);
            int space2[] = new int[2];

            text = trimLeadingSpaces(text, space2);

            return text;
        }

        return text;
    }

    /**
     * Removes the run of spaces at the start, or right after one leading newline, which is kept.
     * trimped gets the deleted range [start, end) and is left untouched when nothing is removed.
     * Example: two spaces then ab gives ab and {0, 2}; a newline, two spaces and ab gives a
     * newline, ab and {1, 3}.
     */
    public static String trimLeadingSpaces(String text, int[] trimped) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        int start = -1;
        int end = -1;
        if (text.startsWith("\n")) {
            start = 1;
        } else if (text.startsWith(" ")) {
            start = 0;
        } else {
            return text;
        }

        int ctr = -1;
        StringBuffer sb = new StringBuffer(text);
        final int len = text.length();
        ctr = start;
        for (; ctr < len; ++ctr) {
            if (text.charAt(ctr) == ' ') {
                end = ctr + 1;
            } else {
                break;
            }
        }

        // end stays -1 when no space follows the start, as with a newline followed by a letter,
        // and the text is returned unchanged; once end is set it is always greater than start.
        if (0 <= start && 0 <= end) {
            if (start <= end) {
                sb.delete(start, end);
                trimped[0] = start;
                trimped[1] = end;
                text = sb.toString();
            }
        }

        return text;
    }

    /**
     * Removes the spaces before the end of the text, or before one final newline, which is kept,
     * and writes the deleted range to trimPos. Example: ab, two spaces and a newline has len 5,
     * end 4 and start 2, giving ab plus the newline and {2, 4}.
     */
    public static String trimTrailingSpaces(String text, int[] trimPos) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if ((!text.endsWith(" "))
                && (!text.endsWith("\n"))) {
            return text;
        }

        int start = -1;
        int end = -1;
        StringBuffer sb = new StringBuffer(text);
        int len = text.length();
        // end excludes one trailing newline; only one is skipped, so spaces before an earlier
        // newline stay.
        end = len - (text.endsWith("\n") ? 1 : 0);

        int ctr = end - 1;
        for (; ctr >= 0; --ctr) {
            if (text.charAt(ctr) == ' ') {
                continue;
            } else {
                start = ctr + 1;
                break;
            }
        }
        // start stays -1 when everything before end is a space, as with a single space, and the
        // text comes back unchanged. With a final newline and no spaces, start equals end: nothing
        // is deleted but trimPos is still written, e.g. {2, 2} for ab plus a newline.
        if (0 <= start && 0 <= end) {
            if (end >= start) {
                sb.delete(start, end);
                trimPos[0] = start;
                trimPos[1] = end;
                text = sb.toString();
            }
        }

        return text;
    }

    /**
     * Blank or whitespace-only lines are never Markdown. Both patterns are compiled on each call
     * and tested with find from the start of the text.
     */
    private static boolean isMarkdownLine(String line) {
        if (TextUtils.isEmpty(line) || (TextUtils.isEmpty(line.trim()))) {
            return false;
        }

        // Matches optional spaces, then '#', '- ', '>' or a single digit, dot and space; because
        // only one digit is allowed, 12. item does not match this pattern.
        final String regex = "^( *)(#|- |\\d\\. |>)(.*)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(line);
        if (matcher.find())
            return true;

        // Matches text that is wholly one bracket block: optional spaces, '[' ... ']', then only
        // spaces and newlines to the end.
        final String regexSquare = "^(( *)(\\[))(.*)((\\]( *))((\\n)*))$";
        pattern = Pattern.compile(regexSquare);
        matcher = pattern.matcher(line);
        if (matcher.find())
            return true;

        return false;
    }

    /**
     * Sizes the array by codePointCount and steps with offsetByCodePoints, so a surrogate pair
     * fills one slot: 'a' plus an emoji is 3 chars but 2 entries.
     */
    public static int[] toCodePoints(String str) {
        final int len = str.length();

        int cps[] = new int[str.codePointCount(0, len)];
        int ctr = 0;
        for (int ch = 0; ch < len;
             ctr++) {
            cps[ctr] = str.codePointAt(ch);
            ch = str.offsetByCodePoints(ch, 1);
        }
        return cps;
    }

    /**
     * Sums the width of each code point from TextCharUtils. It does not measure the string as a
     * whole.
     */
    public static float measureText(Paint paint, String str) {
        int[] codePoints = toCodePoints(str);
        float width = 0;
        for (int i = 0; i < codePoints.length; ++i) {
            width += TextCharUtils.getCharWidth(paint, codePoints[i]);
        }
        return width;
    }

    /**
     * Unlike measureText, this copies count code points from offset and lets Paint measure them
     * together as one string. An offset or count past the array end throws from System.arraycopy.
     */
    public static float measureCodePoints(Paint paint, int[] codePoints, int offset, int count) {
        int[] codePointsx = new int[count];
        System.arraycopy(codePoints, offset, codePointsx, 0, count);
        String text = codePointsToString(codePointsx, 0, count);
        return paint.measureText(text);
    }

    /**
     * The three bullet markers; each is one symbol followed by one space, two chars in all.
     */
    private static final String SCRIPT_ITEM_HEAD = "- ";

    private static final String SCRIPT_ITEM_HEAD_PLUS = "+ ";

    private static final String SCRIPT_ITEM_HEAD_STAR = "* ";

    /**
     * Returns the bullet marker the text starts with, trying '- ', then '+ ', then '* ', or null
     * for empty text or no marker.
     */
    public static String getListPrefix(String textContent) {
        if (TextUtils.isEmpty(textContent)) {
            return null;
        }
        if (textContent.startsWith(SCRIPT_ITEM_HEAD)) {
            return SCRIPT_ITEM_HEAD;
        }
        if (textContent.startsWith(SCRIPT_ITEM_HEAD_PLUS)) {
            return SCRIPT_ITEM_HEAD_PLUS;
        }
        if (textContent.startsWith(SCRIPT_ITEM_HEAD_STAR)) {
            return SCRIPT_ITEM_HEAD_STAR;
        }

        return null;
    }

    public static boolean isUnorderedListItem(String textContent) {
        if (!TextUtils.isEmpty(textContent)) {
            // Every marker is two chars, so this holds only when the text is exactly a marker: '-
            // ' is true, '- a' is false.
            return textContent.length() <= 2
                    && (textContent.startsWith(SCRIPT_ITEM_HEAD)
                    || textContent.startsWith(SCRIPT_ITEM_HEAD_PLUS)
                    || textContent.startsWith(SCRIPT_ITEM_HEAD_STAR));
        }
        return false;
    }

    public static boolean isOrderedListItem(String paraText) {
        if (TextUtils.isEmpty(paraText)) {
            return false;
        }
        // A leading zero is rejected, so 0. a and 01. a are not ordered items.
        if (paraText.startsWith("0")) {
            return false;
        }
        // Anchored only at the start: one or more digits, '. ', then anything on that line,
        // possibly nothing, so both 12. x and 3. followed by a lone space match.
        final Pattern pattern = Pattern.compile("(^[0-9]+)\\. (.*)+");
        Matcher matcher = pattern.matcher(paraText);
        return matcher.find();
    }

    /**
     * Anchored at both ends, so the whole text must be a number, a dot and a space with nothing
     * after it.
     */
    private static final Pattern PATTERN_EDPLUS_NUMBERSTART = Pattern.compile("^[0-9]+(\\. )$");

    /**
     * Detects a bare number marker: 3. with its space is true, 3. a is false, and a leading 0 is
     * false.
     */
    public static boolean isNumberedListItem(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (text.startsWith("0")) {
            return false;
        }
        Matcher matcher = PATTERN_EDPLUS_NUMBERSTART.matcher(text);
        return matcher.find();
    }

    /**
     * Rewrites the numbers of consecutive ordered lines from lastLineStart to start, start + 1 and
     * so on, stopping at the first line that is not an item or at the end. Example: 5. a, newline,
     * 7. b with lastLineStart 0 and start 1 becomes 1. a, newline, 2. b. Empty text returns
     * without change.
     */
    public static void renumberOrderedList(Editable editable, int lastLineStart, int start) {
        if (TextUtils.isEmpty(editable))
            return;
        // Edits go to a copy; the editable is replaced in one step afterwards and its cursor
        // restored.
        Editable workingText = new SpannableStringBuilder(editable);
        final int selectionStart = Selection.getSelectionStart(editable);

        int end = workingText.length();
        int number = start;
        while (end > lastLineStart) {
            // The checks see everything from the line start to the end of the text;
            // isOrderedListItem still judges only this line, because its pattern is anchored at
            // the start and '.' stops at a newline.
            String subLastLine = workingText.subSequence(lastLineStart, end).toString();
            if (!LineUtils.isOrderedListItem(subLastLine) && !LineUtils.isNumberedListItem(subLastLine)) {
                break;
            }
            // numberEnd is the absolute index of the first '.' on the line; the digits before it
            // are replaced by the new number.
            int numberEnd = subLastLine.indexOf(".") + lastLineStart;
            int nextNumber = number + 1;
            try {
                workingText.replace(lastLineStart, numberEnd, Integer.toString(number));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The new number may have a different width, 9 becoming 10 for instance, so length and
            // line end are read again from the changed copy.
            end = workingText.length();
            String subLastLine1 = workingText.subSequence(lastLineStart, end).toString();
            // The line length includes its newline; the last line has none and takes the rest of
            // the text, which moves lastLineStart to the end and ends the loop.
            int currentLineLen = subLastLine1.indexOf("\n");
            if (currentLineLen > 0) {
                currentLineLen++;
            } else {
                currentLineLen = subLastLine1.length();
            }
            lastLineStart += currentLineLen;
            number = nextNumber;
        }

        editable.replace(0, editable.length(), workingText);

        // reset cursor position to its original
        int selectionReset = selectionStart;
        // Selection.getSelectionStart gives -1 when there is no selection, and the new text may be
        // shorter, so the old position is clamped to the range 0 to length.
        if (selectionReset < 0) {
            selectionReset = 0;
        } else if (selectionReset > editable.length()) {
            selectionReset = editable.length();
        }
        Selection.setSelection(editable, selectionReset);
    }

    /**
     * Replaces each image tag with its describe text padded by one space on each side, or removes
     * the tag when describe is empty. Example: a<image w=1 h=2 describe=cat name=x>b becomes a cat
     * b.
     */
    public static String replaceImageTagsWithDescribe(String scriptContent) {
        if (TextUtils.isEmpty(scriptContent)) {
            return scriptContent;
        }

        final String regex = "<image w=\\d+ h=\\d+ describe=.*? name=.*?>";
        final Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(scriptContent);
        String strRet = scriptContent;
        boolean foundTag = false;
        while (matcher.find()) {
            if (false == foundTag) {
                foundTag = true;
            }
            String tag = scriptContent.substring(matcher.start(), matcher.end());
            int idxDesPre = 0;
            int idxDesPost = 0;
            // describe is the text between ' describe=' and ' name=' inside the matched tag.
            idxDesPre = tag.indexOf(" describe=");
            idxDesPost = tag.indexOf(" name=");
            String describe = tag.substring(idxDesPre, idxDesPost);
            // clean
            describe = describe.replace(" describe=", "");
            if (!TextUtils.isEmpty(describe)) {
                describe = " " + describe + " ";
            }
            // Matching runs on the original string while replacements go to strRet; replace
            // changes every identical copy of the tag at once.
            strRet = strRet.replace(tag, describe);
        }
        if (foundTag) {
            return strRet;
        }

        return scriptContent;
    }

    /**
     * Deletes every image tag, optionally strips Markdown, and caps the result at 1024 chars.
     */
    public static String stripImageTags(String content, boolean removeMarkDown) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        final String regex = "<image w=\\d+ h=\\d+ describe=.*? name=.*?>";
        final Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        String strRet = new String(content);
        boolean foundTag = false;
        while (matcher.find()) {
            if (false == foundTag) {
                foundTag = true;
            }
            String tag = content.substring(matcher.start(), matcher.end());
            strRet = strRet.replace(tag, "");
        }
        // Content made only of image tags returns the image-note string resource and skips
        // Markdown stripping and the length cap.
        if (foundTag && TextUtils.isEmpty(strRet)) {
            return NotesApplication.getAppContext().getResources().getString(R.string.image_note);
        }
        if (removeMarkDown) {
            strRet = stripMarkdown(strRet);
        }

        // The cap counts UTF-16 chars, not code points.
        if (strRet.length() > 1024) {
            strRet = strRet.substring(0, 1024);
        }

        return strRet;
    }

    /**
     * Bit flags OR-ed together, one per heading size, so a text with several heading levels
     * reports all of them.
     */
    private static final int HEADINGSTYLE_SMALL = 1 << 0;
    private static final int HEADINGSTYLE_MEDIUM = 1 << 1;
    private static final int HEADINGSTYLE_BIG = 1 << 2;

    /**
     * Collects heading flags from the first line and from every line start. On the first line, an
     * optional '[' then three, two or one '#' set BIG, MEDIUM or SMALL. Example: #a, newline, ##b
     * gives SMALL | MEDIUM, which is 3.
     */
    public static int getHeadingFlags(String str) {
        int ret = 0;

        if (TextUtils.isEmpty(str)) {
            return ret;
        }

        if (str.startsWith("###") || str.startsWith("[###")) {
            ret |= HEADINGSTYLE_BIG;
        } else if (str.startsWith("##") || str.startsWith("[##")) {
            ret |= HEADINGSTYLE_MEDIUM;
        } else if (str.startsWith("#") || str.startsWith("[#")) {
            ret |= HEADINGSTYLE_SMALL;
        }

        // For each newline followed by '#', two more '#' set BIG, one more sets MEDIUM, and
        // otherwise SMALL is set. Each check needs one further char after the hashes it reads, so
        // a ### at the very end of the text sets MEDIUM.
        final String strPlaceHolder = "\n#";
        final Pattern pattern = Pattern.compile(strPlaceHolder);
        Matcher matcherX = pattern.matcher(str);
        while (matcherX.find()) {
            if (matcherX.end() + 2 < str.length()
                    && (str.subSequence(matcherX.end(), matcherX.end() + 2).equals("##"))) {
                ret |= HEADINGSTYLE_BIG;
                continue;
            }
            if (matcherX.end() + 1 < str.length()
                    && (str.subSequence(matcherX.end(), matcherX.end() + 1).equals("#"))) {
                ret |= HEADINGSTYLE_MEDIUM;
                continue;
            }

            else
                ret |= HEADINGSTYLE_SMALL;
        }

        // Same rules for lines that open with '[' before the hashes.
        final String strPlaceHolder2 = "\n\\[#";
        final Pattern pattern2 = Pattern.compile(strPlaceHolder2);
        matcherX = pattern2.matcher(str);
        while (matcherX.find()) {
            if (matcherX.end() + 2 < str.length()
                    && (str.subSequence(matcherX.end(), matcherX.end() + 2).equals("##"))) {
                ret |= HEADINGSTYLE_BIG;
                continue;
            }
            if (matcherX.end() + 1 < str.length()
                    && (str.subSequence(matcherX.end(), matcherX.end() + 1).equals("#"))) {
                ret |= HEADINGSTYLE_MEDIUM;
                continue;
            }
            else
                ret |= HEADINGSTYLE_SMALL;
        }

        return ret;
    }


    public static Spannable toSpannable(String str) {
        return Spannable.Factory.getInstance().newSpannable(str);
    }

    public static ArrayList<LinkExtractor.LinkSpan> parseItems(String scriptContent, int renderFlag) {
        return LinkExtractor.extractLinks(scriptContent, renderFlag);
    }

    /**
     * Escapes quotes, backslashes and control characters for use inside a JSON string.
     */
    public static String escapeJson(String text) {
        // Null or empty text gives an empty string. Only the seven listed characters are escaped;
        // other control characters pass through unchanged.
        if (text == null || text.length() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '\f':
                    builder.append("\\f");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                default:
                    builder.append(c);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Sums per-code-point widths and returns true as soon as the running total goes strictly past
     * width; a total exactly equal to width does not count, and empty text returns false.
     */
    public static boolean exceedsWidth(Paint paint, String line, float width) {
        int[] appregate = toCodePoints(line);
        float total = 0;
        for (int i = 0; i < appregate.length; ++i) {
            total += TextCharUtils.getCharWidth(paint, appregate[i]);
            if (total > width) {
                return true;
            }
        }
        return false;
    }

    /**
     * Character.toChars yields two chars for a code point outside the Basic Multilingual Plane and
     * throws IllegalArgumentException for an invalid one.
     */
    public static String codePointsToString(int[] cps, int offset, int cnt) {
        int[] copy = new int[cnt];
        System.arraycopy(cps, offset, copy, 0, cnt);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cnt; ++i) {
            builder.append(Character.toChars(copy[i]));
        }
        return builder.toString();
    }

    /**
     * Checks the code points for a letter that is neither matched by
     * {@link CodePointUtils#isAsciiLetterCodePoint} nor by {@link CodePointUtils#isCjkCodePoint}.
     *
     * @param responseCP Code points to run through.
     * @return True if contains, otherwise false.
     */
    public static boolean containsNonCjkLetter(int[] responseCP) {
        for (int cp : responseCP) {
            boolean iLetter = Character.isLetter(cp);
            if (iLetter
                    && (TextCharUtils.isAsciiLetterCodePoint(cp)
                    || TextCharUtils.isCjkCodePoint(cp))) {
                // Empty statement: ASCII and CJK letters are passed over, and non-letters fail
                // Character.isLetter and are passed over too.
                ;
            } else if (iLetter) {
                return true;
            }
        }

        return false;
    }

    /**
     * Tells whether the bold style applies at the selection, ignoring StyleSpans that are not
     * bold. A null editor or missing editable text gives false.
     */
    public static boolean isBoldSelected(TextView editor) {
        if (null == editor) {
            return false;
        }
        Spanned editContent = editor.getEditableText();
        if (null == editContent)
            return false;

        final int curSelectStart = editor.getSelectionStart();
        final int curSelectEnd = editor.getSelectionEnd();
        final android.text.style.StyleSpan styleSpans[] = editContent.getSpans(
                curSelectStart, curSelectEnd, android.text.style.StyleSpan.class);
        for (android.text.style.StyleSpan i : styleSpans) {
            if (i.getStyle() == android.graphics.Typeface.BOLD) {
                // A range selection counts only when it lies wholly inside one bold span.
                if (curSelectEnd > curSelectStart) {
                    int startSpan = editContent.getSpanStart(i);
                    int endSpan = editContent.getSpanEnd(i);

                    if (curSelectStart >= startSpan && curSelectEnd <= endSpan)
                        return true;
                } else {
                    int spanBegin = editContent.getSpanStart(i);
                    int spanEnd = editContent.getSpanEnd(i);

                    // For a caret, a position strictly inside a span is bold; at the span start it
                    // is bold only when the span's flags are inclusive at the start, and at the
                    // end only when they are inclusive at the end, matching whether typed text
                    // would join the span.
                    int spanFlags = editContent.getSpanFlags(i);
                    if ((curSelectStart > spanBegin && curSelectStart < spanEnd)) {
                        return true;
                    } else if (curSelectStart == spanBegin
                            && (spanFlags == Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            || spanFlags == Spanned.SPAN_INCLUSIVE_INCLUSIVE)) {
                        return true;
                    }
                    // The caret decision returns from the first bold span found, whatever the
                    // result.
                    return curSelectStart == spanEnd
                            && (spanFlags == Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            || spanFlags == Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return false;
    }

    public static boolean isBoldWrapped(String src) {
        if (src.length() > 4) {
            if (src.startsWith(MarkdownConstances.MarkdownTag.blodA.tagStrVal)
                    && src.endsWith(MarkdownConstances.MarkdownTag.blodA.tagStrVal)) {
                // Cuts two chars from each end, and a '**' left in the middle gives false; the
                // length check above excludes an empty pair.
                String mid = src.subSequence(2, src.length() - 2).toString();
                if (!mid.contains("**")) {
                    // the middle part doesn't contain another bold marker
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for equal text with equal bold ranges in the same order, compared by
     * NoteRange.equals.
     */
    public static boolean isSameStyle(Spannable a, Spannable b) {
        if (TextUtils.equals(a, b)) {
            List<NoteRange> aSpans = NoteSpanUtils.getBoldRanges(a);
            List<NoteRange> bSpans = NoteSpanUtils.getBoldRanges(b);

            int sizeA = aSpans.size();
            int sizeB = bSpans.size();
            if (sizeA == sizeB) {
                for (int i = 0; i < sizeA; ++i) {
                    NoteRange r0 = aSpans.get(i);
                    NoteRange r1 = bSpans.get(i);
                    if (!(r0.equals(r1))) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Builds one ItemGroup per string: the title is the input, the subtitle is the input with each
     * '**' pair unwrapped, and each non-empty pair adds an ItemEntry with the marked text as
     * value, the inner text as key and its range in the unwrapped text as width and height.
     */
    public static ItemGroup[] parseBoldSegments(String[] textList) {
        ItemGroup[] result = new ItemGroup[textList.length];

        final int len = textList.length;
        final Pattern pattern = Pattern.compile("(\\*\\*)(.*?)(\\*\\*)");
        for (int i = 0; i < len; ++i) {
            ItemGroup cfg = new ItemGroup();
            result[i] = cfg;
            String text = textList[i];
            cfg.setTitle(text);
            cfg.setSubtitle(text);
            Matcher matcher = pattern.matcher(text);
            int pairCount = 0;
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                int pairLength = end - start;

                // An empty "****" pair is skipped and is not counted in pairCount.
                if (pairLength == 4)
                    continue;
                ItemEntry bs = new ItemEntry();

                bs.value = text.substring(start, end);
                bs.key = bs.value.replace("**", "");
                // Each earlier pair removed four marker chars, so subtracting them maps start into
                // the subtitle. Example: a**b**c**de** gives width 1, height 2 for b and width 3,
                // height 5 for de, which match the text abcde.
                bs.width = start - pairCount * 4;
                bs.height = bs.width + pairLength - 4;
                cfg.addItem(bs);

                // replace changes every copy of the marked text, not only this match.
                cfg.setSubtitle(cfg.getSubtitle().replace(bs.value, bs.key));

                pairCount++;
            }
        }
        return result;
    }

    /**
     * Treats the strings as consecutive pieces of one text and gives each range to the piece it
     * starts in. range.end is added to the local start, so here it acts as a length; the end is
     * clamped to the piece but height is not. Example: pieces ab and cde with a range at 3, end 1
     * give d, width 1, height 2 in the second piece.
     */
    public static ItemGroup[] parseRangeSegments(String[] textList, ArrayList<NoteRange> ranges, int flags) {
        ItemGroup[] result = new ItemGroup[textList.length];

        final int len = textList.length;
        int offset = 0;
        for (int i = 0; i < len; ++i) {
            ItemGroup cfg = new ItemGroup();
            result[i] = cfg;
            String text = textList[i];
            cfg.setTitle(text);
            cfg.setSubtitle(text);
            // A piece that is a lone newline or empty adds no entries and advances the offset by
            // one.
            if (!textList[i].equals("\n") && !textList[i].equals("")) {
                for (int j = 0; j < ranges.size(); j++) {
                    NoteRange range = ranges.get(j);
                    int rangeStart = range.start;
                    int localStart = rangeStart - offset;
                    // only ranges that begin inside this line
                    if (rangeStart < textList[i].length() + offset && range.start >= offset) {
                        ItemEntry bs = new ItemEntry();
                        int localEnd = range.end + localStart;
                        if (localEnd > text.length()) {
                            localEnd = text.length();
                        }
                        bs.key = bs.value = text.substring(localStart, localEnd);
                        bs.width = localStart;
                        bs.height = localStart + range.end;
                        cfg.addItem(bs);

                        cfg.setSubtitle(cfg.getSubtitle().replace(bs.value, bs.key));
                    }
                }
                offset += textList[i].length();
            } else {
                offset++;
            }
        }
        return result;
    }

    /**
     * Moves bold markers inside line-start brackets and removes one space next to quote, bullet,
     * bracket and heading markers at line starts. The newline added in front lets the first line
     * match the same newline-based patterns; it is cut off on return.
     */
    private static String normalizeMarkdown(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }

        String addon = "\n";
        String orig = addon + src;
        String result = orig;
        String rgx1 = "(\n)(\\*\\*\\[)(.*?)(\\]\\*\\*)";

        Pattern pattern = Pattern.compile(rgx1);
        Matcher matcher = pattern.matcher(orig);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String block = orig.substring(start, end);
            int len = block.length();
            // Length 7 is the newline, '**[' and ']**' with nothing between them, which is left as
            // is.
            if (len == 7) {
                continue;

            } else {
                // mid is the bracket content; **[x]** at a line start becomes [**x**] unless x
                // itself holds '**'.
                String mid = block.substring(4, block.length() - 3);
                if (!mid.contains("**")) {
                    result = result.replace(block,
                            "\n[**" + mid + "**]");
                }
            }
        }

        // Order matters: '> ' is handled before ' >', so a line ' > q' ends as '> q' with one
        // space kept.
        result = result.replace("\n> ", "\n>");
        result = result.replace("\n >", "\n>");

        result = result.replace("\n [", "\n[");

        result = result.replace("\n *", "\n*");

        result = result.replace("\n -", "\n-");

        result = result.replace("\n +", "\n+");

        // Each replace removes a single space, and '# ' cannot match '## ' because the char after
        // the first '#' differs, so each heading level needs its own step.
        result = result.replace("\n #", "\n#");
        result = result.replace("\n# ", "\n#");
        result = result.replace("\n## ", "\n##");
        result = result.replace("\n### ", "\n###");

        return result.substring(addon.length(), result.length());
    }

    /**
     * Returns plain text: normalizes, unwraps '**' and '__' pairs, removes quote, bullet and
     * heading markers at line starts, and unwraps bracket blocks. A leading newline is added so
     * that line-start patterns also hit the first line, and removed at the end.
     */
    public static String stripMarkdown(String src) {

        final String addon = "\n";
        String orig = addon + normalizeMarkdown(src);
        String stripped = orig;

        {
            // Pairs are found in orig but replaced in stripped, and replace changes every copy; a
            // '****' pair has length 4 and stays.
            final String rgx1 = "(\\*\\*)(.*?)(\\*\\*)";

            final Pattern pattern = Pattern.compile(rgx1);
            final Matcher matcher = pattern.matcher(orig);
            while (matcher.find()) {
                final int start = matcher.start();
                final int end = matcher.end();
                final int len = end - start;

                if (len == 4) {
                    continue;
                }
                String marked = orig.substring(start, end);
                String unmarked = marked.replace("**", "");
                stripped = stripped.replace(marked, unmarked);
            }
        }

        {
            final String boldStripped = stripped;
            // Same for '__' pairs, matched on the text left after bold removal.
            final String rgx2 = "(__)(.*?)(__)";
            final Pattern pattern = Pattern.compile(rgx2);
            final Matcher matcher = pattern.matcher(boldStripped);
            while (matcher.find()) {
                final int start = matcher.start();
                final int end = matcher.end();
                final int len = end - start;
                if (len == 4) {
                    continue;
                }
                String marked = boldStripped.substring(start, end);
                String unmarked = marked.replace("__", "");
                stripped = stripped.replace(marked, unmarked);
            }
        }

        // Quote markers are removed after normalizeMarkdown has already dropped the space that
        // followed them.
        String orig2 = stripped.replace("\n>", "\n");

        {
            String result = orig2;
            result = result.replace("\n*", "\n");
            result = result.replace("\n-", "\n");
            result = result.replace("\n+", "\n");

            // Longest heading markers go first, so ### loses all three hashes instead of leaving
            // ##.
            result = result.replace("\n###", "\n");
            result = result.replace("\n##", "\n");
            result = result.replace("\n#", "\n");

            orig2 = result;
        }

        String result = orig2.replace("\n[# ", "\n[");
        result = result.replace("\n[## ", "\n[");
        result = result.replace("\n[### ", "\n[");
        result = result.replace("\n[#", "\n[");
        result = result.replace("\n[##", "\n[");
        result = result.replace("\n[###", "\n[");

        // Text that is a single bracket block is unwrapped and trimmed; the second form keeps its
        // final newline, so a newline, [ab] and a newline become a newline, ab and a newline.
        if (result.startsWith("\n[") && result.endsWith("]")) {
            result = "\n" + result.substring(2, result.length() - 1).trim();
        } else if (result.startsWith("\n[") && result.endsWith("]\n")) {
            result = "\n" + result.substring(2, result.length() - 2).trim() + "\n";
        }

        {
            String result2 = result;
            final String rgx2 = "(\\n\\[)(.*?)(\\]\\n)";
            final Pattern pattern = Pattern.compile(rgx2);
            final Matcher matcher = pattern.matcher(result);
            while (matcher.find()) {

                final int start = matcher.start();
                final int end = matcher.end();

                String block = result.substring(start, end);

                // Each bracket block standing on its own line loses its brackets; an empty block
                // [] is kept.
                if (!block.equals("\n[]\n")) {

                    String unwrapped = block.replace("\n[", "\n");
                    unwrapped = unwrapped.replace("]\n", "\n");
                    result2 = result2.replace(block, unwrapped);

                }

            }
            result = result2;
        }
        // Drops the newline added at the start.
        int len0 = 1;
        return result.substring(len0, result.length());
    }
}
