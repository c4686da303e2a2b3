/*
 * Turns a note's text plus its list of paragraph states into line renderers. parse walks the
 * states in order and cuts each paragraph's slice from the text by its length. It then adds CJK
 * spacing, shifts the style ranges to match the inserted characters, and splits both the slice
 * into lines and the ranges at newlines. Finally it builds one renderer for each ItemGroup that
 * LineUtils returns. A running offset links each paragraph to its place in the whole text, and
 * ranges are copied before adjustment so the states' own range objects are not changed by these
 * steps.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;
import java.util.List;

public class RtfParagraphParser implements ResultParser {
    private Context context;
    private String text;
    private List<DragPicState> paragraphs;

    public RtfParagraphParser(Context context, String text, List<DragPicState> paragraphs) {
        this.context = context;
        this.text = text;
        this.paragraphs = paragraphs;
    }

    /**
     * Copies start and end into fresh NoteRange objects, so later shifts touch only the copies.
     */
    private ArrayList<NoteRange> copyRanges(ArrayList<NoteRange> original) {
        ArrayList<NoteRange> newRanges = new ArrayList<>();
        for (NoteRange range : original) {
            NoteRange newRange = new NoteRange();
            newRange.start = range.start;
            newRange.end = range.end;
            newRanges.add(newRange);
        }
        return newRanges;
    }

    /**
     * Picks the renderer class from the paragraph type. An unknown type is logged and drawn as
     * plain text, so this never returns null.
     */
    private NotesLineRenderer createParagraphItem(ItemGroup group, DragPicState state) {
        NotesLineRenderer item = null;
        switch (state.getType()) {
            case TEXT_TITLE:
                item = new PreviewTitlePaint(context, group, state);
                break;
            case TEXT_LIST:
                item = new RtfBulletListSpan(context, group, state);
                break;
            case TEXT_QUOTE:
                item = new RtfQuoteParagraph(context, group, state);
                break;
            case TEXT_TODO:
                item = new TodoListParagraph(context, group, state);
                break;
            case TEXT_NORMAL:
                item = new NoteTextPaint(context, group, state);
                break;
            default:
                NotesLog.printMessage("parse rtf paragraph, no type matched, type: " + state.getType());
                item = new NoteTextPaint(context, group, state);
                break;
        }
        return item;
    }

    /**
     * The slice length is the state's position value, clamped to the text end. For example, text
     * length 10, start 6 and position 8 give substring(6, 10).
     */
    private String extractParagraphText(String text, DragPicState state, int start) {
        int end = start + state.getPosition();
        return text.substring(start, end > text.length() ? text.length() : end);
    }

    /**
     * Splits every style range longer than one character at each newline it covers, so no range
     * crosses a line; NoteRange.end is used as a length here. For example, lines "ab\n" and "cd"
     * with range {0, 5} give {0, 2} and {3, 2}, and the newline itself is left out.
     */
    private void splitRangesByNewline(ArrayList<NoteRange> ranges, String[] lines) {
        if (ranges.size() > 0) {
            ArrayList<NoteRange> addRanges = new ArrayList<>();
            ArrayList<NoteRange> rmRanges = new ArrayList<>();
            StringBuffer sb = new StringBuffer();
            for (int index = 0; index < lines.length; index++) {
                sb.append(lines[index]);
            }
            for (int index = 0; index < ranges.size(); index++) {
                NoteRange range = ranges.get(index);
                if (range.start < sb.length()) {
                    // The scanned end is start plus length, or one before the text end when that
                    // sum would overrun.
                    int end = range.start + range.end < sb.length() ? range.start + range.end : sb.length() - 1;
                    String currentText = sb.toString().substring(range.start, end);
                    ArrayList<Integer> newLineIndexes = new ArrayList<>();
                    for (int t = 0; t < currentText.length(); t++) {
                        String s = currentText.charAt(t) + "";
                        if (s.equals("\n")) {
                            newLineIndexes.add(t + range.start);
                        }
                    }
                    for (int i = 0; i < newLineIndexes.size(); i++) {
                        // The original range is dropped once. Each piece before a newline is added
                        // right away, and the part after the last newline is added at the end.
                        if (range.end > 1) {
                            if (i == 0) {
                                rmRanges.add(range);
                            }
                            int colorEnd = range.start + range.end;
                            int newLinePos = newLineIndexes.get(i);

                            if (newLinePos > range.start) {
                                NoteRange newRangeTmp = new NoteRange();
                                newRangeTmp.start = range.start;
                                newRangeTmp.end = newLinePos - newRangeTmp.start;
                                addRanges.add(newRangeTmp);
                            }
                            // The part after this newline becomes the working range for the next
                            // newline.
                            if (range.start + range.end > (newLinePos + 1)) {
                                range = new NoteRange();
                                range.start = newLinePos + 1;
                                range.end = colorEnd - range.start;
                                if (i == newLineIndexes.size() - 1) {
                                    addRanges.add(range);
                                }
                            }
                        }
                    }
                }
            }
            ranges.removeAll(rmRanges);
            ranges.addAll(addRanges);
            NotesUtil.sortNoteRangeList(ranges);
        }
    }

    /**
     * Splits text into lines that keep their trailing newline, except for a final line that has
     * none.
     */
    private String[] splitLines(String text) {
        String[] arr;
        if (!text.endsWith("\n")) {
            arr = text.split("\n");
            for (int i = 0; i < arr.length - 1; i++) {
                arr[i] = arr[i] + "\n";
            }
        } else {
            // A space is appended because String.split drops trailing empty strings. For example,
            // "a\n\n" becomes "a\n\n ", splits into "a", "" and " ", and yields "a\n" and "\n".
            text = text + " ";
            String[] lines = text.split("\n");
            lines[lines.length - 1] = "";
            arr = new String[lines.length - 1];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = lines[i] + "\n";
            }
        }
        return arr;
    }

    /**
     * Moves the copied ranges to account for characters inserted at the cursor positions. A cursor
     * inside a range, or at its end, grows its length by one. A cursor at a range's start, or
     * before the first range, pushes the start right by one. The number of cursors counted for one
     * range is added to the next range's start. For example, range {2, 3} becomes {2, 4} with
     * cursor 3 and {3, 3} with cursor 1.
     */
    private ArrayList<NoteRange> adjustRangesForCursors(ArrayList<Integer> cursors, DragPicState state) {
        ArrayList<NoteRange> ranges = copyRanges(state.getItems());
        if (cursors.isEmpty() || ranges.isEmpty()) {
            return ranges;
        }
        NotesUtil.sortNoteRangeList(ranges);
        ArrayList<NoteRange> addRanges = new ArrayList<>();
        ArrayList<NoteRange> rmRanges = new ArrayList<>();
        int addedOffset = 0;
        for (int i = 0; i < ranges.size(); i++) {
            NoteRange range = ranges.get(i);
            NoteRange newRange = new NoteRange();
            newRange.start = addedOffset + range.start;
            newRange.end = range.end;
            addedOffset = 0;
            for (int j = 0; j < cursors.size(); j++) {
                int cursor = cursors.get(j);
                // A cursor past this range's end is skipped and not counted when this is the last
                // range or the next range also starts before it. Otherwise it is counted toward
                // shifting the next range.
                if (newRange.start < cursor) {
                    if (newRange.start + newRange.end < cursor &&
                            (i + 1 >= ranges.size() || ranges.get(i + 1).start + addedOffset < cursor)) {
                        continue;
                    }

                    if (!(newRange.start + newRange.end < cursor)) {
                        newRange.end++;
                    }
                } else {
                    if (newRange.start == cursor) {
                        newRange.start++;
                    } else if (i == 0) {
                        newRange.start++;
                    }
                }
                addedOffset++;
            }
            rmRanges.add(range);
            addRanges.add(newRange);
        }
        ranges.removeAll(rmRanges);
        ranges.addAll(addRanges);
        NotesUtil.sortNoteRangeList(ranges);
        return ranges;
    }

    @Override
    public List<NotesLineRenderer> parse() {
        int previousCount = 0;
        List<NotesLineRenderer> list = new ArrayList<>();
        for (DragPicState state : paragraphs) {
            // Stops once the running offset passes the text length; an offset equal to the length
            // still yields an empty slice.
            if (previousCount > text.length()) {
                break;
            }
            String paragraphText = extractParagraphText(text, state, previousCount);
            ArrayList<Integer> cursors = new ArrayList<>();
            // addCjkSpacing fills cursors with the positions used below to shift the ranges.
            String newText = LineUtils.addCjkSpacing(paragraphText, cursors);
            ArrayList<NoteRange> ranges = adjustRangesForCursors(cursors, state);

            String[] lines = splitLines(newText);
            // A styled paragraph whose text is a single empty line gets one space, so LineUtils
            // receives a non-empty line for it; plain paragraphs keep the empty string.
            if (state.getType() != NotesPicDragHelper.Type.TEXT_NORMAL && lines.length == 1) {
                if (TextUtils.isEmpty(lines[0])) {
                    lines[0] = " ";
                }
            }
            splitRangesByNewline(ranges, lines);
            // previousCount is passed as the paragraph's offset within the whole text.
            ItemGroup[] paragraphItems = LineUtils.parseRangeSegments(lines, ranges, previousCount);
            for (ItemGroup group : paragraphItems) {
                NotesLineRenderer item = createParagraphItem(group, state);
                if (item != null) {
                    list.add(item);
                }
            }
            // Advances by the unclamped position value, so the offset follows the state lengths
            // rather than the slice actually read.
            previousCount += state.getPosition();
        }
        return list;
    }
}
