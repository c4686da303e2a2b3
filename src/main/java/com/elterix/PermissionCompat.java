/*
 * Checks and requests Android runtime permissions for the current process. checkPermission asks
 * the context using this process's pid and uid; if that throws, it reports the error and falls
 * back to a result chosen by API level. requestPermissions acts only on API 23 and later, and
 * passes each request through a hook dispatcher that can stop the Activity call before it runs.
 */
package com.elterix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.app.meta.ClassInfo;
import com.app.report.ErrorReporter;

import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;

/**
 * Android 执行动态权限申请相关的工具类
 */
@ClassInfo(value = {0, 0x01, 0x112, 0x0F})
public class PermissionCompat {


    /**
     * 通用的方法，检查是否有权限
     */
    public static int checkPermission(Context context, String permission) {
        if (null == permission) {
            throw new IllegalArgumentException("permission is null");
        }
        try {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (Throwable e) {
            // The exception is reported rather than rethrown, so callers always get a status code.
            ErrorReporter.report(e);
        }
        // tips:当Android版本小于6.0,若发生异常，要兼容下不抛异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_DENIED;
        } else {
            return PackageManager.PERMISSION_GRANTED;
        }
    }

    // The dispatcher gets an id, the target class, method name, receiver, arguments and JVM
    // descriptor; a set flag on its result means the call was intercepted.
    private static void requestPermissionsInternal(Activity activity, String[] permissions, int requestCode) {
        // 调用被拦截时不再执行系统方法
        if (new HeliosHookDispatcher()
                .dispatchPreInvoke(102600, "android/app/Activity", "requestPermissions", activity, new Object[]{permissions, requestCode}, "void", new OptionItem(false, "([Ljava/lang/String;I)V"))
                .isFlag()) {
            return;
        }

        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * 去请求相关的permissions
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 nothing is requested, so no permission result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsInternal(activity, permissions, requestCode);
        }
    }

}
