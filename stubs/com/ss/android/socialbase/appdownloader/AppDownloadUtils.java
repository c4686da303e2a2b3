// Stand-in for the download SDK's utility (AppDownloadUtils): only the safe finish of an activity.
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;

public class AppDownloadUtils {
    public static void safeFinish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
