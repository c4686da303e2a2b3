/*
 * Builds and shows Android alert dialogs: createConfirmBuilder adds only the buttons whose text
 * and listener are both present, and showAlertDialog then adds title and message, blocks
 * outside-touch dismissal and the back key, and shows the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public class DialogHelper {
    public static AlertDialog.Builder createConfirmBuilder(final Context context, String title, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button is added only when its label is non-empty and its listener is non-null; for
        // example, positive text "OK" with a null listener yields no positive button.
        if (!(TextUtils.isEmpty(positiveText) || positiveListener == null)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!(TextUtils.isEmpty(negativeText) || negativeListener == null)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder;
    }

    public static Dialog showAlertDialog(final Context context, String title, String message, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener) {
        // negativeText and negativeListener form the negative button; positiveText and positiveListener form the
        // positive one.
        AlertDialog.Builder createConfirmBuilder = createConfirmBuilder(context, title, negativeText, negativeListener, positiveText, positiveListener);
        createConfirmBuilder.setTitle(title);
        createConfirmBuilder.setMessage(message);
        Dialog create = createConfirmBuilder.create();
        // With outside taps ignored and back consumed below, the dialog can be closed by its
        // buttons or by code, not by those gestures.
        create.setCanceledOnTouchOutside(false);
        create.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // Consumes the back key so the dialog cannot be dismissed with it
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // 4 is KeyEvent.KEYCODE_BACK; every other key returns false and gets default
                // handling.
                if (keyCode == 4) {
                    return true;
                }
                return false;
            }
        });
        // A failure in show() is logged under the tag mspl rather than rethrown, and the unshown
        // dialog is still returned to the caller.
        try {
            create.show();
        } catch (Throwable th) {
            NoteLog.logErrorTag("mspl", "showDialog ", th);
        }
        return create;
    }
}
