/*
 * Shows and dismisses Android dialogs and records each shown dialog in a static weak-keyed set
 * that all instances share. show adds a dialog only after its own show call returns, and dismiss
 * removes it before dismissing it. Both ignore a null dialog, swallow any exception, and return
 * the helper typed as its subclass so that calls can be chained.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.WeakHashMap;

public abstract class TrackedDialogHelper<T extends TrackedDialogHelper<T>> {

    private static final Class<?>[] VIEW_PARAMS = { View.class };
    private static Class<?>[] ITEM_CLICK_PARAMS = { AdapterView.class, View.class, int.class, long.class };
    private static Class<?>[] ABS_LIST_PARAMS = { AbsListView.class, int.class };
    private static final Class<?>[] TEXT_PARAMS = { CharSequence.class, int.class, int.class, int.class };
    private static Class<?>[] INT_PAIR_PARAMS = { int.class, int.class };
    private static final Class<?>[] INT_PARAM = { int.class };
    private static Class<?>[] PAINT_PARAMS = { int.class, Paint.class };
    /**
     * Keys are held weakly, so an unreachable dialog can drop out of the set even if it was never
     * dismissed; every value is null.
     */
    private static WeakHashMap<Dialog, Void> openDialogs = new WeakHashMap<>();
    private Context context;
    private Activity activity;
    /**
     * Unchecked cast, correct only when T is the concrete subclass itself.
     */
    private T self() {
        return (T) this;
    }
    public T dismiss(Dialog fb_dialog) {
        try {
            if (fb_dialog != null) {
                openDialogs.remove(fb_dialog);
                fb_dialog.dismiss();
            }
        } catch (Exception e) {
            //do nothing
        }
        return self();
    }
    public T show(Dialog fb_dialog) {
        try {
            if (fb_dialog != null) {
                fb_dialog.show();
                // Reached only if show did not throw, so a dialog that failed to show is not
                // recorded.
                openDialogs.put(fb_dialog, null);
            }
        } catch (Exception e) {
            //do nothing
        }
        return self();
    }
    public TrackedDialogHelper(Context context) {
        this.context = context;
    }
    public TrackedDialogHelper(Activity activity) {
        this.activity = activity;
    }
}
