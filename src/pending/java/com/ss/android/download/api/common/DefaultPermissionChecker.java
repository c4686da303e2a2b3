/*
 * Checks and requests Android runtime permissions for the download flow. requestPermission keeps
 * the caller's callback and starts the platform request through a hook, which can stop the request
 * from being made. The activity must then pass its result to onRequestPermissionsResult. That
 * method reports the first permission's outcome to the kept callback.
 */
package com.ss.android.download.api.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ss.android.download.api.config.DownloadPermissionChecker;
import com.ss.android.download.api.config.IPermissionCallback;

import unnamed.OptionItem;
import unnamed.HeliosHookDispatcher;

public class DefaultPermissionChecker implements DownloadPermissionChecker {

    /**
     * Holds only the callback of the most recent request on API 23 and up. A later
     * requestPermission replaces it, and it is never cleared after a result is delivered.
     */
    private IPermissionCallback mPermissionCallback;

    // Gives the call hook a chance to handle the request before falling back to the platform call.
    private static void invokeRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (new HeliosHookDispatcher()
                .dispatchPreInvoke(102600, "android/app/Activity", "requestPermissions", activity, new Object[]{permissions, requestCode}, "void", new OptionItem(false, "([Ljava/lang/String;I)V")).isFlag()) {
            return;
        }
        activity.requestPermissions(permissions, requestCode);
    }
    
    @Override
    public boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        // A null context gives false without calling the permission check.
        return context != null && ContextCompat
                .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
    
    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Only the first grant result is read, and requestCode is not compared, so any result
        // passed here reaches the stored callback. An empty result array notifies nothing.
        if (grantResults.length > 0 && mPermissionCallback != null) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                mPermissionCallback.onDenied(permissions[0]);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionCallback.onGranted();
            }
        }
    }
    
    @Override
    public void requestPermission(@NonNull Activity activity, @NonNull String[] permissions,
            IPermissionCallback callback) {
        // Before API 23 the callback gets onGranted at once and nothing is stored. From API 23 on,
        // the callback is kept for onRequestPermissionsResult and the request always uses request
        // code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionCallback = callback;
            invokeRequestPermissions(activity, permissions, 1);
        } else if (callback != null) {
            callback.onGranted();
        }
    }
}
