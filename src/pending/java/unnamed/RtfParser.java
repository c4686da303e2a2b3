/*
 * Rebuilds a note's paragraphs from its stored text and a list of per-paragraph DragItemState
 * entries. parse gives each entry, in order, the next getCount characters.
 * MarkdownUtils.stripMarks strips the slice and collects positions, and computeSpans moves the
 * entry's style ranges to match. splitLines breaks the text into lines, applyNewlineSpans cuts
 * ranges at line breaks, and MarkdownUtils.splitToMedia yields segments. Each segment becomes a
 * paragraph class picked from the entry's type.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;
import java.util.List;

public class RtfParser implements TrackParser {
    private Context context;
    /**
     * One entry per paragraph in text order; getCount is how many characters of text each entry
     * owns.
     */
    private List<DragItemState> paragraphs;
    private String text;

    public RtfParser(Context context, String str, List<DragItemState> list) {
        this.context = context;
        this.text = str;
        this.paragraphs = list;
    }

    /**
     * New StyleRange objects carry only start and length, so shifting in computeSpans leaves the
     * entry's own ranges as they were.
     */
    private ArrayList<StyleRange> copyStyles(ArrayList<StyleRange> arrayList) {
        ArrayList<StyleRange> arrayList2 = new ArrayList<>();
        for (StyleRange range : arrayList) {
            StyleRange copy = new StyleRange();
            copy.start = range.start;
            copy.length = range.length;
            arrayList2.add(copy);
        }
        return arrayList2;
    }

    private Paragraph createParagraph(MediaCollection mediaCollection, DragItemState dragItemState) {
        // Every branch returns a new paragraph; unknown types are logged and fall back to
        // NormalParagraph.
        switch (dragItemState.getType()) {
            case TEXT_TITLE:
                return new TitleParagraph(this.context, mediaCollection, dragItemState);
            case TEXT_LIST:
                return new ListParagraph(this.context, mediaCollection, dragItemState);
            case TEXT_QUOTE:
                return new QuoteParagraph(this.context, mediaCollection, dragItemState);
            case TEXT_TODO:
                return new TodoParagraph(this.context, mediaCollection, dragItemState);
            case TEXT_NORMAL:
                return new NormalParagraph(this.context, mediaCollection, dragItemState);
            default:
                DebugLog.log("parse rtf paragraph, no type matched, type: " + dragItemState.getType());
                return new NormalParagraph(this.context, mediaCollection, dragItemState);
        }
    }

    private String sliceText(String str, DragItemState dragItemState, int i) {
        // The end is clamped to the text length, e.g. length 10, offset 6 and count 8 give the
        // last 4 characters.
        int count = dragItemState.getCount() + i;
        if (count > str.length()) {
            count = str.length();
        }
        return str.substring(i, count);
    }

    // Splits style ranges that span line breaks into per-line ranges.
    private void applyNewlineSpans(ArrayList<StyleRange> ranges, String[] lines) {
        if (ranges.size() > 0) {
            ArrayList<StyleRange> added = new ArrayList<>();
            ArrayList<StyleRange> removed = new ArrayList<>();
            StringBuffer buffer = new StringBuffer();
            // Joins the lines back into one string so range offsets index the same text the lines
            // hold.
            for (int i = 0; i < lines.length; i++) {
                buffer.append(lines[i]);
            }
            for (int i = 0; i < ranges.size(); i++) {
                StyleRange range = ranges.get(i);
                if (range.start < buffer.length()) {
                    int end = range.start + range.length;
                    if (end >= buffer.length()) {
                        end = buffer.length() - 1;
                    }
                    String substring = buffer.toString().substring(range.start, end);
                    ArrayList<Integer> newlines = new ArrayList<>();
                    for (int j = 0; j < substring.length(); j++) {
                        if (("" + substring.charAt(j)).equals("\n")) {
                            newlines.add(Integer.valueOf(range.start + j));
                        }
                    }
                    // Each newline cuts the current range: the original is dropped once, the part
                    // before the newline is added, and range becomes the tail after it so the next
                    // newline cuts that tail; only the last tail is added and newline characters
                    // stay unstyled. E.g. start 0, length 7 over 'ab\ncd\nef' gives [0,2), [3,5)
                    // and [6,7).
                    for (int j = 0; j < newlines.size(); j++) {
                        if (range.length > 1) {
                            if (j == 0) {
                                removed.add(range);
                            }
                            int rangeEnd = range.start + range.length;
                            int newline = newlines.get(j);
                            if (newline > range.start) {
                                StyleRange head = new StyleRange();
                                head.start = range.start;
                                head.length = newline - range.start;
                                added.add(head);
                            }
                            if (range.start + range.length > ++newline) {
                                range = new StyleRange();
                                range.start = newline;
                                range.length = rangeEnd - newline;
                                if (j == newlines.size() - 1) {
                                    added.add(range);
                                }
                            }
                        }
                    }
                }
            }
            // Lists change only after the loop, so indexing stays stable while scanning; the
            // result is re-sorted.
            ranges.removeAll(removed);
            ranges.addAll(added);
            NoteUtils.sortRanges(ranges);
        }
    }

    private String[] splitLines(String str) {
        int i = 0;
        if (!str.endsWith("\n")) {
            String[] split = str.split("\n");
            while (i < split.length - 1) {
                split[i] = split[i] + "\n";
                i++;
            }
            return split;
        }
        // split drops trailing empty strings, so a space keeps the final segment, which is then
        // discarded: 'a\n\n' becomes 'a\n ', splits to 'a', '', ' ', and yields 'a\n' and '\n'.
        String[] split2 = (str + " ").split("\n");
        split2[split2.length - 1] = "";
        String[] strArr = new String[split2.length - 1];
        while (i < strArr.length) {
            strArr[i] = split2[i] + "\n";
            i++;
        }
        return strArr;
    }

    // Shifts the paragraph's style ranges to account for the given marker positions.
    private ArrayList<StyleRange> computeSpans(ArrayList<Integer> positions, DragItemState dragItemState) {
        ArrayList<StyleRange> ranges = copyStyles(dragItemState.getItems());
        if (!positions.isEmpty() && !ranges.isEmpty()) {
            NoteUtils.sortRanges(ranges);
            ArrayList<StyleRange> shifted = new ArrayList<>();
            ArrayList<StyleRange> originals = new ArrayList<>();
            // Counts positions met while handling one range; it is added to the next range's
            // start, then reset.
            int offset = 0;
            for (int i = 0; i < ranges.size(); i++) {
                StyleRange range = ranges.get(i);
                StyleRange moved = new StyleRange();
                moved.start = range.start + offset;
                moved.length = range.length;
                offset = 0;
                // A range covering or ending at a position grows by one, and one starting at it
                // moves right by one. One ending before it counts it only if the next range starts
                // at or after it. Positions before a range shift only the first range but are
                // counted for all. E.g. ranges {0,1},{3,2} with position 2 give {0,1},{4,2}.
                for (int j = 0; j < positions.size(); j++) {
                    int position = positions.get(j).intValue();
                    int start = moved.start;
                    if (start < position) {
                        int length = moved.length;
                        if (start + length < position) {
                            int next = i + 1;
                            if (next >= ranges.size() || ranges.get(next).start + offset < position) {
                                continue;
                            }
                        } else {
                            if (start + length < position) {
                                continue;
                            }
                            length++;
                            moved.length = length;
                        }
                    } else if (start == position) {
                        start++;
                        moved.start = start;
                    } else if (i == 0) {
                        start++;
                        moved.start = start;
                    }
                    offset++;
                }
                originals.add(range);
                shifted.add(moved);
            }
            ranges.removeAll(originals);
            ranges.addAll(shifted);
            NoteUtils.sortRanges(ranges);
        }
        return ranges;
    }

    @Override // unnamed.TrackParser
    public List<Paragraph> parse() {
        List<Paragraph> result = new ArrayList<>();
        int offset = 0;
        for (DragItemState dragItemState : this.paragraphs) {
            // An offset equal to the length still runs, giving an empty slice.
            if (offset > this.text.length()) {
                break;
            }
            String slice = sliceText(this.text, dragItemState, offset);
            ArrayList<Integer> positions = new ArrayList<>();
            String plainText = MarkdownUtils.stripMarks(slice, positions);
            ArrayList<StyleRange> ranges = computeSpans(positions, dragItemState);
            String[] lines = splitLines(plainText);
            // splitLines returns one empty line for empty text; non-normal entries get a single
            // space there instead.
            if (dragItemState.getType() != NotesPicDragHelper.Type.TEXT_NORMAL && lines.length == 1 && TextUtils.isEmpty(lines[0])) {
                lines[0] = " ";
            }
            applyNewlineSpans(ranges, lines);
            MediaCollection[] segments = MarkdownUtils.splitToMedia(lines, ranges, offset);
            for (MediaCollection segment : segments) {
                Paragraph paragraph = createParagraph(segment, dragItemState);
                if (paragraph != null) {
                    result.add(paragraph);
                }
            }
            // Advances by the declared count rather than the slice length; once past the text
            // length the loop stops.
            offset += dragItemState.getCount();
        }
        return result;
    }
}
