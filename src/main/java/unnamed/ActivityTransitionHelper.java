package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Starts an activity that grows out of the view that was tapped (a scale-up from the view's
 * bounds), as the share previews open from their menu item.
 */
public final class ActivityTransitionHelper {
    private ActivityTransitionHelper() {
    }

    /** flags are added to the intent's flags. */
    public static void startWithTransition(Context context, Intent intent, View v, int flags) {
        intent.addFlags(flags);
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
        context.startActivity(intent, options.toBundle());
    }
}
