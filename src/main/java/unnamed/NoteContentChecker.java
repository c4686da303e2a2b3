package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.view.Gravity;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.List;

/**
 * Checks on a note's content in the editor: its length as the content limit counts it, and
 * whether its text holds rich-text styles that a change of format would drop.
 */
public class NoteContentChecker {

    /**
     * Code points of the trimmed text without newlines, the unit of the note's content limit.
     */
    public static int measureLength(Context context, String text) {
        return NotesUtil.getStringLength(text);
    }

    /**
     * Only rich text (format mode 1) holds styles: a text item that is a title, list, quote or
     * to-do, is centered, or has bold runs.
     */
    public static boolean hasRichStyle(List<AttachmentInfo> infos, int formatMode) {
        if (formatMode != 1) {
            return false;
        }
        for (AttachmentInfo info : infos) {
            if (!(info instanceof RichEditItem)) {
                continue;
            }
            RichEditItem item = (RichEditItem) info;
            if (item.getType() != NotesPicDragHelper.Type.TEXT_NORMAL || item.getPriority() == Gravity.CENTER) {
                return true;
            }
            Spannable text = item.getText();
            if (text != null && !NoteSpanUtils.getBoldRanges(text).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
