/*
 * Measures and wraps one markdown paragraph for drawing. The paragraph kind is read from the
 * source's title, while the text that is stripped and laid out comes from its subtitle, so both
 * must carry the same tags. getType classifies the paragraph by tag prefixes and suffixes,
 * getTextPaint picks size and typeface from that kind, and toString removes the tag characters.
 * getLines then wraps the rest into NotesLine rows through NotesLineParser, at a width narrowed
 * for lists and quotes. Each derived value is computed on first request and cached with no reset,
 * so the constructor arguments fix every result for the object's life.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.mitara.notes.widget.NotesLine;
import com.mitara.notes.widget.NotesLineParser;

import java.util.ArrayList;
import java.util.List;

public class MarkdownLineLayout {

    /**
     * Subtitle of the source; toString strips tags from it and getLines wraps the result.
     */
    private String rawText;
    /**
     * Title of the source; only getType reads it, to decide the paragraph kind.
     */
    private String originalText;
    private TextPaint textPaint;
    private TextPaint boldPaint;

    private NotesLineParser lineParser;
    private ParagraphType type = null;

    private String cachedText;
    private MediaCollection source;
    private float width = 0f;
    /**
     * -1 means the height has not been measured yet; getLineHeight replaces it on the first call.
     */
    private float lineHeight = -1f;
    /**
     * Filled once by getLines and returned directly, so every caller shares this list.
     */
    private List<NotesLine> lines = new ArrayList<NotesLine>();

    private float textSize = 0f;
    private int color = 0;
    private float lineSpacing = 0f;

    private float bigSize = 0f, middleSize = 0f, smallSize = 0f;

    private float listIndent = 0f;

    private float quoteIndent = 0f;

    /**
     * Sizes for the three title levels come from the type code. Codes 6 and 7 keep them as given.
     * Codes 3 and 5 shift each level down one: big gets middleSize and the other two get
     * smallSize. Codes 0, 1, 2 and 4 use smallSize for all three. Any other code leaves all three
     * at 0f, so title paragraphs get text size 0. Example: code 3 with sizes 30, 24 and 20 draws
     * big titles at 24 and middle and small titles at 20.
     */
    public MarkdownLineLayout(MediaCollection source, float width, float textSize, int color, float bigSize, float middleSize, float smallSize, float listIndent, float quoteIndent, int type) {
        this.source = source;
        this.rawText = source.getSubtitle();
        this.originalText = source.getTitle();
        this.width = width;
        this.textSize = textSize;
        this.color = color;
        // the type code decides which of the given sizes are used for the title levels
        if (type == 0 || type == 1 || type == 2 || type == 4) {
            this.bigSize = smallSize;
            this.middleSize = smallSize;
            this.smallSize = smallSize;
        } else if (type == 7) {
            this.bigSize = bigSize;
            this.middleSize = middleSize;
            this.smallSize = smallSize;
        } else if (type == 3) {
            this.bigSize = middleSize;
            this.middleSize = smallSize;
            this.smallSize = smallSize;
        } else if (type == 5) {
            this.bigSize = middleSize;
            this.middleSize = smallSize;
            this.smallSize = smallSize;
        } else if (type == 6) {
            this.bigSize = bigSize;
            this.middleSize = middleSize;
            this.smallSize = smallSize;
        }
        this.listIndent = listIndent;
        this.quoteIndent = quoteIndent;
    }

    /**
     * True when the text begins with any of the three quoteList tags.
     */
    private boolean isQuoteStart(String rawText) {
        return rawText.startsWith(ParagraphType.quoteListA.tagStrVal) || rawText.startsWith(ParagraphType.quoteListB.tagStrVal)
                || rawText.startsWith(ParagraphType.quoteListC.tagStrVal);
    }

    /**
     * Matches a quote that opens with bold markers and has a closing "**" later. For "> **a** b",
     * the four-character prefix leaves "a** b", which contains "**", so the result is true. ">**"
     * on its own leaves an empty rest and gives false. The spaced prefix is tested first.
     */
    private boolean isBoldQuote(String rawText) {
        if (rawText.startsWith("> **")) {
            return rawText.substring(4, rawText.length()).contains("**");
        } else if (rawText.startsWith(">**")) {
            return rawText.substring(3, rawText.length()).contains("**");
        }
        return false;
    }

    /**
     * Built once as a copy of the text paint, so it takes that paint's size and color at the first
     * call; only the typeface is then changed, to the default face in bold.
     */
    public Paint getPaint() {
        if (boldPaint == null) {
            boldPaint = new TextPaint(getTextPaint());
            Typeface newTypeface;
            Typeface oriTypeface = Typeface.DEFAULT;
            newTypeface = Typeface.create(oriTypeface, Typeface.BOLD);
            boldPaint.setTypeface(newTypeface);
        }
        return boldPaint;
    }

    /**
     * Measures from the font's top to its descent. Top lies above the baseline and is negative, so
     * top -20 and descent 5 give a height of 25.
     */
    public float getLineHeight() {
        if (lineHeight == -1) {
            Paint.FontMetrics fm = getTextPaint().getFontMetrics();
            lineHeight = fm.descent - fm.top;
        }
        return lineHeight;
    }

    public String getRawText() {
        return rawText;
    }

    public String getOriginalText() {
        return originalText;
    }

    /**
     * Lines are parsed only while lineParser is null, so later calls return the same list without
     * parsing again. The wrap width drops by listIndent for list and numberList and by quoteIndent
     * for the three quote kinds: with width 300 and listIndent 40, a list wraps at 260.
     */
    public List<NotesLine> getLines() {
        if (lineParser == null) {
            ParagraphType type = getType();
            if (type == ParagraphType.list || type == ParagraphType.numberList) {
                lineParser = new NotesLineParser(getTextPaint(), width - listIndent);
            } else if (type == ParagraphType.quote || type == ParagraphType.quoteList || type == ParagraphType.quoteListSpace) {
                lineParser = new NotesLineParser(getTextPaint(), width - quoteIndent);
            } else {
                lineParser = new NotesLineParser(getTextPaint(), width);
            }
            int addtitionalStart = 0;
            // These kinds pass 0 as the start value; every other kind passes its sLen, the count
            // of leading characters toString removes.
            if (type == ParagraphType.list || type == ParagraphType.quoteList || type == ParagraphType.quoteListSpace || type == ParagraphType.blod) {
                addtitionalStart = 0;
            } else {
                addtitionalStart = type.sLen;
            }
            // The parser gets the tag-stripped text from toString rather than the raw subtitle,
            // along with the source's items.
            lines.addAll(lineParser.parse(addtitionalStart, toString(), 0, source.getItems()));
        }
        return lines;
    }

    /**
     * Checks run in order and the first match wins, so a text that fits several patterns takes the
     * earliest kind, and reordering the branches changes the results. Centered and head-centered
     * kinds need both a start tag and an end tag; list, quote and title kinds need only a prefix.
     * Anything unmatched becomes noMarkdown.
     */
    public ParagraphType getType() {
        if (type == null) {
            String rawText = getOriginalText();
            if (MarkdownUtils.isNumberedList(rawText)) {
                type = ParagraphType.numberList;
            } else if (rawText.startsWith(ParagraphType.centerSmallTitleS.tagStrVal) && rawText.endsWith(ParagraphType.centerSmallTitleE.tagStrVal)) {
                type = ParagraphType.centerSmallTitle;
            } else if (rawText.startsWith(ParagraphType.centerMiddleTitleS.tagStrVal) && rawText.endsWith(ParagraphType.centerMiddleTitleE.tagStrVal)) {
                type = ParagraphType.centerMiddleTitle;
            } else if (rawText.startsWith(ParagraphType.centerBigTitleS.tagStrVal) && rawText.endsWith(ParagraphType.centerBigTitleE.tagStrVal)) {
                type = ParagraphType.centerBigTitle;
            } else if (rawText.startsWith(ParagraphType.centerSmallTitleSTrim.tagStrVal) && rawText.endsWith(ParagraphType.centerSmallTitleETrim.tagStrVal)) {
                type = ParagraphType.centerSmallTitleTrim;
            } else if (rawText.startsWith(ParagraphType.centerMiddleTitleSTrim.tagStrVal) && rawText.endsWith(ParagraphType.centerMiddleTitleETrim.tagStrVal)) {
                type = ParagraphType.centerMiddleTitleTrim;
            } else if (rawText.startsWith(ParagraphType.centerBigTitleSTrim.tagStrVal) && rawText.endsWith(ParagraphType.centerBigTitleETrim.tagStrVal)) {
                type = ParagraphType.centerBigTitleTrim;
            } else if (rawText.startsWith(ParagraphType.headCenterBigS.tagStrVal) && rawText.endsWith(ParagraphType.headCenterBigE.tagStrVal)) {
                type = ParagraphType.headCenterBig;
            } else if (rawText.startsWith(ParagraphType.headCenterMiddleS.tagStrVal) && rawText.endsWith(ParagraphType.headCenterMiddleE.tagStrVal)) {
                type = ParagraphType.headCenterMiddle;
            } else if (rawText.startsWith(ParagraphType.headCenterSmallS.tagStrVal) && rawText.endsWith(ParagraphType.headCenterSmallE.tagStrVal)) {
                type = ParagraphType.headCenterSmall;
            } else if (rawText.startsWith(ParagraphType.headCenterBigTrimS.tagStrVal) && rawText.endsWith(ParagraphType.headCenterBigTrimE.tagStrVal)) {
                type = ParagraphType.headCenterBigTrim;
            } else if (rawText.startsWith(ParagraphType.headCenterMiddleTrimS.tagStrVal) && rawText.endsWith(ParagraphType.headCenterMiddleTrimE.tagStrVal)) {
                type = ParagraphType.headCenterMiddleTrim;
            } else if (rawText.startsWith(ParagraphType.headCenterSmallTrimS.tagStrVal) && rawText.endsWith(ParagraphType.headCenterSmallTrimE.tagStrVal)) {
                type = ParagraphType.headCenterSmallTrim;
            } else if (rawText.startsWith(ParagraphType.centerS.tagStrVal) && rawText.endsWith(ParagraphType.centerE.tagStrVal)) {
                type = ParagraphType.center;
            } else if (rawText.startsWith(ParagraphType.listA.tagStrVal) || rawText.startsWith(ParagraphType.listB.tagStrVal)
                    || rawText.startsWith(ParagraphType.listC.tagStrVal)) {
                type = ParagraphType.list;
            } else if ((rawText.length() > ParagraphType.centerBoldStart.tagStrVal.length() + ParagraphType.centerBoldEnd.tagStrVal.length()) && rawText.startsWith(ParagraphType.centerBoldStart.tagStrVal) && rawText.endsWith(ParagraphType.centerBoldEnd.tagStrVal) && !rawText.substring(2, rawText.length() - 2).contains("**")) {
                type = ParagraphType.centerBold;
            } else if (MarkdownUtils.isBoldLine(rawText)) {
                type = ParagraphType.blod;
            } else if (isBoldQuote(rawText)) {
                type = ParagraphType.quote;
            } else if (isQuoteStart(rawText)) {
                type = ParagraphType.quoteList;
            } else if (rawText.startsWith(ParagraphType.quoteListAA.tagStrVal) || rawText.startsWith(ParagraphType.quoteListBB.tagStrVal)
                    || rawText.startsWith(ParagraphType.quoteListCC.tagStrVal)) {
                type = ParagraphType.quoteListSpace;
            } else if (rawText.startsWith(ParagraphType.quote.tagStrVal)) {
                type = ParagraphType.quote;
            } else if (rawText.startsWith(ParagraphType.smallTitle.tagStrVal)) {
                type = ParagraphType.smallTitle;
            } else if (rawText.startsWith(ParagraphType.middleTitle.tagStrVal)) {
                type = ParagraphType.middleTitle;
            } else if (rawText.startsWith(ParagraphType.bigTitle.tagStrVal)) {
                type = ParagraphType.bigTitle;
            } else if (rawText.startsWith(ParagraphType.smallTitleTrim.tagStrVal)) {
                type = ParagraphType.smallTitleTrim;
            } else if (rawText.startsWith(ParagraphType.middleTitleTrim.tagStrVal)) {
                type = ParagraphType.middleTitleTrim;
            } else if (rawText.startsWith(ParagraphType.bigTitleTrim.tagStrVal)) {
                type = ParagraphType.bigTitleTrim;
            } else {
                type = ParagraphType.noMarkdown;
            }
        }
        return type;
    }

    /**
     * Created once. Color and anti-aliasing are always set; size and typeface then follow the
     * paragraph kind.
     */
    public Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setColor(color);
            textPaint.setAntiAlias(true);
            ParagraphType type = getType();
            Typeface newTypeface;
            Typeface oriTypeface = Typeface.DEFAULT;
            // noMarkdown keeps the default typeface, blod is bold and center is normal, all at
            // textSize; each title group uses its own level size with a normal typeface.
            switch (type) {
                case noMarkdown:
                case blod:
                case center:
                    textPaint.setTextSize(textSize);
                    if (type == ParagraphType.blod) {
                        newTypeface = Typeface.create(oriTypeface, Typeface.BOLD);
                        textPaint.setTypeface(newTypeface);
                    } else if (type == ParagraphType.center) {
                        newTypeface = Typeface.create(oriTypeface, Typeface.NORMAL);
                        textPaint.setTypeface(newTypeface);
                    }
                    break;
                case bigTitle:
                case bigTitleTrim:
                case headCenterBig:
                case headCenterBigTrim:
                case centerBigTitle:
                case centerBigTitleTrim:
                    textPaint.setTextSize(bigSize);
                    newTypeface = Typeface.create(oriTypeface, Typeface.NORMAL);
                    textPaint.setTypeface(newTypeface);
                    break;
                case centerMiddleTitle:
                case centerMiddleTitleTrim:
                case middleTitle:
                case middleTitleTrim:
                case headCenterMiddle:
                case headCenterMiddleTrim:
                    textPaint.setTextSize(middleSize);
                    newTypeface = Typeface.create(oriTypeface, Typeface.NORMAL);
                    textPaint.setTypeface(newTypeface);
                    break;
                case centerSmallTitle:
                case centerSmallTitleTrim:
                case smallTitle:
                case smallTitleTrim:
                case headCenterSmall:
                case headCenterSmallTrim:
                    textPaint.setTextSize(smallSize);
                    newTypeface = Typeface.create(oriTypeface, Typeface.NORMAL);
                    textPaint.setTypeface(newTypeface);
                    break;
                // Lists, quotes, numberList and centerBold land here: body text size, with the
                // typeface left unset.
                default:
                    textPaint.setTextSize(textSize);
                    break;
            }
        }
        return textPaint;
    }

    /**
     * Returns the paragraph text with its tags removed and caches it after the first call. blod
     * keeps the text whole and centerBold drops one character from each end. Every other kind
     * drops sLen characters from the front and eLen from the back, so with sLen 2 and eLen 1 a
     * 7-character text keeps indexes 2 to 5. The subtitle must be at least sLen plus eLen long,
     * because the kind comes from the title and subSequence throws IndexOutOfBoundsException on a
     * shorter text.
     */
    @Override
    public String toString() {
        if (cachedText == null) {
            ParagraphType type = getType();
            String text = getRawText();
            if (type == ParagraphType.blod) {
                cachedText = text;
            } else if (type == ParagraphType.centerBold) {
                cachedText = text.subSequence(1, text.length() - 1).toString();
            } else {
                cachedText = text.subSequence(type.sLen, text.length() - type.eLen).toString();
            }
        }
        return cachedText;
    }
}
