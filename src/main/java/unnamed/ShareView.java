package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Contract for a share panel tied to an Activity, from showing to dismissal (the web page share
 * preview implements it; WebpageShareHelper drives it).
 */
public interface ShareView {
    Activity getActivity();

    /** Shows the progress while the page is loaded and uploaded. */
    void showProgressDialog2();

    /** Whether the page is shared in the long format. */
    boolean isLongFormatMode();

    /** Whether the panel can still take the result (not finishing). */
    boolean isActive();

    /** Offers the share intent carrying the uploaded page's link. */
    void handleShareIntent(Intent intent);

    /** The cloud login has expired: asks for it again. */
    void showResetPasswordDialog();

    /** The share was cancelled. */
    void onShareCleared();

    void dismissProgressDialog2();
}
