/*
 * Applies Markdown edits to a RichEditTextView for a numeric shortcut code. The edits are bold
 * markers around the selection, brackets around the paragraph, a list or quote prefix, or a
 * heading prefix that cycles. Each shortcut reads the text or the paragraph bounds through
 * NotesUtil, then changes the Editable through the private delete and insert helpers. When two
 * insertions are made, the later position is edited first so the earlier offset stays valid. Codes
 * other than 10 to 14 change nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;

import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.utils.NotesUtil;

public class MarkdownShortcutHandler {

    private void deleteRange(RichEditTextView textView, int start, int end) {
        Editable editable = textView.getText();
        editable.delete(start, end);
    }

    /**
     * Inserts only when pos lies inside the text, from 0 to length minus one. Any other value,
     * including pos equal to length or a negative pos, appends at the end instead. An
     * out-of-bounds failure during the insert is printed and dropped.
     */
    private void insertText(RichEditTextView textView, int pos, String text) {
        Editable editable = textView.getText();
        if (pos >= 0 && pos < editable.length()) {
            try {
                editable.insert(pos, text);
            } catch (IndexOutOfBoundsException e) {
                // 捕获异常确保稳定性
                e.printStackTrace();
            }
        } else {
            // 位置超出文本范围时追加到末尾
            editable.append(text);
        }
    }

    private void insertAtSelection(RichEditTextView textView, String text) {
        int start = textView.getSelectionStart();
        insertText(textView, start, text);
    }

    public void applyShortcut(RichEditTextView textView, int keyCode) {

        // 13：加粗
        if (keyCode == 13) {
            // Bold: NotesUtil first normalises the selection against the text length. With no
            // selection, a single "**" is placed at the cursor.
            int length = textView.getText().length();
            int[] range = NotesUtil.correctSelectionRange(length, textView.getSelectionStart(), textView.getSelectionEnd());
            int selectionStart = range[0];
            int selectionEnd = range[1];
            if (selectionStart == selectionEnd) {
                insertAtSelection(textView, "**");
            } else {
                String substring = textView.getText().toString().substring(selectionStart, selectionEnd);
                // A multi-line selection is rebuilt so each non-empty line gets its own pair of
                // markers. For example "ab\ncd" becomes "**ab**\n**cd**", and "a\n\nb" becomes
                // "**a**\n\n**b**" with the blank line left bare.
                if (substring.contains("\n")) {
                    deleteRange(textView, selectionStart, selectionEnd);

                    StringBuilder sb = new StringBuilder();
                    sb.append("**");

                    int selectedLength = substring.length();
                    int i = 0;
                    while (i < selectedLength) {
                        int j = i + 1;
                        char c = substring.charAt(i);
                        if (j < selectedLength) {
                            char nextChar = substring.charAt(j);
                            if (c != '\n' && nextChar != '\n') {
                                sb.append(c);
                            } else if (c != '\n' && nextChar == '\n') {
                                sb.append(c);
                                sb.append("**");
                            } else if (c != '\n' || nextChar == '\n') {
                                sb.append(c);
                            } else {
                                // A newline followed by text reopens bold for the next line.
                                sb.append(c);
                                sb.append("**");
                            }
                        } else {
                            sb.append(c);
                        }
                        i = j;
                    }
                    // The closing marker is skipped when the selection ends in a newline, because
                    // that line was already closed before it; for example "ab\n" yields
                    // "**ab**\n".
                    if (!sb.toString().endsWith("\n")) {
                        sb.append("**");
                    }
                    insertText(textView, selectionStart, sb.toString());
                } else {
                    // The end marker goes in first, because inserting at the start first would
                    // shift the end offset by two.
                    insertText(textView, selectionEnd, "**");
                    insertText(textView, selectionStart, "**");
                }
            }
        } else {
            // 11：用方括号包住当前段落
            if (keyCode == 11) {
                String currentParagraph = NotesUtil.getCurrentParagraph(textView);
                // Brackets: a paragraph already enclosed in "[" and "]" is left alone. Otherwise
                // "]" is inserted at the end before "[" at the start, for the same offset reason
                // as bold.
                if (currentParagraph.startsWith("[") && currentParagraph.endsWith("]")) {
                    return;
                }
                int currentParagraphStart = NotesUtil.getCurrentParagraphStart(textView);
                insertText(textView, NotesUtil.getCurrentParagraphEnd(textView), "]");
                insertText(textView, currentParagraphStart, "[");
                // For an empty paragraph, the cursor is moved one position back from the selection
                // end that the two insertions left.
                if (TextUtils.isEmpty(currentParagraph)) {
                    textView.setSelection(textView.getSelectionEnd() - 1);
                    return;
                }
                return;
            }
            // 12：列表
            if (keyCode == 12) {
                String currentParagraph = NotesUtil.getCurrentParagraph(textView);
                // List: no prefix is added when the paragraph already starts with any of the three
                // bullet markers.
                if (currentParagraph.startsWith("- ") || currentParagraph.startsWith("* ") || currentParagraph.startsWith("+ ")) {
                    return;
                }
                insertText(textView, NotesUtil.getCurrentParagraphStart(textView), "- ");
                return;
            }
            // 14：引用
            if (keyCode == 14) {
                String currentParagraphBeforeCursor = NotesUtil.getCurrentParagraphBeforeCursor(textView);
                // Quote: only the paragraph text before the cursor is checked, and the ">" test
                // alone already covers "> ".
                if (currentParagraphBeforeCursor.startsWith("> ") || currentParagraphBeforeCursor.startsWith(">")) {
                    return;
                }
                insertText(textView, NotesUtil.getCurrentParagraphStart(textView), "> ");
                return;
            }
            // 10：标题，在 # / ## / ### 之间循环
            if (keyCode == 10) {
                String currentParagraph = NotesUtil.getCurrentParagraph(textView);
                int currentParagraphStart = NotesUtil.getCurrentParagraphStart(textView);
                // Heading cycle: "### " loses two characters and becomes "# ", while "# " and "##
                // " gain one leading "#". Any other paragraph, including "####" or "#x", gets "# "
                // in front.
                if (currentParagraph.startsWith("### ")) {
                    deleteRange(textView, currentParagraphStart, currentParagraphStart + 2);
                } else if (currentParagraph.startsWith("## ") || currentParagraph.startsWith("# ")) {
                    insertText(textView, currentParagraphStart, "#");
                } else {
                    insertText(textView, currentParagraphStart, "# ");
                }
            }
        }
    }
}
