package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public class DialogHelper {
    public static AlertDialog.Builder createConfirmBuilder(final Context context, String str, String str2, DialogInterface.OnClickListener onClickListener, String str3, DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button is added only when its label is non-empty and its listener is non-null;
        // otherwise it is left off.
        if (!(TextUtils.isEmpty(str3) || onClickListener2 == null)) {
            builder.setPositiveButton(str3, onClickListener2);
        }
        if (!(TextUtils.isEmpty(str2) || onClickListener == null)) {
            builder.setNegativeButton(str2, onClickListener);
        }
        return builder;
    }

    public static Dialog showAlertDialog(final Context context, String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, String str4, DialogInterface.OnClickListener onClickListener2) {
        // str3 and onClickListener form the negative button; str4 and onClickListener2 form the
        // positive one.
        AlertDialog.Builder createConfirmBuilder = createConfirmBuilder(context, str, str3, onClickListener, str4, onClickListener2);
        createConfirmBuilder.setTitle(str);
        createConfirmBuilder.setMessage(str2);
        Dialog create = createConfirmBuilder.create();
        // Since the back key is also consumed, only the buttons can close this dialog.
        create.setCanceledOnTouchOutside(false);
        create.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // Consumes the back key so the dialog cannot be dismissed with it
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == 4) {
                    return true;
                }
                return false;
            }
        });
        // A failed show is logged, not rethrown, and the dialog is still returned.
        try {
            create.show();
        } catch (Throwable th) {
            NoteLog.logErrorTag("mspl", "showDialog ", th);
        }
        return create;
    }
}
