// Stand-in for the download SDK's market-jump helper (InnerOpenAppUtils): opens the market page of the package
// with a plain market:// intent, when some app can show it.
package com.ss.android.downloadlib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class InnerOpenAppUtils {
    public static boolean realOpenKllk2Market(Context context, String packageName, long downloadId, boolean toDetail) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean realAutoOpenKllk2Market(Context context, String packageName, long downloadId, String backUrl, boolean fromJump) {
        return realOpenKllk2Market(context, packageName, downloadId, true);
    }
}
