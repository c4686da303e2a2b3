/*
 * Supplies an AdController for a given activity and exit reason.
 */
package unnamed;

import android.app.Activity;

public interface AdActivityProvider {

    AdController provideAd(Activity currentActivity, ExitReason currentExitReason);
}
