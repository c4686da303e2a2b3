/*
 * Static text helpers for the notes app: they build Spannables, measure drawn width per code
 * point, insert spaces where Chinese meets Latin letters or digits, report heading levels as bit
 * flags, strip or normalise markdown marks, and escape text to an HTML-like form. No state is
 * shared; each method works only on its arguments, apart from string-resource lookups and debug
 * logging. Share text flows through buildWebpageShareContent, which drops image tags and then
 * calls removeMarkdownTag, which itself first runs formatMarkdownTags. trimSpaceIgnoreEnter tests
 * isMarkdownString, then calls trimLineTailSpace before trimLineHeadSpace.
 */
package com.mitara.notes.utils;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.TextUtils;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.R;
import com.mitara.notes.markdown.BoldSpec;
import com.mitara.notes.markdown.ComplexString;
import com.mitara.notes.markdown.MarkdownConstances;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NStringUtils {
    public static Spannable createSpannable(String str) {
        // Uses the platform's default Spannable.Factory, so the spannable starts with no spans
        // over the given text.
        Spannable sp = Spannable.Factory.getInstance().newSpannable(str);
        return sp;
    }

    public static Spannable createSpannable(char[] chars) {
        String str = String.valueOf(chars);
        return createSpannable(str);
    }

    public static ArrayList<NotesLinkify.LinkSpec> findLinkSpecs(String content, int mask) {
        // The mask is passed straight through to NotesLinkify.findLinks, which picks the link
        // kinds to look for.
        return NotesLinkify.findLinks(content, mask);
    }

    public static float measureStringLen(Paint textPaint, String str) {
        // Widths are summed per code point, not per char, so a surrogate pair such as an emoji is
        // measured once as one glyph.
        int[] codePoints = toCodePoints(str);
        float result = 0;
        float tmpWidth = 0;
        for (int i = 0; i < codePoints.length; i++) {
            tmpWidth = CharacterUtils.measureCodePointWidth(textPaint, codePoints[i]);
            result += tmpWidth;
        }
        return result;
    }

    /**
     * true if the codepoint string's draw width is larger than view width
     * false if the codepoint string's draw width is not larger than view width
     */
    public static boolean isLargerThanViewWidth(Paint textPaint, String str, float viewWidth) {
        // Stops at the first code point that pushes the running width past viewWidth; a total
        // exactly equal to viewWidth counts as not larger.
        int[] codePoints = toCodePoints(str);
        float result = 0;
        float tmpWidth = 0;
        for (int i = 0; i < codePoints.length; i++) {
            tmpWidth = CharacterUtils.measureCodePointWidth(textPaint, codePoints[i]);
            result += tmpWidth;
            if (result > viewWidth) {
                return true;
            }
        }
        return false;
    }

    public static int[] toCodePoints(String src) {
        final int len = src.length();
        // The array is sized by code-point count, so "a" followed by an emoji (3 chars) gives a
        // 2-element array.
        int[] codePoints = new int[src.codePointCount(0, len)];
        for (int i = 0, new_len = 0; i < len; new_len++) {
            int codePoint = src.codePointAt(i);
            codePoints[new_len] = codePoint;
            // offsetByCodePoints moves ahead by one or two chars, depending on whether a surrogate
            // pair starts at i.
            i = src.offsetByCodePoints(i, 1);
        }
        return codePoints;
    }

    public static boolean isContainsHanZi(String str) {
        // Matches any char from U+4E00 to U+9FA5; the pattern is compiled again on every call.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Check if the code points array contains other language characters.
     */
    public static boolean isContainsOtherLanguage(int[] codePoints) {
        // Only letters are tested, so digits, spaces and punctuation never make this true; an
        // empty array gives false.
        for (int codePoint : codePoints) {
            if (Character.isLetter(codePoint)
                    && !CharacterUtils.isEnglishLatter(codePoint)
                    && !CharacterUtils.isChinese(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加空格,如果中文与英文相连 或 中文与数字相连
     * 中文或英文后接 "@" 时也按规则添加空格
     */
    public static String addSpaceIfENConnectedCN(String string) {
        char[] arr = string.toCharArray();
        int lenght = arr.length;
        int i = 0;
        StringBuilder sb = new StringBuilder();
        while (i < lenght) {
            char current = arr[i];
            // next and next2 are clamped to the last valid index, so at the final char next is the
            // char itself; an empty string skips the loop and returns "".
            char next = arr[i + 1 >= lenght ? i : i + 1];
            char next2 = arr[i + 1 >= lenght ? i : i + 2 >= lenght ? i + 1 : i + 2];
            // At index 0 there is no previous char, so before falls back to arr[0], the current
            // char.
            char before = i - 1 < 0 ? arr[0] : arr[i - 1];

            sb.append(current);
            // The space is appended after current, between it and next; e.g. "中a1" becomes "中 a1".
            if (shouldAddSpace(before, current, next, next2)) {
                sb.append(' ');
            }
            i++;
        }

        return sb.toString();
    }

    /**
     * 判断是否增加空格
     */
    private static boolean shouldAddSpace(char before, char current, char next, char next2) {
        // Five cases add a space: Chinese then Latin letter or digit, the reverse, Chinese then
        // '@', a Latin letter then '@' then Chinese, and '%' after a digit when the next char is
        // not a space ("5%x" becomes "5% x"). Chars already separated by a space never match the
        // first four, since a space is neither letter, digit, Chinese nor '@'.
        return (CharacterUtils.isChinese(current) && CharacterUtils.isEngLetterOrDigit(next))
                || (CharacterUtils.isEngLetterOrDigit(current) && CharacterUtils.isChinese(next))
                || (CharacterUtils.isChinese(current) && next == '@')
                || (CharacterUtils.isEnglishLatter(current) && next == '@' && CharacterUtils.isChinese(next2))
                || (current == '%' && Character.isDigit(before) && next != ' ');
    }

    /**
     * Returns a bit set of heading levels found: 1 for "#", 2 for "##", 4 for "###", also counting
     * lines that start with "[" before the hashes; e.g. "# A\n### B" gives 1 | 4 = 5.
     */
    public static int checkTitleTypeFlag(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int flag = 0;

        // Longer prefixes are tested first because "###" also starts with "#" and "##".
        if (text.startsWith("###") || text.startsWith("[###")) {
            flag |= 4;
        } else if (text.startsWith("##") || text.startsWith("[##")) {
            flag |= 2;
        } else if (text.startsWith("#") || text.startsWith("[#")) {
            flag |= 1;
        }

        Pattern pattern = Pattern.compile("\n#");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // matcher.end() points just past "\n#"; two more '#' there mean level 3, one means
            // level 2. For "a\n## b" the match ends at 3, chars 3..5 are "# ", char 3 is "#", so
            // bit 2 is set.
            if (matcher.end() + 2 < text.length()
                    && text.subSequence(matcher.end(), matcher.end() + 2).equals("##")) {
                flag |= 4;
            } else if (matcher.end() + 1 < text.length()
                    && text.subSequence(matcher.end(), matcher.end() + 1).equals("#")) {
                flag |= 2;
            } else {
                flag |= 1;
            }
        }

        // Same grading for lines that start with "[#", with end() now just past "\n[#".
        Pattern centerTitle = Pattern.compile("\n\\[#");
        Matcher centerMatcher = centerTitle.matcher(text);
        while (centerMatcher.find()) {
            if (centerMatcher.end() + 2 < text.length()
                    && text.subSequence(centerMatcher.end(), centerMatcher.end() + 2).equals("##")) {
                flag |= 4;
            } else if (centerMatcher.end() + 1 < text.length()
                    && text.subSequence(centerMatcher.end(), centerMatcher.end() + 1).equals("#")) {
                flag |= 2;
            } else {
                flag |= 1;
            }
        }
        return flag;
    }

    /**
     * 正确的加粗行 采用如下测试方法，适用于所有的加粗情况，未被加粗 或者 非**blalbla**的形式 eg : （****blalbaba**** , **baaaa****）
     */
    public static boolean isBoldLine(String str) {
        // Length above 4 rules out a line made only of the two tags; two chars are then cut from
        // each end and the rest must hold no "**", so "****a****" and "**a****" are rejected.
        if (str.length() > 4
                && str.startsWith(MarkdownConstances.MarkdownTag.blodA.tagStrVal)
                && str.endsWith(MarkdownConstances.MarkdownTag.blodA.tagStrVal)) {
            if (!str.subSequence(2, str.length() - 2).toString().contains("**")) {
                return true;
            }
        }

        return false;
    }

    public static ComplexString[] buildComplexStrings(String[] str) {
        ComplexString[] complexStrings = new ComplexString[str.length];

        // The non-greedy group pairs each "**" with the next one, so "**a**b**c**" yields "**a**"
        // and "**c**".
        Pattern pattern = Pattern.compile("(\\*\\*)(.*?)(\\*\\*)");
        for (int i = 0, j = str.length; i < j; i++) {

            ComplexString csString = new ComplexString();
            // Every input line gets a ComplexString, even one with no bold text; its content then
            // stays the full line.
            complexStrings[i] = csString;

            String fullStr = str[i];
            // the width span string is markdown string
            csString.setWidthSpanString(fullStr);
            // body string
            csString.setContentString(fullStr);

            Matcher matcher = pattern.matcher(fullStr);
            int pointer = 0;
            while (matcher.find()) {
                int mstart = matcher.start();
                int mend = matcher.end();
                // A 4-char match is an empty "****"; it is skipped, left in the content and not
                // counted by pointer.
                if (mend - mstart != 4) {
                    BoldSpec boldSpec = new BoldSpec();
                    boldSpec.fullConetnt = fullStr.substring(mstart, mend);
                    boldSpec.content = boldSpec.fullConetnt.replace("**", "");
                    // Each earlier removed span took 4 tag chars out of the content, so the start
                    // shifts back 4 per span. For "a**b**c**d**" the spans map to 1..2 and 3..4 in
                    // "abcd".
                    boldSpec.start = mstart - pointer * 4;
                    boldSpec.end = boldSpec.start + (mend - mstart) - 4;

                    csString.addBoldSpec(boldSpec);

                    // String.replace swaps every occurrence of the tagged text, not only the one
                    // just matched.
                    String repStr = csString.getContentString().replace(boldSpec.fullConetnt,
                            boldSpec.content);
                    csString.setContentString(repStr);
                    pointer++;
                }
            }
        }
        // Debug-only logging of each resulting content line.
        if (NotesDebug.DEBUG) {
            for (int i = 0; i < complexStrings.length; i++) {
                NotesDebug.d("buildComplexStrings :" + complexStrings[i].getContentString());
            }
        }
        return complexStrings;
    }

    public static boolean isStartNumberList(String string) { // 20.
        // Leading '0' is rejected, so "0. x" and "01. x" are not list items; "20. item" is, while
        // "20." is not because ". " must follow the digits.
        if (TextUtils.isEmpty(string) || string.startsWith("0")) {
            return false;
        }
        Pattern pattern = Pattern.compile("(^[0-9]+)\\. (.*)+");
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    public static boolean isStartNumberListOnly(String string) { // 20.
        if (TextUtils.isEmpty(string) || string.startsWith("0")) {
            return false;
        }
        // Anchored at both ends: only digits plus ". " with nothing after, so "20. " is true and
        // "20. a" is false.
        Pattern pattern = Pattern.compile("^[0-9]+(\\. )$");
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    public static String EncodeHtml(String content) {
        String htmlStr = content;
        // "&" is escaped first; done later, it would re-escape the "&" of entities produced by the
        // other replacements.
        htmlStr = htmlStr.replace("&", "&amp;");
        htmlStr = htmlStr.replace("\"", "&quot;");
        htmlStr = htmlStr.replace(" ", "&nbsp;");
        htmlStr = htmlStr.replace("<", "&lt;");
        htmlStr = htmlStr.replace(">", "&gt;");
        // Newlines become "&brnn;", a marker of this code and not a standard HTML entity;
        // DecodeHtml turns it back.
        htmlStr = htmlStr.replace("\n", "&brnn;");
        return htmlStr;
    }

    public static String DecodeHtml(String content) {
        String htmlStr = content;
        htmlStr = htmlStr.replace("&quot;", "\"");
        htmlStr = htmlStr.replace("&nbsp;", " ");
        htmlStr = htmlStr.replace("&lt;", "<");
        htmlStr = htmlStr.replace("&gt;", ">");
        // "&amp;" is decoded after the other entities so that an escaped "&amp;lt;" comes back as
        // "&lt;" and not as "<".
        htmlStr = htmlStr.replace("&amp;", "&");
        // The newline marker is restored after the entities, completing the reverse of EncodeHtml.
        htmlStr = htmlStr.replace("&brnn;", "\n");
        return htmlStr;
    }

    private static String formatMarkdownTags (String textString) {
        if (!TextUtils.isEmpty(textString)) {
            // A leading "\n" lets the first line match the same "\n"-anchored patterns as the
            // rest; it is cut off again before returning.
            String tmpTextString = "\n" + textString;

            Pattern pattern = Pattern.compile("(\n)(\\*\\*\\[)(.*?)(\\]\\*\\*)");
            Matcher matcher = pattern.matcher(tmpTextString);
            // the text string that has deleted
            String deleteStr = new String(tmpTextString);

            while (matcher.find()) {
                int mstart = matcher.start();
                int mend = matcher.end();
                String tempCenter = tmpTextString.substring(mstart, mend);

                // Length 7 is exactly "\n**[]**", a bold wrapper with nothing inside, which is
                // left as it is.
                if (tempCenter.length() == 7) {
                    continue;
                }
                // Removes "\n**[" from the front and "]**" from the end; e.g. "**[Title]**" is
                // rewritten to "[**Title**]", putting the bold inside the brackets.
                String subStrin = tempCenter.substring(4, tempCenter.length() - 3);
                // filter not bold line
                if (subStrin.contains("**")) {
                    continue;
                }
                String centerBold = "\n" + "[**" + subStrin + "**]";
                deleteStr = deleteStr.replace(tempCenter, centerBold);
            }

            //> sentence
            String format = deleteStr.replace("\n> ", "\n>");
            format = format.replace("\n >", "\n>");
            //[ sentence or [] sentence or [**sentence**]
            format = format.replace("\n [", "\n[");
            //* sentence
            format = format.replace("\n *", "\n*");
            // - sentence
            format = format.replace("\n -", "\n-");
            // + sentence
            format = format.replace("\n +", "\n+");
            //  # sentence
            format = format.replace("\n #", "\n#");
            // # sentence
            format = format.replace("\n# ", "\n#");
            // ## sentence
            format = format.replace("\n## ", "\n##");
            // ### sentence
            format = format.replace("\n### ", "\n###");

            // Drops the "\n" added at the start; null or empty input skips all of this and comes
            // back unchanged.
            textString = format.substring(1, format.length());
        }
        return textString;
    }


    public static String removeMarkdownTag(String markdownStr) {
        // The extra "\n" makes the first line match the line-start replacements; it is removed by
        // the final substring.
        String tmpStr = "\n" + formatMarkdownTags(markdownStr);

        // attention the first letter of tmpStr
        Pattern pattern = Pattern.compile("(\\*\\*)(.*?)(\\*\\*)");
        Matcher matcher = pattern.matcher(tmpStr);
        // the text string that has deleted
        String deletedStr = new String(tmpStr);

        // Matches are found in tmpStr while replacements go to the copy deletedStr, so match
        // offsets stay valid as the copy shrinks; 4-char "****" matches are left alone.
        while (matcher.find()) {
            int mstart = matcher.start();
            int mend = matcher.end();
            if (mend - mstart != 4) {
                String toReplace = tmpStr.substring(mstart, mend);
                deletedStr = deletedStr.replace(toReplace, toReplace.replace("**", ""));
            }

        }

        // attention the first letter of deletedStr
        Pattern anotherPattern = Pattern.compile("(__)(.*?)(__)");
        // Same removal for "__" pairs, matching on deletedStr and editing the copy deleteLineStr.
        Matcher anotherMatcher = anotherPattern.matcher(deletedStr);
        // the text string that has deleted
        String deleteLineStr = new String(deletedStr);

        while (anotherMatcher.find()) {
            int mstart = anotherMatcher.start();
            int mend = anotherMatcher.end();
            if (mend - mstart != 4) {
                String toReplace = deletedStr.substring(mstart, mend);
                deleteLineStr = deleteLineStr.replace(toReplace, toReplace.replace("__", ""));
            }
        }

        //> sentence
        String temp = deleteLineStr.replace("\n>", "\n");
        //* sentence
        temp = temp.replace("\n*", "\n");
        // - sentence
        temp = temp.replace("\n-", "\n");
        // + sentence
        temp = temp.replace("\n+", "\n");
        // ### sentence
        temp = temp.replace("\n###", "\n");
        // ## sentence
        temp = temp.replace("\n##", "\n");
        //  # sentence
        temp = temp.replace("\n#", "\n");
        //  [# sentence or [##sentence or [###sentence
        temp = temp.replace("\n[# ", "\n[");
        temp = temp.replace("\n[## ", "\n[");
        temp = temp.replace("\n[### ", "\n[");
        temp = temp.replace("\n[#", "\n[");
        temp = temp.replace("\n[##", "\n[");
        temp = temp.replace("\n[###", "\n[");

        deleteLineStr = temp;

        // When the whole text is one bracketed line, optionally ending in a newline, the brackets
        // are dropped and the inside trimmed; e.g. "[ Title ]" ends as "Title".
        if (deleteLineStr.startsWith("\n[")
                && deleteLineStr.endsWith("]")) {
            deleteLineStr = "\n" + deleteLineStr.substring(2, deleteLineStr.length() - 1).trim();
        } else if (deleteLineStr.startsWith("\n[")
                && deleteLineStr.endsWith("]\n")) {

            deleteLineStr = "\n"
                    + deleteLineStr.substring(2, deleteLineStr.length() - 2).trim() + "\n";
        }

        // Every "\n[...]\n" line in the middle of the text loses its brackets; centerSrc stays
        // fixed so match positions hold while deleteLineStr is rewritten, and an empty "\n[]\n" is
        // kept.
        Pattern centerPattern = Pattern.compile("(\\n\\[)(.*?)(\\]\\n)");
        String centerSrc = deleteLineStr;
        Matcher centerMatcher = centerPattern.matcher(centerSrc);

        while (centerMatcher.find()) {
            int start = centerMatcher.start();
            int end = centerMatcher.end();
            String toReplace = centerSrc.substring(start, end);
            if (!toReplace.equals("\n[]\n")) {
                deleteLineStr = deleteLineStr.replace(toReplace,
                        toReplace.replace("\n[", "\n")).replace("]\n", "\n");
            }
        }

        // Removes the "\n" added at the start.
        return deleteLineStr.substring(1, deleteLineStr.length());
    }

    public static String buildWebpageShareTitle(String content) {
        String contentTrim = content.trim();
        // Multi-line content is narrowed to its title by NotesUtil.getTitleContent before the
        // length limit.
        if (contentTrim.contains("\n")) {
            contentTrim = NotesUtil.getTitleContent(contentTrim);
        }
        int[] codePoint = toCodePoints(contentTrim);
        // Counting code points means the cut never splits a surrogate pair; over 64 code points
        // the title keeps the first 63.
        if (codePoint.length > 64) {
            contentTrim = new String(codePoint, 0, 63);
        }
        // Empty text, e.g. a note that is only an image, falls back to the image_note string
        // resource.
        if (TextUtils.isEmpty(contentTrim)) {
            contentTrim = NotesApplication.getAppContext().getResources()
                    .getString(R.string.image_note);
        }
        return contentTrim;
    }

    public static String buildWebpageShareContent(String ori, boolean markdown) {
        if (!TextUtils.isEmpty(ori)) {
            // The 1024 limit counts UTF-16 chars of the text after images and markdown are
            // removed.
            int maxLen = 1024;
            boolean isContainsImage = false;
            Pattern imagePattern = Pattern.compile("<image w=.*? h=.*? describe=.*? name=.*?>");
            Matcher imageMatcher = imagePattern.matcher(ori);
            String newContent = new String(ori);
            String att;
            while (imageMatcher.find()) {
                if (!isContainsImage) {
                    isContainsImage = true;
                }
                int start = imageMatcher.start();
                int end = imageMatcher.end();
                att = ori.substring(start, end);
                // Each matched image tag is removed everywhere it occurs in newContent, while
                // matching continues on the unchanged ori.
                newContent = newContent.replace(att, "");
            }
            // A note made only of image tags is shared as the image_note text; null or empty input
            // is returned unchanged.
            if (isContainsImage && TextUtils.isEmpty(newContent)) {
                ori = NotesApplication.getAppContext().getResources()
                        .getString(R.string.image_note);
            } else {
                if (markdown) {
                    newContent = removeMarkdownTag(newContent);
                }

                if (newContent.length() > maxLen) {
                    ori = newContent.substring(0, maxLen);
                } else {
                    ori = newContent;
                }
            }
        }
        return ori;
    }

    private static boolean isMarkdownString(String src) {
        boolean isMarkdown = false;
        if (!TextUtils.isEmpty(src)) {
            if (!TextUtils.isEmpty(src.trim())) {
                // First test: optional spaces, then "#", "- ", a single digit with ". ", or ">" at
                // the start; without MULTILINE only the very start of src counts, so "12. x" fails
                // this test.
                Pattern pattern = Pattern.compile("^( *)(#|- |\\d\\. |>)(.*)");
                Matcher matcher = pattern.matcher(src);
                isMarkdown = matcher.find();
                if (!isMarkdown) {
                    // Second test: the whole string is one bracketed line, optionally padded by
                    // spaces and followed only by newlines; '.' does not cross a newline here.
                    pattern = Pattern.compile("^(( *)(\\[))(.*)((\\]( *))((\\n)*))$");
                    matcher = pattern.matcher(src);
                    isMarkdown = matcher.find();
                }
            }
        }
        return isMarkdown;
    }

    /**
     * For markdown strings only: removes the spaces before a trailing '\n' (or
     * at the end) and the spaces at the start, after an optional leading '\n'.
     * @param src source string
     */
    public static String trimSpaceIgnoreEnter(String src) {
        // Non-markdown text is returned unchanged; the tail is trimmed before the head.
        if (isMarkdownString(src)) {
            String trimTail = trimLineTailSpace(src);
            trimTail = trimLineHeadSpace(trimTail);
            src = trimTail;
        }
        return src;
    }

    public static String trimLineTailSpace(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        // Only trailing spaces go; one final "\n" is kept and the spaces just before it are
        // removed. E.g. "ab  \n" has deleteEnd 4, the scan stops at 'b' (index 1), so [2,4) is
        // removed, giving "ab\n".
        if (src.endsWith(" ") || src.endsWith("\n")) {
            StringBuffer sb = new StringBuffer(src);
            int deleteEnd = src.length();
            if (src.endsWith("\n")) {
                deleteEnd -= 1;
            }
            int deleteStart = -1;
            for (int i = deleteEnd - 1; i >= 0; i--) {
                if (src.charAt(i) != ' ') {
                    deleteStart = i + 1;
                    break;
                }
            }
            // A string of only spaces never sets deleteStart, so it is returned unchanged.
            if (deleteStart >= 0 && deleteEnd >= 0 && deleteEnd >= deleteStart) {
                src = sb.delete(deleteStart, deleteEnd).toString();
            }
            return src;
        }
        return src;
    }

    public static String trimLineHeadSpace(String src) {
        if(TextUtils.isEmpty(src)) {
           return src;
        }
        int deleteStart = -1;
        int deleteEnd = -1;
        // Keeps one leading "\n" and deletes the run of spaces after it; e.g. "\n  a" deletes
        // [1,3) and gives "\na".
        if (src.startsWith("\n") || src.startsWith(" ")) {
            StringBuffer sb = new StringBuffer(src);
            int len = src.length();
            int i = 0;
            if (src.startsWith("\n")) {
                deleteStart = 1;
                i += 1;
            } else if(src.startsWith(" ")) {
                deleteStart = 0;
            }
            for (; i < len; i++) {
                if (src.charAt(i) == ' ') {
                    deleteEnd = i + 1;
                } else {
                    break;
                }
            }
            // With no spaces after the leading "\n", deleteEnd stays -1, below deleteStart 1, so
            // nothing is deleted.
            if (deleteEnd >= deleteStart) {
                src = sb.delete(deleteStart, deleteEnd).toString();
            }
        }
        return src;
    }
}
