/*
 * Turns a markdown string into NotesMarkdownLine objects. normalizeMarkdown rewrites section
 * headers from **[x]** to [**x**], turns __x__ into **x**, and removes one space before a marker
 * at the start of a line. parseTextBlocks splits that result into lines that each end in a
 * newline, normalizes list lines, groups bold segments through LineUtils, and wraps each group
 * with the shared styling arguments.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownParser {
  private String normalizeMarkdown(String markdown) {
    if (TextUtils.isEmpty(markdown)) {
      return markdown;
    } else {
      // The leading newline lets the section pattern match a header on the first line; the final
      // substring removes it again.
      String text = "\n" + markdown;
      Matcher matchSection = Pattern.compile("(\n)(\\*\\*\\[)(.*?)(\\]\\*\\*)").matcher(text);

      while(matchSection.find()) {
        String sectionMatch = text.substring(matchSection.start(), matchSection.end());
        // Length 7 is a newline, '**[' and ']**' with nothing between them, so an empty header is
        // left as it is.
        if (sectionMatch.length() == 7) {
          continue;
        }

        String inner = sectionMatch.substring(4, sectionMatch.length() - 3);
        if (inner.contains("**")) {
          continue;
        }

        text = text.replace(sectionMatch, "\n[**" + inner + "**]");
      }

      Matcher matchBold = Pattern.compile("(__)(.*?)(__)").matcher(text);

      while(matchBold.find()) {
        int start = matchBold.start();
        int end = matchBold.end();
        // A length of 4 is the empty match '____', which is not converted.
        if (end - start == 4) {
          continue;
        }

        String boldMatch = text.substring(start, end);
        text = text.replace(boldMatch, "**" + boldMatch.substring(2, boldMatch.length() - 2) + "**");
      }

      String normalized = text.replace("\n> ", "\n>").replace("\n >", "\n>").replace("\n [", "\n[").replace("\n *", "\n*").replace("\n -", "\n-").replace("\n +", "\n+").replace("\n #", "\n#");
      return normalized.substring(1, normalized.length());
    }
  }
  public List<NotesMarkdownLine> parseTextBlocks(String markdown, float bigTextSize,
                                                 float textSize, int textColor, float spanTopOffset,
                                                 float initialIndent, float lineSpacingExtra,
                                                 float lineSpacingMultiplier, float color, int lineFlags) {
    List<NotesMarkdownLine> textBlocks = new ArrayList();
    String markdownParts = this.normalizeMarkdown(markdown);
    String[] lines;
    // split drops trailing empty strings, so appending a space and then blanking the last entry
    // keeps a trailing newline as a final empty line; for example, 'a\n' becomes the lines 'a' and
    // ''.
    if (markdownParts.endsWith("\n")) {
      lines = (markdownParts + " ").split("\n");
      lines[lines.length - 1] = "";
    } else {
      lines = markdownParts.split("\n");
    }

    for(int i = 0; i < lines.length; ++i) {
      lines[i] = lines[i] + "\n";
    }

    for(int i = 0; i < lines.length; lines[i] = LineUtils.normalizeListLine(lines[i++])) {
    }

    ItemGroup[] groups = LineUtils.parseBoldSegments(lines);
    for (ItemGroup group : groups) {
      textBlocks.add(new NotesMarkdownLine(group, bigTextSize, textSize, textColor, spanTopOffset, initialIndent, lineSpacingExtra, lineSpacingMultiplier, color, lineFlags));
    }
    return textBlocks;
  }
}
