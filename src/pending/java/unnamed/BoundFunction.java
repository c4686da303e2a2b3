/*
 * Holds every argument for a dialog call and passes them to showCustomDialog when invoked as a
 * two-argument function. invoke casts its first argument to Composer and its second to Integer, so
 * other types cause a ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
public final class BoundFunction implements Function2 {
    public final boolean visible;
    public final RewardDialogType option;
    public final boolean cancelable;
    public final boolean cancelOnTouchOutside;
    public final int style;
    public final String message;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function0 onDismiss;
    public final int changedFlags;

    public BoundFunction(boolean visible, RewardDialogType rewardDialogType, boolean cancelable, boolean cancelOnTouchOutside, int style, String message, Function0 onConfirm, Function0 onCancel, Function0 onDismiss, int changedFlags) {
        this.visible = visible;
        this.option = rewardDialogType;
        this.cancelable = cancelable;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.style = style;
        this.message = message;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Returns whatever showCustomDialog returns; the stored changedFlags and the call-time
        // changed value are passed as separate arguments.
        return CustomDialogKt.showCustomDialog(this.visible, this.option, this.cancelable, this.cancelOnTouchOutside, this.style, this.message, this.onConfirm, this.onCancel, this.onDismiss, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
    }
}
