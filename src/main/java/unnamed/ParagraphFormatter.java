/*
 * Moves the cursor's paragraph out of a multi-paragraph editor into its own mixed-view entry with
 * a given type and index. insertAttachment is the bold-keeping shortcut for
 * insertAttachmentWithOptions. That method cuts the paragraph out of the editable and writes the
 * remaining text back to the editor's AttachmentInfo. It then hands the cut text to
 * NoteAttachmentUtils at a position taken from that info's place in the mixed view. Text without a
 * newline is retyped in place instead of split.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

/**
 * 段落格式化工具类
 * 负责文本段落的分割、合并和格式化处理
 *
 */
public class ParagraphFormatter {

    /**
     * 在当前段落插入附件
     * 根据当前段落情况，决定如何分割和重排文本，然后插入附件
     *
     * @param mixedView 混合视图控件
     * @param richEditTextView 当前文本输入框
     * @param type 附件类型
     * @param index 附件索引
     */
    public static void insertAttachment(final NotesMixedView mixedView, final RichEditTextView richEditTextView, final NotesPicDragHelper.Type type,
            final int index) {
        insertAttachmentWithOptions(mixedView, richEditTextView, type, index, false);
    }

    /**
     * 在当前段落插入附件，并可选择是否清除粗体格式
     * 根据当前段落情况进行段落分割和重排
     *
     * @param mixedView 混合视图控件
     * @param richEditTextView 当前文本输入框
     * @param type 附件类型
     * @param index 附件索引
     * @param clearBold 是否清除粗体格式
     */
    public static void insertAttachmentWithOptions(final NotesMixedView mixedView, final RichEditTextView richEditTextView, final NotesPicDragHelper.Type type,
            final int index, final boolean clearBold) {
        Editable editable = richEditTextView.getEditableText();
        AttachmentInfo attachmentInfo = richEditTextView.getAttInfo();
        if (attachmentInfo == null) {
            return;
        }
        if (editable.toString().contains("\n")) {
            int pos = NotesUtil.getCursorPositionInCurrentParagraph(richEditTextView);
            int start = NotesUtil.getCurrentParagraphStart(richEditTextView);
            // start is widened by one to take in the newline before the paragraph, and nextLine
            // records this so the slice below skips that newline again.
            boolean isFirst = start == 0;
            boolean nextLine = true;
            if (start != 0) {
                start--;
            } else {
                nextLine = false;
            }
            // end is likewise pushed past the paragraph's closing newline, unless the paragraph
            // runs to the end of the text.
            int end = NotesUtil.getCurrentParagraphEnd(richEditTextView);
            boolean isLast = end == editable.length();
            boolean preLine = true;
            if (end < editable.length()) {
                end++;
            } else {
                preLine = false;
            }
            // Example: for "ab\ncd\nef" (length 8) with the helpers reporting 3 and 5, start
            // becomes 2 and end becomes 6, so current is "cd" and next is "ef".
            CharSequence current = editable.subSequence(start + (nextLine ? 1 : 0), end - (preLine ? 1 : 0));
            CharSequence next = editable.subSequence(end, editable.length());
            if (clearBold) {
                NoteSpanUtils.clearBold((Spannable) current);
            }
            int now = mixedView.getInfoPosition(attachmentInfo);
            // The editor's info must be found in the mixed view; otherwise the method returns
            // before any text is deleted.
            if (now < 0) {
                return;
            }
            if (isFirst) {
                // First paragraph: it and its newline are removed, the rest stays here, and the
                // cut text is inserted at now, before this entry.
                editable.delete(0, end);
                attachmentInfo.setText(new SpannableStringBuilder(editable));
                NoteAttachmentUtils.insertText(
                        mixedView, current, index, type,
                        now, pos);
            } else if (isLast) {
                // Last paragraph: the text is deleted from the preceding newline to the end, and
                // the cut text is inserted at now + 1, after this entry.
                editable.delete(start, editable.length());
                attachmentInfo.setText(new SpannableStringBuilder(editable));
                NoteAttachmentUtils.insertText(
                        mixedView, current, index, type,
                        now + 1, pos);
            } else {
                // Middle paragraph: everything from the preceding newline on is removed here. The
                // cut paragraph and the trailing text go in as two entries after this one, and the
                // trailing text keeps the editor's gravity and type.
                editable.delete(start, editable.length());
                attachmentInfo.setText(new SpannableStringBuilder(editable));
                NoteAttachmentUtils.insertTextInfos(mixedView,
                        new CharSequence[] {
                                current, next
                        },
                        pos,
                        new int[] {
                                index, richEditTextView.getGravity()
                        },
                        new NotesPicDragHelper.Type[] {
                                type, richEditTextView.getType()
                        },
                        now + 1);
            }
        } else {
            if (clearBold) {
                NoteSpanUtils.clearBold(richEditTextView.getText());
            }
            // Single paragraph: the existing entry takes the new type and index directly, with no
            // split.
            attachmentInfo.onTypeChanged(type);
            attachmentInfo.onIndexChanged(index);
            attachmentInfo.setText(new SpannableStringBuilder(richEditTextView.getText()));
        }
    }

}
