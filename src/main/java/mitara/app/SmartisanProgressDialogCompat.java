/*
 * Subclasses the imported progress dialog with one constructor that hands its Context to the
 * parent.
 */
package mitara.app;

import android.content.Context;

import smartisan.app.SmartisanProgressDialog;

public class SmartisanProgressDialogCompat extends SmartisanProgressDialog {
    public SmartisanProgressDialogCompat(Context context) {
        super(context);
    }
}
