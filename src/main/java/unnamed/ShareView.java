package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Contract for a share panel tied to an Activity, from showing to dismissal.
 */
public interface ShareView {
    Activity getCurrentActivity();

    void show();

    boolean isLaunched();

    boolean isVisible();

    void handleIntent(Intent intent);

    void recreate();

    void refresh();

    void dismiss();
}
