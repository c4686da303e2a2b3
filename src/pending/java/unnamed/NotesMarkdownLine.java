/*
 * Lays out one markdown line of a note preview. It classifies the line's prefix into a
 * RenderConfig type, builds a text paint sized and styled for that type, strips the type's tags
 * from the text, and passes the result to NotesLineParser, which wraps it into NotesLine rows. The
 * type, paints, line height, stripped text and parsed lines are each computed on first request and
 * then cached, so getLines, getTextPaint and toString all run through getMarkdownType first. The
 * constructor only stores its inputs and picks the three title sizes from the frm code; nothing is
 * measured until a getter runs.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.mitara.notes.widget.NotesLine;
import com.mitara.notes.widget.NotesLineParser;

import java.util.ArrayList;
import java.util.List;

public class NotesMarkdownLine {
    private TextPaint textPaint;
    private TextPaint boldPaint;
    private String rawText;
    private String prefix;
    private NotesLineParser lineParser;
    /**
     * Holds the stripped text produced by toString; it is null until first computed.
     */
    private String cachedText;
    private float width = 0;
    private List<NotesLine> lines;
    /**
     * A value of -1 means the line height has not been measured yet.
     */
    private float cachedLineHeight = -1;
    /**
     * Stays null until getMarkdownType classifies the prefix; after that it is fixed for this
     * object.
     */
    private RenderConfig markdownType = null;
    private float baseTextSize = 0;
    private int textColor = 0;
    private float lineSpacing;
    private float bigTextSize = 0;
    private float middleTextSize = 0;
    private float smallTextSize = 0;
    private float marginBottom = 0;
    private float marginTop = 0;
    private PreviewConfig source;
    public NotesMarkdownLine(PreviewConfig text, float width, float baseTextSize,
                        int textColor, float titleBigSize, float titleNormalSize, float titleSmallSize,
                        float quoteMarginLeft, float quoteBoxMarginLeft, int frm) {
        lines = new ArrayList<>();
        source = text;
        rawText = source.getText();
        prefix = source.getPrefix();
        this.width = width;
        this.baseTextSize = baseTextSize;
        this.textColor = textColor;
        // frm picks the title sizes. For 0, 1, 2 and 4, all three sizes get titleSmallSize; 6 and
        // 7 map big, normal and small one-to-one; 3 and 5 shift down to normal, small, small. Any
        // other value leaves all three sizes at 0, so a title type would then get text size 0.
        if (frm != 0 && frm != 1
                && frm != 2 && frm != 4) {
            if (frm == 7) {
                bigTextSize = titleBigSize;
                middleTextSize = titleNormalSize;
                smallTextSize = titleSmallSize;
            } else if (frm == 3) {
                bigTextSize = titleNormalSize;
                middleTextSize = titleSmallSize;
                smallTextSize = titleSmallSize;
            } else if (frm == 5) {
                bigTextSize = titleNormalSize;
                middleTextSize = titleSmallSize;
                smallTextSize = titleSmallSize;
            } else if (frm == 6) {
                bigTextSize = titleBigSize;
                middleTextSize = titleNormalSize;
                smallTextSize = titleSmallSize;
            }
        } else {
            bigTextSize = titleSmallSize;
            middleTextSize = titleSmallSize;
            smallTextSize = titleSmallSize;
        }
        // marginTop takes quoteMarginLeft and is subtracted from the wrap width for list and
        // numbered-list lines; marginBottom takes quoteBoxMarginLeft and is subtracted for the
        // quote types in getLines.
        marginTop = quoteMarginLeft;
        marginBottom = quoteBoxMarginLeft;
    }

    private boolean isQuoteListPrefix(String markdown) {
        // True when the markdown starts with any of the three quoteList tags.
        return markdown.startsWith(RenderConfig.quoteListA.tagStrVal)
                || markdown.startsWith(RenderConfig.quoteListB.tagStrVal)
                || markdown.startsWith(RenderConfig.quoteListC.tagStrVal);
    }

    private boolean isBoldQuote(String markdown) {
        // A quote counts as bold only if a closing ** follows the opening one: "> **a**" leaves
        // "a**" after index 4 and matches, while "> **a" does not.
        if (markdown.startsWith("> **")) {
            String apostrophe = markdown.substring(4, markdown.length());
            if (apostrophe.contains("**")) {
                return true;
            }
        } else if (markdown.startsWith(">**")) {
            String apostrophe = markdown.substring(3, markdown.length());
            if (apostrophe.contains("**")) {
                return true;
            }
        }
        return false;
    }

    public Paint getBoldPaint() {
        // Built on the first call from a copy of the text paint, so it inherits the type's size
        // and color but not any later changes to textPaint.
        if (boldPaint == null) {
            boldPaint = new TextPaint(getTextPaint());
            Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            boldPaint.setTypeface(bold);
        }
        return boldPaint;
    }

    public float getLineHeight() {
        if (cachedLineHeight == -1) {
            Paint.FontMetrics fm = getTextPaint().getFontMetrics();
            // Descent minus top spans from the font's highest point to its lowest; for example,
            // top -30 and descent 8 give 38.
            cachedLineHeight = (fm.descent - fm.top);
        }
        return cachedLineHeight;
    }

    public String getMarkdown() {
        return rawText;
    }

    public String getRawText() {
        return prefix;
    }

    public List<NotesLine> getLines() {
        // The parser also serves as the parsed-once flag: lines is filled only on the first call,
        // and later calls return the same list.
        if (lineParser == null) {
            RenderConfig markdownType = getMarkdownType();
            if (markdownType == RenderConfig.list || markdownType == RenderConfig.numberList) {
                // List and numbered-list lines wrap in width minus marginTop, quote types in width
                // minus marginBottom, and all other types in the full width.
                lineParser = new NotesLineParser(getTextPaint(), width - marginTop);
            } else if (markdownType == RenderConfig.quote || markdownType == RenderConfig.quoteList
                || markdownType == RenderConfig.quoteListSpace) {
                lineParser = new NotesLineParser(getTextPaint(), width - marginBottom);
            } else {
                lineParser = new NotesLineParser(getTextPaint(), width);
            }
            // The indent passed to the parser is the type's start-tag length, except for list,
            // quoteList, quoteListSpace and blod, which get 0.
            int indent = 0;
            if (markdownType != RenderConfig.list && markdownType != RenderConfig.quoteList
                    && markdownType != RenderConfig.quoteListSpace
                    && markdownType != RenderConfig.blod) {
                indent = markdownType.sLen;
            }
            // Parses the stripped text from toString rather than the raw markdown.
            lines.addAll(lineParser.parse(indent, toString(), 0, source.getLayoutMode()));
        }
        return lines;
    }

    public RenderConfig getMarkdownType() {
        // Classification reads getRawText, which returns the prefix, while toString strips tags
        // from getMarkdown, which returns the text.
        if (markdownType == null) {
            String rawEx = getRawText();
            // Checks run in order and the first match wins, so a line matching several tags gets
            // the earliest type. Ordered lists are tested first, and paired start/end title and
            // center tags are tested before the prefix-only title tags.
            if (LineUtils.isOrderedListItem(rawEx)) {
                markdownType = RenderConfig.numberList;
            } else if ((rawEx.startsWith(RenderConfig.centerSmallTitleS.tagStrVal) && rawEx.endsWith(RenderConfig.centerSmallTitleE.tagStrVal))) {
                markdownType = RenderConfig.centerSmallTitle;
            } else if ((rawEx.startsWith(RenderConfig.centerMiddleTitleS.tagStrVal) && rawEx.endsWith(RenderConfig.centerMiddleTitleE.tagStrVal))) {
                markdownType = RenderConfig.centerMiddleTitle;
            } else if ((rawEx.startsWith(RenderConfig.centerBigTitleS.tagStrVal) && rawEx.endsWith(RenderConfig.centerBigTitleE.tagStrVal))) {
                markdownType = RenderConfig.centerBigTitle;
            } else if ((rawEx.startsWith(RenderConfig.centerSmallTitleSTrim.tagStrVal) && rawEx.endsWith(RenderConfig.centerSmallTitleETrim.tagStrVal))) {
                markdownType = RenderConfig.centerSmallTitleTrim;
            } else if ((rawEx.startsWith(RenderConfig.centerMiddleTitleSTrim.tagStrVal) && rawEx.endsWith(RenderConfig.centerMiddleTitleETrim.tagStrVal))) {
                markdownType = RenderConfig.centerMiddleTitleTrim;
            } else if ((rawEx.startsWith(RenderConfig.centerBigTitleSTrim.tagStrVal) && rawEx.endsWith(RenderConfig.centerBigTitleETrim.tagStrVal))) {
                markdownType = RenderConfig.centerBigTitleTrim;
            } else if ((rawEx.startsWith(RenderConfig.headCenterBigS.tagStrVal) && rawEx.endsWith(RenderConfig.headCenterBigE.tagStrVal))) {
                markdownType = RenderConfig.headCenterBig;
            } else if ((rawEx.startsWith(RenderConfig.headCenterMiddleS.tagStrVal) && rawEx.endsWith(RenderConfig.headCenterMiddleE.tagStrVal))) {
                markdownType = RenderConfig.headCenterMiddle;
            } else if ((rawEx.startsWith(RenderConfig.headCenterSmallS.tagStrVal) && rawEx.endsWith(RenderConfig.headCenterSmallE.tagStrVal))) {
                markdownType = RenderConfig.headCenterSmall;
            } else if ((rawEx.startsWith(RenderConfig.headCenterBigTrimS.tagStrVal) && rawEx.endsWith(RenderConfig.headCenterBigTrimE.tagStrVal))) {
                markdownType = RenderConfig.headCenterBigTrim;
            } else if ((rawEx.startsWith(RenderConfig.headCenterMiddleTrimS.tagStrVal) && rawEx.endsWith(RenderConfig.headCenterMiddleTrimE.tagStrVal))) {
                markdownType = RenderConfig.headCenterMiddleTrim;
            } else if ((rawEx.startsWith(RenderConfig.headCenterSmallTrimS.tagStrVal) && rawEx.endsWith(RenderConfig.headCenterSmallTrimE.tagStrVal))) {
                markdownType = RenderConfig.headCenterSmallTrim;
            } else if ((rawEx.startsWith(RenderConfig.centerS.tagStrVal) && rawEx.endsWith(RenderConfig.centerE.tagStrVal))) {
                markdownType = RenderConfig.center;
            } else if (rawEx.startsWith(RenderConfig.listA.tagStrVal) || rawEx.startsWith(RenderConfig.listB.tagStrVal)
                    || rawEx.startsWith(RenderConfig.listC.tagStrVal)) {
                markdownType = RenderConfig.list;
            } else if (rawEx.length() > RenderConfig.centerBoldStart.tagStrVal.length() + RenderConfig.centerBoldEnd.tagStrVal.length()
                    && rawEx.startsWith(RenderConfig.centerBoldStart.tagStrVal) && rawEx.endsWith(RenderConfig.centerBoldEnd.tagStrVal)
                    && !rawEx.substring(2, rawEx.length() - 2).contains("**")) {
                markdownType = RenderConfig.centerBold;
            } else if (LineUtils.isBoldWrapped(rawEx)) {
                markdownType = RenderConfig.blod;
            } else if (isBoldQuote(rawEx)){
                markdownType = RenderConfig.quote;
            } else if (isQuoteListPrefix(rawEx)) {
                markdownType = RenderConfig.quoteList;
            } else if (rawEx.startsWith(RenderConfig.quoteListAA.tagStrVal) || rawEx.startsWith(RenderConfig.quoteListBB.tagStrVal)
                    || rawEx.startsWith(RenderConfig.quoteListCC.tagStrVal)) {
                markdownType = RenderConfig.quoteListSpace;
            } else if (rawEx.startsWith(RenderConfig.quote.tagStrVal)) {
                markdownType = RenderConfig.quote;
            } else if (rawEx.startsWith(RenderConfig.smallTitle.tagStrVal)) {
                markdownType = RenderConfig.smallTitle;
            } else if (rawEx.startsWith(RenderConfig.middleTitle.tagStrVal)) {
                markdownType = RenderConfig.middleTitle;
            } else if (rawEx.startsWith(RenderConfig.bigTitle.tagStrVal)) {
                markdownType = RenderConfig.bigTitle;
            } else if (rawEx.startsWith(RenderConfig.smallTitleTrim.tagStrVal)) {
                markdownType = RenderConfig.smallTitleTrim;
            } else if (rawEx.startsWith(RenderConfig.middleTitleTrim.tagStrVal)) {
                markdownType = RenderConfig.middleTitleTrim;
            } else if (rawEx.startsWith(RenderConfig.bigTitleTrim.tagStrVal)) {
                markdownType = RenderConfig.bigTitleTrim;
            } else {
                // Anything that matched none of the checks above becomes noMarkdown.
                markdownType = RenderConfig.noMarkdown;
            }
        }
        return markdownType;
    }

    public Paint getTextPaint() {
        // Created only once, and its size depends on the type, so getMarkdownType runs before the
        // size is set.
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);
            RenderConfig markdownType = getMarkdownType();
            // The title groups use the frm-chosen sizes with a normal typeface, center uses the
            // base size with a normal typeface, blod uses the base size in bold, and every other
            // type, lists and quotes included, gets only the base size.
            switch (markdownType){
                case headCenterBig:
                case headCenterBigTrim:
                case centerBigTitle:
                case centerBigTitleTrim:
                case bigTitle:
                case bigTitleTrim:
                    textPaint.setTextSize(bigTextSize);
                    Typeface normalType = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    textPaint.setTypeface(normalType);
                    break;
                case headCenterMiddle:
                case headCenterMiddleTrim:
                case centerMiddleTitle:
                case centerMiddleTitleTrim:
                case middleTitle:
                case middleTitleTrim:
                    textPaint.setTextSize(middleTextSize);
                    Typeface bigType = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    textPaint.setTypeface(bigType);
                    break;
                case smallTitle:
                case smallTitleTrim:
                case centerSmallTitle:
                case centerSmallTitleTrim:
                case headCenterSmall:
                case headCenterSmallTrim:
                    textPaint.setTextSize(smallTextSize);
                    Typeface smallType = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    textPaint.setTypeface(smallType);
                    break;
                case center:
                    textPaint.setTextSize(baseTextSize);
                    Typeface centerNormal = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    textPaint.setTypeface(centerNormal);
                    break;
                case blod:
                    textPaint.setTextSize(baseTextSize);
                    Typeface blodType = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    textPaint.setTypeface(blodType);
                    break;
                case noMarkdown:
                    textPaint.setTextSize(baseTextSize);
                    break;
                default :
                    textPaint.setTextSize(baseTextSize);
                    break;
            }
        }
        return textPaint;
    }

    @Override
    public String toString() {
        // Computed once from getMarkdown: blod keeps the whole string, centerBold drops one
        // character at each end, and other types drop sLen leading and eLen trailing characters.
        // For example, with length 10, sLen 2 and eLen 1, indices 2 to 8 are kept. Text shorter
        // than sLen + eLen makes subSequence throw.
        if (cachedText == null) {
            RenderConfig markdownType = getMarkdownType();
            String markdown = getMarkdown();
            if (markdownType == RenderConfig.blod) {
                cachedText = markdown;
            } else if (markdownType == RenderConfig.centerBold) {
                cachedText = markdown.subSequence(1, markdown.length() - 1).toString();
            } else {
                cachedText = markdown.subSequence(markdownType.sLen, markdown.length() - markdownType.eLen).toString();
            }
        }

        return cachedText;
    }
}
