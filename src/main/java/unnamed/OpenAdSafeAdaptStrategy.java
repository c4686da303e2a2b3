/*
 * Runs the AutoSize default adaptation for each target, except when the target's class name starts
 * with a fixed package prefix: then it logs a warning and cancels adaptation for the whole
 * activity instead.
 */
package unnamed;

import android.app.Activity;

import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.DefaultAutoAdaptStrategy;
import me.jessyan.autosize.utils.AutoSizeLog;

public class OpenAdSafeAdaptStrategy extends DefaultAutoAdaptStrategy {

    @Override
    public void applyAdapt(Object target, Activity activity) {
        String name = target.getClass().getName();
        if (name.startsWith("com.bytedance.sdk.openadsdk")){
            AutoSizeLog.w(String.format(Locale.ENGLISH, "%s canceled the adaptation due to prefix match!", target.getClass().getName()));
            AutoSize.cancelAdapt(activity);
        } else {
            super.applyAdapt(target, activity);
        }
    }
}
