/*
 * Turns note text into a list of MarkdownLine objects. The text is first normalized so that a few
 * alternate markdown spellings take one form. It is then split into newline-terminated lines,
 * trimmed, wrapped as ComplexString values and laid out with the given width, sizes, color and
 * margins. No state is kept between calls.
 */
package com.mitara.notes.markdown;

import android.text.TextUtils;

import com.mitara.notes.utils.NStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownLineParser {
    public static final boolean DEBUG = false;

    public MarkdownLineParser(){
    }

    public List<MarkdownLine> parse(String textString, float viewWidth, float textSize, int textColor
        , float big, float middle, float small, float listmarginleft
        , float quoteContentMarginLeft, int mdTitleFlag) {
        List<MarkdownLine> markdownLines = new ArrayList<MarkdownLine>();
        String s = formatMarkdownTags(textString);

        String[] lines;
        // For text ending in a newline, split alone would drop the empty last line; appending a
        // space and blanking that piece keeps it, so "a" plus a newline gives ["a", ""].
        if (s.endsWith("\n")) {
            lines = (s + " ").split("\n");
            lines[lines.length - 1] = "";
        } else {
            lines = s.split("\n");
        }

        // Every line, including the kept empty one, gets its newline back, so the example becomes
        // ["a\n", "\n"].
        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i] + '\n';
        }

        for (int i = 0; i < lines.length; i++) {
            lines[i] = NStringUtils.trimSpaceIgnoreEnter(lines[i]);
        }

        ComplexString[] scStrings = NStringUtils.buildComplexStrings(lines);
        for (ComplexString complexString: scStrings) {
            MarkdownLine line = new MarkdownLine(complexString, viewWidth, textSize, textColor
                     , big, middle, small, listmarginleft, quoteContentMarginLeft, mdTitleFlag);
            markdownLines.add(line);
        }
        return markdownLines;
    }

    private String formatMarkdownTags(String textString) {
        if (!TextUtils.isEmpty(textString)) {
            // The leading newline lets the first line match the newline-anchored pattern;
            // substring(1) removes it at the end.
            String tmpTextString = '\n' + textString;
            Pattern pattern = Pattern.compile("(\n)(\\*\\*\\[)(.*?)(\\]\\*\\*)");
            Matcher matcher = pattern.matcher(tmpTextString);

            while (matcher.find()) {
                int mstart = matcher.start();
                int mend = matcher.end();
                String tempCenter = tmpTextString.substring(mstart, mend);
                // Length 7 is the empty form, with nothing between the brackets, and is left
                // unchanged.
                if (tempCenter.length() != 7) {
                    // Strips the 4-character prefix and the 3-character suffix, so a newline plus
                    // "**[Hi]**" becomes a newline plus "[**Hi**]"; inner text that already holds
                    // "**" is skipped.
                    String subStrin = tempCenter.substring(4, tempCenter.length() - 3);
                    if (!subStrin.contains("**")) {
                        String centerBold = "\n[**" + subStrin + "**]";
                        tmpTextString = tmpTextString.replace(tempCenter, centerBold);
                    }
                }
            }
            Pattern p1 = Pattern.compile("(__)(.*?)(__)");
            Matcher m1 = p1.matcher(tmpTextString);
            while (m1.find()) {
                int mstart = m1.start();
                int mend = m1.end();
                // Double underscores become double asterisks, so "__bold__" turns into "**bold**";
                // a bare "____" of length 4 is skipped.
                if (mend - mstart == 4) {
                    continue;
                }
                String toReplace = tmpTextString.substring(mstart, mend);
                String replace = "**" + toReplace.substring(2, toReplace.length()-2) + "**";
                tmpTextString = tmpTextString.replace(toReplace, replace);
            }

            // Removes one space after a newline before quote, bracket, list and heading markers,
            // and the space after a quote marker.
            String format = tmpTextString.replace("\n> ", "\n>");
            format = format.replace("\n >", "\n>");
            format = format.replace("\n [", "\n[");
            format = format.replace("\n *", "\n*");
            format = format.replace("\n -", "\n-");
            format = format.replace("\n +", "\n+");
            format = format.replace("\n #", "\n#");
            textString = format.substring(1, format.length());
        }
        return textString;
    }
}
