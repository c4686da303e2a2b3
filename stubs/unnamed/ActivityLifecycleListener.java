// Stands for the APM SDK's activity-lifecycle listener interface.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);

    void onBackground(Activity activity);

    void onFront(Activity activity);
}
