/*
 * Turns a markdown string into a list of line renderers. normalizeMarkdown rewrites a few markers
 * into the forms the classifier expects, splitLines cuts the text into newline-terminated lines
 * and passes each through LineUtils.normalizeListLine, LineUtils.parseBoldSegments groups the
 * lines into items, and each item is classified by its title and wrapped in the matching renderer.
 * The context and style from the constructor are only passed on to renderers, and style reaches
 * TitleParagraph alone. The parser keeps no other state, so each parse call rebuilds the list.
 */
package unnamed;

import com.mitara.notes.markdown.MarkdownConstances.MarkdownTag;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownParagraphParser implements ResultParser {
    private Context context;
    private String markdown;
    private int style;

    /**
     * Empty text is accepted: normalizeMarkdown returns it as is and splitLines turns it into the
     * single line "\n".
     */
    public MarkdownParagraphParser(Context c, String text, int style) {
        context = c;
        markdown = text;
        this.style = style;
    }

    @Override
    public List<NotesLineRenderer> parse() {
        List<NotesLineRenderer> paragraphs = new ArrayList<>();
        String text = normalizeMarkdown(markdown);
        String[] lines = splitLines(text);

        ItemGroup[] items = LineUtils.parseBoldSegments(lines);
        for (ItemGroup item : items) {
            NotesLineRenderer p = createParagraph(item);
            if (p != null) {
                paragraphs.add(p);
            }
        }

        return paragraphs;
    }

    /**
     * 规范化markdown文本：
     * 1. 行首的`**[...]**`改为`[**...**]`
     * 2. `__...__`改为`**...**`
     * 3. 去掉行首标记符号前后多余的空格
     *
     * @param txt 输入内容
     * @return 处理后的markdown文本
     */
    private String normalizeMarkdown(String txt) {
        // Null or empty input is returned before the leading newline is added.
        if (TextUtils.isEmpty(txt)) {
            return txt;
        }
        // A leading newline lets the line-start patterns below match the first line too; it is
        // removed before returning.
        txt = "\n" + txt;

        // Without DOTALL, .*? cannot cross a newline, so a match ends at the first "]**" on the
        // same line.
        Pattern p = Pattern.compile("(\n)(\\*\\*\\[)(.*?)(\\]\\*\\*)");
        Matcher m = p.matcher(txt);
        while (m.find()) {
            String content = txt.substring(m.start(), m.end());
            // Length 7 is "\n**[]**" with nothing inside, which is left unchanged.
            if (content.length() != 7) {
                // Strips "\n**[" and "]**". Example: "\n**[abc]**" gives "abc" and becomes
                // "\n[**abc**]".
                String sub = content.substring(4, content.length() - 3);
                // A bracket body that already holds "**" is left alone, so the rewrite never nests
                // bold markers.
                if (!sub.contains("**")) {
                    // The replacement has the same length as the match, so the matcher's offsets
                    // still line up with the updated txt.
                    txt = txt.replace(content, "\n[**" + sub + "**]");
                }
            }
        }

        // The pattern is lazy and stays on one line, so "__a__ __b__" gives two matches, each
        // rewritten in turn.
        p = Pattern.compile("(__)(.*?)(__)");
        m = p.matcher(txt);
        while (m.find()) {
            int startIdx = m.start();
            int endIdx = m.end();
            // "____" has empty content and is skipped.
            if (endIdx - startIdx == 4) {
                continue;
            }

            String newStr = txt.substring(startIdx, endIdx);
            // Example: "__hi__" becomes "**hi**". The length is kept, so later match offsets stay
            // valid.
            newStr = "**" + newStr.substring(2, newStr.length() - 2) + "**";
            // The matcher still scans the string it was built on, and txt is read at its offsets,
            // which holds because each rewrite keeps the length. replace changes every copy at
            // once: with "__x__" twice, the first match rewrites both, and the second match then
            // finds "**x**" in txt, so its replace changes nothing.
            txt = txt.replace(txt.substring(startIdx, endIdx), newStr);
        }

        // Only a single space right after the newline or right after ">" is removed, so "\n  >"
        // stays unchanged.
        txt = txt.replace("\n> ", "\n>");
        // Example: "\n #title" becomes "\n#title"; a marker preceded by a tab or by two spaces is
        // left as is.
        txt = txt.replace("\n >", "\n>");
        txt = txt.replace("\n [", "\n[");
        txt = txt.replace("\n *", "\n*");
        txt = txt.replace("\n -", "\n-");
        txt = txt.replace("\n +", "\n+");
        txt = txt.replace("\n #", "\n#");
        //优化解析，去掉开头换行符
        txt = txt.substring(1, txt.length());
        return txt;
    }

    /**
     * Called only after the list, title and bold checks have failed. Example: "> **a" has no
     * closing "**", returns false and falls through to the later quote-prefix checks.
     */
    private boolean isQuoteBlock(String txt) {
        // It counts as a quote only when the text after the prefix still contains a closing "**",
        // as in "> **a**".
        if (txt.startsWith("> **")) {
            String content = txt.substring(4, txt.length());
            return content.contains("**");
        } else if (txt.startsWith(">**")) {
            String content = txt.substring(3, txt.length());
            return content.contains("**");
        }

        return false;
    }

    private boolean isQuoteListBlock(String txt) {
        return txt.startsWith(MarkdownTag.quoteListA.tagStrVal) || txt.startsWith(MarkdownTag.quoteListB.tagStrVal) || txt.startsWith(MarkdownTag.quoteListC.tagStrVal);
    }

    private MarkdownTag detectParagraphType(ItemGroup item) {
        // Branches are tested in order and the first match wins, so reordering them changes how
        // lines are classified.
        MarkdownTag type;
        String txt = item.getTitle();
        // Ordered lists are tested first, so a numbered line is a numberList even when it also
        // looks like a title or bold text.
        if (LineUtils.isOrderedListItem(txt)) {
            type = MarkdownTag.numberList;

        } else if (txt.startsWith(MarkdownTag.centerSmallTitleS.tagStrVal) && txt.endsWith(MarkdownTag.centerSmallTitleE.tagStrVal)) {
            type = MarkdownTag.centerSmallTitle;

        } else if (txt.startsWith(MarkdownTag.centerMiddleTitleS.tagStrVal) && txt.endsWith(MarkdownTag.centerMiddleTitleE.tagStrVal)) {
            type = MarkdownTag.centerMiddleTitle;

        } else if (txt.startsWith(MarkdownTag.centerBigTitleS.tagStrVal) && txt.endsWith(MarkdownTag.centerBigTitleE.tagStrVal)) {
            type = MarkdownTag.centerBigTitle;

        } else if (txt.startsWith(MarkdownTag.centerSmallTitleSTrim.tagStrVal) && txt.endsWith(MarkdownTag.centerSmallTitleETrim.tagStrVal)) {
            type = MarkdownTag.centerSmallTitleTrim;

        } else if (txt.startsWith(MarkdownTag.centerMiddleTitleSTrim.tagStrVal) && txt.endsWith(MarkdownTag.centerMiddleTitleETrim.tagStrVal)) {
            type = MarkdownTag.centerMiddleTitleTrim;

        } else if (txt.startsWith(MarkdownTag.centerBigTitleSTrim.tagStrVal) && txt.endsWith(MarkdownTag.centerBigTitleETrim.tagStrVal)) {
            type = MarkdownTag.centerBigTitleTrim;

        } else if (txt.startsWith(MarkdownTag.headCenterBigS.tagStrVal) && txt.endsWith(MarkdownTag.headCenterBigE.tagStrVal)) {
            type = MarkdownTag.headCenterBig;

        } else if (txt.startsWith(MarkdownTag.headCenterMiddleS.tagStrVal) && txt.endsWith(MarkdownTag.headCenterMiddleE.tagStrVal)) {
            type = MarkdownTag.headCenterMiddle;

        } else if (txt.startsWith(MarkdownTag.headCenterSmallS.tagStrVal) && txt.endsWith(MarkdownTag.headCenterSmallE.tagStrVal)) {
            type = MarkdownTag.headCenterSmall;

        } else if (txt.startsWith(MarkdownTag.headCenterBigTrimS.tagStrVal) && txt.endsWith(MarkdownTag.headCenterBigTrimE.tagStrVal)) {
            type = MarkdownTag.headCenterBigTrim;

        } else if (txt.startsWith(MarkdownTag.headCenterMiddleTrimS.tagStrVal) && txt.endsWith(MarkdownTag.headCenterMiddleTrimE.tagStrVal)) {
            type = MarkdownTag.headCenterMiddleTrim;

        } else if (txt.startsWith(MarkdownTag.headCenterSmallTrimS.tagStrVal) && txt.endsWith(MarkdownTag.headCenterSmallTrimE.tagStrVal)) {
            type = MarkdownTag.headCenterSmallTrim;

        } else if (txt.startsWith(MarkdownTag.centerS.tagStrVal) && txt.endsWith(MarkdownTag.centerE.tagStrVal)) {
            type = MarkdownTag.center;

        } else if (txt.startsWith(MarkdownTag.listA.tagStrVal) || txt.startsWith(MarkdownTag.listB.tagStrVal) || txt.startsWith(MarkdownTag.listC.tagStrVal)) {
            type = MarkdownTag.list;

        } else if (txt.length() > MarkdownTag.centerBoldStart.tagStrVal.length() + MarkdownTag.centerBoldEnd.tagStrVal.length()
                && txt.startsWith(MarkdownTag.centerBoldStart.tagStrVal)
                && txt.endsWith(MarkdownTag.centerBoldEnd.tagStrVal)
                && !txt.substring(2, txt.length() - 2).contains("**")) {
            // Chosen only when the line is longer than both tags together and has no "**" between
            // its first two and last two characters.
            type = MarkdownTag.centerBold;

        } else if (LineUtils.isBoldWrapped(txt)) {
            // Tested after centerBold, so a line matching both rules becomes centerBold.
            type = MarkdownTag.blod;

        } else if (isQuoteBlock(txt)) {
            // Bold quotes win over quoted lists and over the plain quote prefix below.
            type = MarkdownTag.quote;

        } else if (isQuoteListBlock(txt)) {
            type = MarkdownTag.quoteList;

        } else if (txt.startsWith(MarkdownTag.quoteListAA.tagStrVal) || txt.startsWith(MarkdownTag.quoteListBB.tagStrVal) || txt.startsWith(MarkdownTag.quoteListCC.tagStrVal)) {
            type = MarkdownTag.quoteListSpace;

        } else if (txt.startsWith(MarkdownTag.quote.tagStrVal)) {
            // Tested after the quoted-list forms, so a line matching both becomes a quoted list.
            type = MarkdownTag.quote;

        } else if (txt.startsWith(MarkdownTag.smallTitle.tagStrVal)) {
            // Title prefixes are tested small, middle, then big, then their trimmed forms; where
            // one tag is a prefix of another, the earlier branch wins.
            type = MarkdownTag.smallTitle;

        } else if (txt.startsWith(MarkdownTag.middleTitle.tagStrVal)) {
            type = MarkdownTag.middleTitle;

        } else if (txt.startsWith(MarkdownTag.bigTitle.tagStrVal)) {
            type = MarkdownTag.bigTitle;

        } else if (txt.startsWith(MarkdownTag.smallTitleTrim.tagStrVal)) {
            type = MarkdownTag.smallTitleTrim;

        } else if (txt.startsWith(MarkdownTag.middleTitleTrim.tagStrVal)) {
            type = MarkdownTag.middleTitleTrim;

        } else if (txt.startsWith(MarkdownTag.bigTitleTrim.tagStrVal)) {
            type = MarkdownTag.bigTitleTrim;

        } else {
            type = MarkdownTag.noMarkdown;
        }

        return type;
    }

    /**
     * Numbered, centered, bold and plain lines all use DetailTextLayout, which is told apart by
     * the tag; titles go to TitleParagraph with the style, quotes to NoteQuotePainter, and both
     * quoted-list kinds to BulletListSpan.
     */
    private NotesLineRenderer createParagraph(ItemGroup item) {
        MarkdownTag type = detectParagraphType(item);
        NotesLineRenderer result;
        switch (type) {
            case numberList:
                result = new DetailTextLayout(context, item, type);
                break;

            case list:
                result = new RtfListSpot(context, item, type);
                break;

            case headCenterSmall:
            case headCenterSmallTrim:
            case centerSmallTitle:
            case centerSmallTitleTrim:
            case smallTitleTrim:
            case smallTitle:
            case headCenterMiddle:
            case headCenterMiddleTrim:
            case centerMiddleTitle:
            case centerMiddleTitleTrim:
            case middleTitleTrim:
            case middleTitle:
            case headCenterBig:
            case headCenterBigTrim:
            case centerBigTitle:
            case centerBigTitleTrim:
            case bigTitleTrim:
            case bigTitle:
                result = new TitleParagraph(context, item, type, style);
                break;

            case quote:
                result = new NoteQuotePainter(context, item, type);
                break;

            case quoteList:
            case quoteListSpace:
                result = new BulletListSpan(context, item, type);
                break;

            case center:
            case centerBold:
            case blod:
            case noMarkdown:
                result = new DetailTextLayout(context, item, type);
                break;

            // Unmatched types are logged and rendered as plain text, so the result is never null.
            default:
                NotesLog.printMessage("parse markdown paragraph, no type matched, type: " + type);
                result = new DetailTextLayout(context, item, type);
                break;
        }

        return result;
    }

    /**
     * 把一段文本转换为多行的行数组，保留换行符
     *
     * @param txt 文本
     * @return 文档分行后的行数组
     */
    private String[] splitLines(String txt) {
        // Example: "a\nb" gives ["a\n", "b\n"], so a last line without a newline still gets one,
        // and "a\n\n" gives three lines, the last two being "\n".
        String[] lines;

        // split drops trailing empty strings, so a space keeps the final empty line and is then
        // cleared. Example: "a\n" gives ["a", ""] rather than ["a"].
        if (txt.endsWith("\n")) {
            txt = txt + " ";
            // split takes a regex; "\n" matches only line feeds, so a "\r" before one stays at the
            // end of its line.
            lines = txt.split("\n");
            lines[lines.length - 1] = "";

        } else {
            lines = txt.split("\n");
        }

        for (int i = 0; i < lines.length; i++) {
            // Afterwards every line, the last included, ends with a newline; "" yields ["\n"].
            lines[i] = lines[i] + "\n";
        }

        // Runs after the newline is added, so normalizeListLine always sees newline-terminated
        // lines.
        for (int i = 0; i < lines.length; i++) {
            lines[i] = LineUtils.normalizeListLine(lines[i]);
        }

        return lines;
    }
}
