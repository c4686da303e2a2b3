/*
 * Helpers for a notes view that mixes rich-text and image items. They map the first visible text
 * line to a character position across all items, trim a string until a measured tail width is cut
 * off, total the item lengths before an item, and hand content to the text-boom provider. Both
 * position paths call getAttInfoOffset with true, so each image counts as one character.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;

import com.mitara.notes.base.R;
import com.mitara.notes.dslv.DragSortItemView;
import com.mitara.notes.factory.FeatureFactory;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.DetailNoteImageLayout;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.NotesMixedViewAdapter;

import java.util.List;

public class NotesMixedViewUtils {

    public static int getFirstVisibleLinePosition(NotesMixedView imageListView) {
        int position = 0;
        // Only the list's first child is examined; any other layout leaves position at 0.
        View firstItemView = imageListView.getChildAt(0);
        if (firstItemView instanceof DragSortItemView) {
            View firstView = ((DragSortItemView) firstItemView).getChildAt(0);
            if (firstView != null) {
                RichEditTextView edit = firstItemView.findViewById(R.id.list_rtf_view);
                if (edit != null) {
                    AttachmentInfo attInfo = edit.getAttInfo();
                    int[] lvLoc = new int[2];
                    imageListView.getLocationOnScreen(lvLoc);
                    int[] itemLoc = new int[2];
                    edit.getLocationOnScreen(itemLoc);
                    // How far the list's top lies below the text view's top on screen, which is
                    // the hidden height of the text. Example: a list at y=300 and a text view at
                    // y=100 give 200.
                    int top = lvLoc[1] - itemLoc[1];
                    Layout l = edit.getLayout();
                    if (l != null) {
                        int lineCount = l.getLineCount();
                        int line = 0;
                        for (int i = 0; i < lineCount; i++) {
                            Rect lineBound = new Rect();
                            l.getLineBounds(i, lineBound);
                            if (top >= lineBound.top && top <= lineBound.bottom) {
                                line = i;
                                break;
                            }
                        }
                        if (line < lineCount - 1) {
                            line++;
                        }
                        int pos = l.getLineStart(line);
                        String text = edit.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            int offset = getAttInfoOffset(imageListView, attInfo, true);
                            // A start at or past the end of the text leaves position at 0.
                            if (pos >= 0 && pos < text.length()) {
                                position = offset + pos;
                            }
                        }
                    }
                } else {
                    if (firstView instanceof DetailNoteImageLayout) {
                        position = getAttInfoOffset(imageListView, ((DetailNoteImageLayout) firstView).getAttInfo(), true);
                    }
                }
            }
        }
        NotesLog.logVerbose("Get position of first visible line, position:" + position);
        return position;
    }

    public static String trimTextToWidth(Context context, String origin, int maxWidth) {
        if (TextUtils.isEmpty(origin) || maxWidth <= 0) {
            return origin;
        }
        int length = origin.length();
        int end = length;
        // interval is a character count grown by width differences, and each pass with width below
        // maxWidth adds at least 1, so the loop ends. Example: with a 50-character string and
        // maxWidth 20, if the last 20 characters measure 15 it tries the last 25; if those measure
        // 21, it returns the first 25.
        int interval = maxWidth;
        int width;
        // Grow the cut-off tail until it measures at least maxWidth
        do {
            if (interval >= length) {
                return "";
            }
            int start = end - interval;
            String text = origin.substring(start, end);
            width = NoteContentChecker.measureLength(context, text);
            if (width < maxWidth) {
                interval += maxWidth - width;
            }
        } while (width < maxWidth);
        return origin.substring(0, end - interval);
    }

    /**
     * Items are matched by identity, and if info is absent the total of all items is returned.
     * Example: for the items text abc, an image, then text de, asking for the last item with
     * imageAsCharNum true gives 3 + 1 = 4.
     */
    public static int getAttInfoOffset(NotesMixedView imageView, AttachmentInfo info, boolean imageAsCharNum) {
        int offset = 0;
        NotesMixedViewAdapter adapter = (NotesMixedViewAdapter) imageView.getInputAdapter();
        List<AttachmentInfo> infos = adapter.getAttInfos();
        for (AttachmentInfo att : infos) {
            if (info == att) {
                break;
            }
            if (att instanceof ImageItem) {
                if (imageAsCharNum) {
                    offset++;
                } else {
                    offset += ((ImageItem) att).toDisplayString().length();
                }
            } else {
                offset += att.getText().length();
            }
        }
        return offset;
    }

    public static void sendTextBoomContent(Context context, String content, int x, int y, boolean vScrolling, int position, boolean titleListView, ValueMapper<Bundle, Void> callback) {
        NotesUtil.hideKeyBoardForce(context);
        NotesLog.logVerbose("getContentForTextBoom startx: " + x + ", y: " + y + ", index: " + position);
        // Newlines are shown as | so the content stays on one log line; content must be non-null.
        NotesLog.logVerbose("getContentForTextBoom send [" + content.replaceAll("\n", "|") + "]");
        FeatureFactory.getFactory(context).getTextBoomProvider(context)
                .startTextBoom(vScrolling, true, titleListView, callback, x, y, position, content);
    }

}
