/*
 * Builds themed AlertDialogs for text input and for yes/no confirmation, picking the dark or light
 * dialog style from NotesUtil.isDarkMode each time one is created. The input builder wraps an
 * inflated EditText that caps its trimmed content at 85 code points. The factory methods prefill
 * that text, select it and focus it, then hand the builder back so the caller can add buttons and
 * create the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class TextInputDialogs {

    /**
     * Resolves the text resource to a plain string, then delegates to
     * createTextInputDialogWithText.
     */
    public static TextInputDialogBuilder createTextInputDialog(Context context, int titleId, int textId) {
        CharSequence text = context.getResources().getText(textId);
        return createTextInputDialogWithText(context, titleId, text.toString());
    }

    public static TextInputDialogBuilder createTextInputDialogWithText(Context context, int titleId, String text) {
        TextInputDialogBuilder builder = new TextInputDialogBuilder(context);
        builder.setTitle(titleId);
        // setText triggers the length watcher, so prefilled text longer than 85 code points is
        // already cut at this point.
        builder.getEditText().setText(text);
        builder.getEditText().selectAll();
        builder.getEditText().requestFocus();
        return builder;
    }

    /**
     * The cancel label goes on the negative button and the yes label on the positive one. A null
     * callback still dismisses the dialog when its button is pressed.
     */
    public static Dialog createConfirmDialog(Context context, int titleId, int messageId,
                                             DialogInterface.OnClickListener confirmCallBack, DialogInterface.OnClickListener cancelCallBack) {
        boolean isDarkMode = NotesUtil.isDarkMode();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, isDarkMode ? R.style.FolderDialogTheme_Dark : R.style.FolderDialogTheme);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setNegativeButton(R.string.cancel, cancelCallBack);
        builder.setPositiveButton(R.string.action_yes, confirmCallBack);
        return builder.create();
    }

    public static class TextInputDialogBuilder extends AlertDialog.Builder {
        private EditText mEditText;

        /**
         * Package-private, so builders are created through the static factory methods of the
         * enclosing class.
         */
        TextInputDialogBuilder(Context context) {
            super(context, NotesUtil.isDarkMode() ? R.style.FolderDialogTheme_Dark : R.style.FolderDialogTheme);
            View container = LayoutInflater.from(context).inflate(R.layout.edit_text_alert_dialog_layout, null);
            mEditText = container.findViewById(R.id.alert_dialog_et);
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Limit the trimmed text to 85 code points
                    String text = s.toString().trim();
                    // Counting code points means a surrogate pair counts as one character and is
                    // never split. For example, 86 emoji are 172 chars but 86 code points, so the
                    // first 85 emoji are kept. Because the trimmed text is written back, leading
                    // and trailing spaces are also dropped when this happens.
                    int[] codePoints = LineUtils.toCodePoints(text);
                    int count2 = codePoints.length;
                    if (count2 > 85) {
                        String subCpString = new String(codePoints, 0, 85);
                        // setText runs this watcher again, but the new text has exactly 85 code
                        // points, so it is not shortened a second time.
                        mEditText.setText(subCpString);
                        // Moves the cursor to the end, since replacing the text resets it.
                        mEditText.setSelection(mEditText.getText().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            setView(container);
        }

        public EditText getEditText() {
            return mEditText;
        }
    }
}
