/*
 * Keeps a static list of package names and a content URI, and offers overloads to build or start a
 * view-based activity transition. The overload with an activity parameter returns null, and
 * startTransition has an empty body.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TransitionUtils {
    private static final Uri accountCenterUri = Uri.parse("content://com.mitara.cloudsync.accountcenter");
    /**
     * Filled once by the static block when the class loads; the shown methods do not read it.
     */
    private static List<String> whitelistPackages = new ArrayList<>();

    static {
        whitelistPackages.add("com.mitara.calculator");
        whitelistPackages.add("com.mitara.gamestore");
        whitelistPackages.add("com.mitara.weather");
        whitelistPackages.add("com.mitara.notes");
        whitelistPackages.add("com.android.email");
        whitelistPackages.add("com.mitara.recharge");
        whitelistPackages.add("com.android.musicfx");
        whitelistPackages.add("com.mitara.recorder");
        whitelistPackages.add("com.mitara.cloudgallery");
        whitelistPackages.add("com.mitara.textboom");
        whitelistPackages.add("com.sohu.inputmethod.sogou.chuizi");
    }

    // Always returns null; no transition is built here.
    public static Pair<Intent, Bundle> makeTransitionPair(Activity activity, View view, Intent intent, int corners, int transitionType, int i, float f) {
        return null;
    }

    @Deprecated
    public static Pair<Intent, Bundle> makeTransitionPair(View view, Intent intent, int corners, int i, int extraValue, float f) {
        // The arguments shift by one position: this overload's i becomes transitionType,
        // extraValue becomes i, and the activity is null. The result is whatever the main overload
        // returns.
        return makeTransitionPair(null, view, intent, corners, i, extraValue, f);
    }

    /**
     * Has no body, so calling it does nothing.
     */
    public static void startTransition(Activity activity, View view, Intent intent, int corners, int i, int extraValue, float f) {
    }
}
