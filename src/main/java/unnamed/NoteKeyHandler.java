/*
 * Intercepts Space, Enter and Delete in a note's rich text items and rewrites either the text or
 * the list of items held by the shared NotesMixedView. onKeyDown2 sends each key to one handler;
 * true means the key was consumed and false leaves it to default handling. Behaviour depends on
 * the view's text format. Format 0 sends every key to default handling. Dash-to-list and Delete at
 * the start of an item act only in format 1. Quote and unordered-prefix handling act only in
 * format 2, and numbered-list handling runs in both. Several edits are posted so they run after
 * the key event returns.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;

import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.DetailNoteImageLayout;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.NotesMixedViewAdapter;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

public class NoteKeyHandler implements RichEditTextView.OnKeyDownListener {
    /**
     * The container whose items are split, merged, inserted and deleted; its text format and item
     * positions decide which path each handler takes.
     */
    private NotesMixedView mixedView;

    public NoteKeyHandler(NotesMixedView notesMixedView) {
        this.mixedView = notesMixedView;
    }

    /**
     * Handles Enter. originCursor is where the current item's text is cut, and start is where the
     * carried-over remainder begins. List, quote, title and to-do items split into a new item at
     * position + 1, while normal text has its inline prefixes continued or removed.
     */
    private boolean handleEnter(final RichEditTextView richEditTextView, int originCursor, int start) {
        final AttachmentInfo info = richEditTextView.getAttInfo();
        if (this.mixedView.getTextFormat() == 0) {
            return false;
        }

        int selectMin = richEditTextView.getSelectionStart();
        int position = this.mixedView.getInfoPosition(richEditTextView.getAttInfo());
        NotesPicDragHelper.Type type = richEditTextView.getType();

        switch (type) {
            case TEXT_LIST:
            case TEXT_QUOTE:
            case TEXT_TITLE:
            case TEXT_TODO:
                int align = richEditTextView.getGravity();
                // Enter on an empty list or to-do item turns it back into normal text instead of
                // adding another empty item.
                if ((type == NotesPicDragHelper.Type.TEXT_LIST || type == NotesPicDragHelper.Type.TEXT_TODO) && TextUtils.isEmpty(richEditTextView.getText().toString())) {
                    richEditTextView.getAttInfo().onTypeChanged(NotesPicDragHelper.Type.TEXT_NORMAL);
                    return true;
                }
                // List and to-do items keep their type for the next item. A quote keeps its type
                // only when centered. A title, or an uncentered
                // quote, continues as normal text.
                type = (type == NotesPicDragHelper.Type.TEXT_LIST || type == NotesPicDragHelper.Type.TEXT_TODO) ? type : ((type != NotesPicDragHelper.Type.TEXT_TITLE && align == Gravity.CENTER) ? type : NotesPicDragHelper.Type.TEXT_NORMAL);
                // With the cursor at the very end, the current text stays and an empty item of the
                // chosen type is inserted right after it, taking its bold state from
                // LineUtils.isBoldSelected.
                if (selectMin == richEditTextView.length()) {
                    NoteAttachmentUtils.insertTextInfo(this.mixedView, "", align, type, position + 1, 0, LineUtils.isBoldSelected(richEditTextView));
                    return true;
                }
                Editable evt = richEditTextView.getEditableText();
                if (evt != null) {
                    // With the cursor inside the text, everything from originCursor to the end is
                    // cut from this item and the stored info gets a copy of the shortened text.
                    // The part from start onward becomes the next item. When start is at or past
                    // the end, nothing is split, yet Enter is still consumed.
                    if (start < evt.length()) {
                        CharSequence remianderText = evt.subSequence(start, evt.length());
                        evt = evt.delete(originCursor, evt.length());
                        richEditTextView.setText(evt);
                        NoteSpanUtils.removeEmptyBold(evt);
                        info.setText(new SpannableStringBuilder(evt));
                        NoteAttachmentUtils.insertText(this.mixedView, remianderText, align, type, position + 1, 0);
                        return true;
                    }
                    return true;
                }
                return true;
            case TEXT_NORMAL:
                // Normal text is judged by the paragraph holding the cursor, so only that line's
                // prefix matters.
                String curStr = NotesUtil.getCurrentParagraphWithCursorPosition(richEditTextView, originCursor);
                if (this.mixedView.getTextFormat() == 2) {
                    // A paragraph that is only the quote marker ends the quote: the two marker
                    // characters before the cursor are removed and no line break is added.
                    if (curStr.equals("> ")) {
                        richEditTextView.getEditableText().delete(originCursor - 2, originCursor);
                        return true;
                    } else if (curStr.startsWith("> ")) {
                        richEditTextView.getEditableText().insert(originCursor, "> ");
                        return false;
                    } else if (LineUtils.isUnorderedListItem(curStr)) {
                        richEditTextView.getEditableText().delete(originCursor - 2, originCursor);
                        return true;
                    } else {
                        // Other prefixes reported by getListPrefix are repeated on a new line.
                        // With the cursor at the paragraph start or at offset 0, default Enter
                        // applies instead.
                        String prefix = LineUtils.getListPrefix(curStr);
                        if (prefix != null) {
                            if (NotesUtil.getCurrentParagraphStart(richEditTextView) == originCursor || originCursor == 0) {
                                return false;
                            }
                            richEditTextView.getSelectionEnd();
                            richEditTextView.getEditableText().insert(originCursor, "\n" + prefix);
                            return true;
                        }
                    }
                }
                if (this.mixedView.getTextFormat() != 0) {

                    if (LineUtils.isNumberedListItem(curStr)) {
                        //如果当前行只有序号那么按下回车删除序号
                        int startPos = NotesUtil.getCurrentLineStartPos(richEditTextView);
                        int endPos = startPos + curStr.length();
                        //删除序号及序号中包含的空格字符
                        richEditTextView.getEditableText().delete(startPos, endPos);
                        //序号需要从1开始重新排列
                        LineUtils.renumberOrderedList(richEditTextView.getEditableText(), startPos + 1, 1);
                        return true;
                    } else {
                        if (LineUtils.isOrderedListItem(curStr)) {
                            // With the cursor at the paragraph start or at offset 0, default Enter
                            // applies and no number is generated.
                            if (NotesUtil.getCurrentParagraphStart(richEditTextView) == originCursor || originCursor == 0) {
                                return false;
                            }
                            // Example: for "3. milk" the text before the first period is "3", so
                            // listNumber is 4 and nextPrefix is "\n4. ". If parsing fails, both
                            // keep these defaults: nothing is inserted and renumbering is skipped,
                            // but Enter is still consumed.
                            int listNumber = 0;
                            String nextPrefix = "";
                            int periodIndex = curStr.indexOf(".");
                            try {
                                String numberStr = curStr.substring(0, periodIndex);
                                listNumber = Integer.parseInt(numberStr) + 1;
                                nextPrefix = "\n" + listNumber + ". ";
                            } catch (NumberFormatException e) {
                            }

                            // The insertion point is clamped to the text length.
                            start = Math.min(richEditTextView.getSelectionStart(), richEditTextView.length());
                            richEditTextView.getEditableText().insert(start, nextPrefix);
                            Editable text = richEditTextView.getEditableText();
                            // Following items begin after the first newline past the inserted
                            // prefix; in the example they are renumbered from that line starting
                            // at 5.
                            int nextListNumberStartIndex = text.toString().indexOf("\n", start + nextPrefix.length());
                            if (nextListNumberStartIndex > 0 && listNumber > 0) {
                                LineUtils.renumberOrderedList(text, nextListNumberStartIndex + 1, listNumber + 1);
                            }
                            return true;
                        }
                    }
                }
        }
        // Other item types, and normal text with no matching prefix, fall through to default
        // handling.
        return false;
    }

    /**
     * Handles Delete. Unless the cursor is at the start of an item in format 1, it edits inline
     * prefixes within the text. Otherwise it demotes the item, steps into a preceding image, or
     * merges the text into the preceding text item.
     */
    private boolean handleDelete(final RichEditTextView richEditTextView, boolean atStart, boolean excludeLast) {
        final AttachmentInfo info = richEditTextView.getAttInfo();
        if (!atStart || this.mixedView.getTextFormat() != 1) {
            if (this.mixedView.getTextFormat() == 2) {
                String currentLineText = NotesUtil.getCurrentParagraph(richEditTextView);
                // In format 2, unordered prefixes are removed whatever the item type or alignment;
                // the removal is posted and the key consumed.
                if (LineUtils.isUnorderedListItem(currentLineText)) {
                    removeLinePrefix(richEditTextView, excludeLast, currentLineText);
                    return true;
                }
            }

            if (this.mixedView.getTextFormat() == 1 || this.mixedView.getTextFormat() == 2) {
                int align = richEditTextView.getGravity();
                // 17 is Gravity.CENTER, so centered text and any item that is not normal text keep
                // default Delete handling.
                if (richEditTextView.getType() != NotesPicDragHelper.Type.TEXT_NORMAL || align == 17) {
                    return false;
                }

                String currentLineText = NotesUtil.getCurrentParagraph(richEditTextView);
                // A paragraph LineUtils classifies as numbered loses its prefix instead of a
                // single character.
                if (LineUtils.isNumberedListItem(currentLineText)) {
                    removeLinePrefix(richEditTextView, excludeLast, currentLineText);
                    return true;
                }

                Editable editable = richEditTextView.getEditableText();
                int selStart = richEditTextView.getSelectionStart();
                int selEnd = richEditTextView.getSelectionEnd();
                // Lines are joined only for a collapsed cursor at offset 2 or later that sits
                // right after a newline, that is, at the start of a line below another.
                if (selStart != selEnd || selStart <= 1 || '\n' != editable.charAt(selStart - 1)) {
                    return false;
                }

                // selStart - 1 is that newline, so start and end bound the line above the cursor.
                int start = NotesUtil.getSelectParagraphStart(richEditTextView, selStart - 1);
                int end = NotesUtil.getSelectParagraphEnd(richEditTextView, selStart - 1);
                String paragraph = editable.subSequence(start, end).toString();
                // Example: with "2. eggs" above, position2 is 2, the lines after the next newline
                // are renumbered from 3, and then the newline is deleted so the current line joins
                // "2. eggs". Renumbering runs first because the deletion would shift the offset
                // indexOf found. With no later newline, default Delete applies.
                if (LineUtils.isOrderedListItem(paragraph)) {
                    int position2 = Integer.parseInt(paragraph.substring(0, paragraph.indexOf('.')));
                    int indexOf = editable.toString().indexOf("\n", selStart);
                    if (indexOf > 0) {
                        LineUtils.renumberOrderedList(editable, indexOf + 1, position2 + 1);
                        editable.delete(selStart - 1, selStart);
                        return true;
                    }
                }
                return false;
            }
            return false;
        } else {
            // With the cursor at the start of an item in format 1, neighbours are read from the
            // adapter by position; without an adapter both stay null.
            AttachmentInfo previousInfo;
            final AttachmentInfo nextInfo;
            NotesMixedViewAdapter adapter = (NotesMixedViewAdapter) this.mixedView.getInputAdapter();
            int position = this.mixedView.getInfoPosition(info);
            if (adapter == null) {
                previousInfo = null;
            } else {
                previousInfo = adapter.getItem(position - 1);
            }
            if (adapter == null) {
                nextInfo = null;
            } else {
                nextInfo = adapter.getItem(position + 1);
            }
            // Delete on a list or to-do item first turns it into normal text and clears bold,
            // keeping the text; a later Delete then reaches the merge paths.
            if (richEditTextView.getType() == NotesPicDragHelper.Type.TEXT_LIST || richEditTextView.getType() == NotesPicDragHelper.Type.TEXT_TODO) {
                NoteSpanUtils.clearBold(richEditTextView.getEditableText());
                info.onTypeChanged(NotesPicDragHelper.Type.TEXT_NORMAL);
                return true;
            }
            // With no item above, demotion is the only action.
            if (previousInfo == null) {
                NoteSpanUtils.clearBold(richEditTextView.getEditableText());
                info.onTypeChanged(NotesPicDragHelper.Type.TEXT_NORMAL);
                return true;
            }

            // After an image, a quote is demoted first; otherwise focus leaves the text and the
            // image gets clicked.
            if (previousInfo instanceof ImageItem) {
                if (richEditTextView.getType() == NotesPicDragHelper.Type.TEXT_QUOTE) {
                    NoteSpanUtils.clearBold(richEditTextView.getEditableText());
                    info.onTypeChanged(NotesPicDragHelper.Type.TEXT_NORMAL);
                    return true;
                }

                // An empty text item with an image on both sides is deleted.
                if (nextInfo != null && nextInfo.getType() == NotesPicDragHelper.Type.IMAGE && richEditTextView.getText().toString().equals("")) {
                    NotesUtil.hideKeyBoardForce(richEditTextView);
                    NoteAttachmentUtils.deleteAttInfo(this.mixedView, position);
                }

                final DetailNoteImageLayout findChildByAttInfo = (DetailNoteImageLayout) this.mixedView.findChildByAttInfo(previousInfo);
                if (findChildByAttInfo != null) {
                    // headerViewsCount + position - 1 is the image's list row. When it is the
                    // first visible row, it is scrolled to 100 px from the top before focus is
                    // dropped; in both branches the keyboard is hidden.
                    if (this.mixedView.getFirstVisiblePosition() == this.mixedView.getHeaderViewsCount() + position - 1) {
                        this.mixedView.setSelectionFromTop(this.mixedView.getHeaderViewsCount() + position - 1, 100);
                        richEditTextView.clearFocus();
                        NotesUtil.hideKeyBoardForce(richEditTextView);
                    } else {
                        richEditTextView.clearFocus();
                        NotesUtil.hideKeyBoardForce(richEditTextView);
                    }

                    // The click is posted so it runs after the current key event returns.
                    findChildByAttInfo.postDelayed(new Runnable() {
                        public void run() {
                            findChildByAttInfo.performClickImage();
                        }
                    }, 0);
                } else {
                    // No attached view was found for the image, so the list scrolls to its row and
                    // the posted runnable looks the child up again, clicking it only if it exists
                    // by then.
                    richEditTextView.clearFocus();
                    this.mixedView.setSelectionFromTop(this.mixedView.getHeaderViewsCount() + position - 1, 100);
                    final AttachmentInfo temp = previousInfo;
                    richEditTextView.postDelayed(new Runnable() {
                        public void run() {
                            DetailNoteImageLayout realImageLayout = (DetailNoteImageLayout) NoteKeyHandler.this.mixedView.findChildByAttInfo(temp);
                            if (realImageLayout != null) {
                                realImageLayout.performClickImage();
                            }
                        }
                    }, 0);
                }
                return true;
            } else {

                // When the previous item is text, by default all of this item's text is appended
                // to it and this item is removed.
                boolean original;
                Editable editText = richEditTextView.getEditableText();
                original = true;

                CharSequence selectionText = editText;

                // Only the first line is moved into the previous item; the rest stays here
                if (info.getPriority() == 17 && editText.toString().contains("\n")) {
                    // Example: "de\nfg" moves "de" and leaves "fg" here, so this item is kept
                    // (original is false).
                    int index = editText.toString().indexOf("\n");
                    selectionText = editText.subSequence(0, index);
                    editText.delete(0, index + 1);
                    original = false;
                }

                // The previous text is read before appending, so its length marks the join point
                // where the cursor is placed.
                CharSequence previousEditText = previousInfo.getText();

                if (!TextUtils.isEmpty(selectionText)) {//合并为一个对象
                    if (!TextUtils.isEmpty(previousEditText)) {
                        previousInfo.setText(new SpannableStringBuilder(previousEditText).append(selectionText));
                    } else {
                        previousInfo.setText(new SpannableStringBuilder(selectionText));
                    }
                }

                //前一个编辑框获得焦点
                this.mixedView.forceChildEdit((RichEditItem) previousInfo, previousEditText.length());

                // The item is removed only after focus has moved to the previous item; an item
                // that was split above keeps its remaining lines.
                if (original) {
                    NoteAttachmentUtils.deleteAttInfo(this.mixedView, position);
                }
                return true;
            }
        }
    }

    /**
     * In format 1, a space typed after a paragraph that is exactly "-" is swallowed. The posted
     * runnable deletes the dash and converts the current item into a list item through
     * ParagraphFormatter.
     */
    private boolean handleDashToList(final RichEditTextView richEditTextView) {
        if (this.mixedView.getTextFormat() != 1) {
            return false;
        }
        String curStr = NotesUtil.getCurrentParagraphBeforeCursor(richEditTextView);
        if (curStr.equals("-")) {
            richEditTextView.post(new Runnable() {
                public void run() {
                    // The cursor is read again when the runnable runs, and the dash is expected to
                    // be just before it.
                    int cursor = richEditTextView.getSelectionStart();
                    Editable editable = richEditTextView.getEditableText();
                    editable.delete(cursor - 1, cursor);
                    ParagraphFormatter.insertAttachment(NoteKeyHandler.this.mixedView, richEditTextView, NotesPicDragHelper.Type.TEXT_LIST, 3);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown2(RichEditTextView richEditTextView, int originCursor, int start, int keyCode, boolean atStart, boolean excludeLast) {
        // Only Delete uses atStart and excludeLast, and only Enter uses originCursor and start.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
                return handleDashToList(richEditTextView);
            case KeyEvent.KEYCODE_ENTER:
                return handleEnter(richEditTextView, originCursor, start);
            case KeyEvent.KEYCODE_DEL:
                return handleDelete(richEditTextView, atStart, excludeLast);
            default:
                return false;
        }
    }

    /**
     * Deletes text from the start of the current line. Callers here pass the whole current
     * paragraph as prefix, so its length sets how much is removed; excludeLast keeps the final
     * character.
     */
    public void removeLinePrefix(final RichEditTextView richEditTextView, final boolean excludeLast, final String prefix) {
        // Posted, so the line start is measured after the current key event has been handled.
        richEditTextView.post(new Runnable() {
            public void run() {
                int startPos = NotesUtil.getCurrentLineStartPos(richEditTextView);
                int endPos = startPos + prefix.length();
                if (excludeLast) {
                    endPos--;
                }

                // Input filters are off only around this deletion and are switched back on
                // afterwards.
                richEditTextView.setEnableFilters(false);
                Editable editable = richEditTextView.getEditableText();
                if (editable != null) {
                    int length = editable.length();
                    // endPos is clamped to the text length; if startPos ends up past it, nothing
                    // is deleted.
                    if (endPos > length) {
                        endPos = length;
                    }
                    if (startPos <= endPos) {
                        richEditTextView.getEditableText().delete(startPos, endPos);
                    }
                }
                richEditTextView.setEnableFilters(true);
            }
        });
    }
}
