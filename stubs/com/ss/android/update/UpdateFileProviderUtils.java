// Stand-in for the app-update SDK's UpdateFileProviderUtils (the SDK is not served by any
// registry): hands a downloaded apk to the system installer through the app's FileProvider.
package com.ss.android.update;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public final class UpdateFileProviderUtils {
    private UpdateFileProviderUtils() {
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
