package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;

import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.rtf.RtfManager;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

public class RichTextStyleListener implements RtfManager.FormatListener {

    /**
     * The mixed view of note items; paragraph changes look up the item's index here and replace
     * items in it.
     */
    private NotesMixedView mixedView;

    public RichTextStyleListener(NotesMixedView view) {
        mixedView = view;
    }

    @Override
    public void onButtonClick(DetailNoteTextLayout layout, int buttonId, boolean enable) {
        RichEditTextView editText = layout.getRichEditTextView();
        int[] selection = NotesUtil.correctSelectionRange(editText.getText().length(), editText.getSelectionStart(), editText.getSelectionEnd());
        int start = selection[0];
        int end = selection[1];

        switch (buttonId) {
            case 3:
                applySpanStyle(layout.getAttInfo(), editText, start, end, enable);
                break;
            case 2:
            case 4:
            case 5:
                applyParagraphType(buttonId, editText, start, end, enable);
                break;
            case 1:
                applyAlignment(editText, start, end, enable);
                break;
            case 0:
                applyTitle(editText, start, end, enable);
                break;
            default:
                break;
        }
    }

    private void applySpanStyle(AttachmentInfo attInfo, RichEditTextView editText, int start, int end, boolean enable) {
        Editable editable = editText.getText();
        if (enable) {
            NoteSpanUtils.boldRange(editable, start, end);
        } else {
            NoteSpanUtils.clearBoldRange(editable, start, end);
        }

        // After the bold change, a copy of the editable is stored in the attachment info so it
        // carries the styled text; this is skipped when the layout has no attachment info.
        if (attInfo != null) {
            attInfo.setText(new SpannableStringBuilder(editable));
        }
    }

    private void applyParagraphType(int type, RichEditTextView editText, int start, int end, boolean enable) {
        // Disabling any paragraph type falls back to TEXT_NORMAL, whichever button was pressed.
        NotesPicDragHelper.Type targetType = NotesPicDragHelper.Type.TEXT_NORMAL;
        if (enable) {
            if (type == 2) {
                targetType = NotesPicDragHelper.Type.TEXT_LIST;
            } else if (type == 4) {
                targetType = NotesPicDragHelper.Type.TEXT_QUOTE;
            } else if (type == 5) {
                targetType = NotesPicDragHelper.Type.TEXT_TODO;
            }
        }

        String text = editText.getText().subSequence(start, end).toString();
        // An empty selection, or one that stays on a single line, reformats the whole item; a
        // selection that contains a newline is split into separate items.
        if (start == end || !text.contains("\n")) {
            ParagraphFormatter.insertAttachment(mixedView, editText, targetType, Gravity.LEFT);
        } else {
            // The item's index is looked up so that the split results replace it in place.
            int position = mixedView.getInfoPosition(editText.getAttInfo());
            // Passes true as the fourth argument for every type except quote.
            OcrResult result = NotesUtil.splitParagraph(targetType, Gravity.LEFT, editText, type != 4, false);
            editText.setSelection(0);
            NoteAttachmentUtils.replaceWithTextItems(mixedView, result, position);
        }
    }

    private void applyAlignment(RichEditTextView editText, int start, int end, boolean enable) {
        // Enabling centres the text and disabling returns it to left alignment; either way the
        // item keeps its own type.
        int gravity = enable ? Gravity.CENTER : Gravity.LEFT;
        String text = editText.getText().subSequence(start, end).toString();
        if (start == end || !text.contains("\n")) {
            ParagraphFormatter.insertAttachment(mixedView, editText, editText.getType(), gravity);
        } else {
            int position = mixedView.getInfoPosition(editText.getAttInfo());
            OcrResult result = NotesUtil.splitParagraph(editText.getType(), gravity, editText, false, false);
            editText.setSelection(0);
            NoteAttachmentUtils.replaceWithTextItems(mixedView, result, position);
        }
    }

    private void applyTitle(RichEditTextView editText, int start, int end, boolean enable) {
        // A title keeps the item's current gravity; turning the title off resets the whole item to
        // TEXT_NORMAL without looking at the selection.
        int gravity = editText.getGravity();
        if (enable) {
            String text = editText.getText().subSequence(start, end).toString();
            if (start == end || !text.contains("\n")) {
                ParagraphFormatter.insertAttachmentWithOptions(mixedView, editText, NotesPicDragHelper.Type.TEXT_TITLE, gravity, true);
            } else {
                int position = mixedView.getInfoPosition(editText.getAttInfo());
                OcrResult result = NotesUtil.splitParagraph(NotesPicDragHelper.Type.TEXT_TITLE, editText.getGravity(), editText, true, true);
                editText.setSelection(0);
                NoteAttachmentUtils.replaceWithTextItems(mixedView, result, position);
            }
        } else {
            ParagraphFormatter.insertAttachment(mixedView, editText, NotesPicDragHelper.Type.TEXT_NORMAL, gravity);
        }
    }
}
