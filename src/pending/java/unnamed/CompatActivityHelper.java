/*
 * Static Activity helpers that choose a code path by Build.VERSION.SDK_INT, keeping calls to newer
 * platform methods inside nested @RequiresApi holder classes so they are only reached on releases
 * that have them. Permission requests pass through HeliosHookDispatcher, which can suppress the
 * platform call. Before API 23, results are produced locally and posted to the Activity when it
 * implements OnRequestPermissionsResultListener. Shared element listeners are adapted to the
 * platform SharedElementCallback by a forwarding wrapper.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DoNotInline;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompatActivityHelper extends ContextCompat {
    @RequiresApi(32)
    static class Api32Impl {
        @DoNotInline
        static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
    @RequiresApi(31)
    static class Api31Impl {
        @DoNotInline
        static boolean isLaunchedFromBubble(@NonNull Activity activity) {
            return activity.isLaunchedFromBubble();
        }

        /**
         * Calls PackageManager.shouldShowRequestPermissionRationale(String) by reflection. If the
         * lookup, access or invocation fails, it falls back to the Activity's own method.
         */
        @SuppressLint({"BanUncheckedReflection"})
        @DoNotInline
        static boolean shouldShowRationaleReflective(Activity activity, String permission) {
            try {
                PackageManager packageManager = activity.getApplication().getPackageManager();
                Method method = PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class);
                return ((Boolean) method.invoke(packageManager, permission)).booleanValue();
            } catch (NoSuchMethodException e) {
                return activity.shouldShowRequestPermissionRationale(permission);
            } catch (IllegalAccessException | InvocationTargetException e2) {
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }
    }

    @RequiresApi(23)
    static class Api23Impl {
        /**
         * Packs the String[] and the boxed int request code as the two arguments matching the
         * descriptor given to the dispatcher. When the dispatcher's result has its flag set, the
         * platform request is never made.
         */
        private static void requestPermissionsChecked(
                Activity activity, String[] permission, int requestCode) {
            Object[] args = new Object[2];
            args[0] = permission;
            args[1] = requestCode;

            // The hook dispatcher may intercept the call and skip the real request
            if (new HeliosHookDispatcher().dispatchPreInvoke(
                    102600, "android/app/Activity",
                    "requestPermissions",
                    activity, args, "void", new OptionItem(false, "([Ljava/lang/String;I)V")).isFlag()) {
                return;
            }
            activity.requestPermissions(permission, requestCode);
        }

        @DoNotInline
        static boolean shouldShowRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        @DoNotInline
        static void requestPermissions(Activity activity, @NonNull String[] permissions, int requestCode) {
            requestPermissionsChecked(activity, permissions, requestCode);
        }

        /**
         * The argument must be a SharedElementCallback.OnSharedElementsReadyListener; otherwise
         * the cast throws ClassCastException.
         */
        @DoNotInline
        static void notifySharedElementsReady(Object obj) {
            ((SharedElementCallback.OnSharedElementsReadyListener) obj).onSharedElementsReady();
        }
    }
/**
 * Runs in a later main-thread turn after recreate posts it. A finishing Activity is left alone,
 * and Activity.recreate is used only when ActivityRecreateHelper.recreate returns false.
 */
private static void recreateIfNotFinishing(Activity activity) {
    if (!activity.isFinishing() && !ActivityRecreateHelper.recreate(activity)) {
        activity.recreate();
    }
}
    @RequiresApi(21)
    static class Api21Impl {
        @DoNotInline
        static void finishAfterTransition(Activity activity) {
            activity.finishAfterTransition();
        }

        @DoNotInline
        static void postponeEnterTransition(Activity activity) {
            activity.postponeEnterTransition();
        }

        @DoNotInline
        static void setEnterSharedElementCallback(Activity activity, SharedElementCallback sharedElementCallback) {
            activity.setEnterSharedElementCallback(sharedElementCallback);
        }

        @DoNotInline
        static void startPostponedEnterTransition(Activity activity) {
            activity.startPostponedEnterTransition();
        }

        @DoNotInline
        static void setExitSharedElementCallback(Activity activity, SharedElementCallback sharedElementCallback) {
            activity.setExitSharedElementCallback(sharedElementCallback);
        }
    }

    /**
     * Receives the results that requestPermissions produces locally on releases before 23.
     */
    public interface OnRequestPermissionsResultListener {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    /**
     * An Activity implementing this can check the request code before the request is sent on API
     * 23 and later.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    public interface RequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    public static void finishAfterTransition(@NonNull Activity activity) {
        Api21Impl.finishAfterTransition(activity);
    }

    public static void finishAffinity(@NonNull Activity activity) {
        activity.finishAffinity();
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so below that the answer is
     * false. Otherwise API 32 and up ask the Activity directly, 31 uses the reflective
     * PackageManager call, 23 to 30 ask the Activity, and older releases return false.
     */
    public static boolean shouldShowRequestPermissionRationale(@NonNull Activity activity, @NonNull String permission) {
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 32) {
            return Api32Impl.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (Build.VERSION.SDK_INT == 31) {
            return Api31Impl.shouldShowRationaleReflective(activity, permission);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return Api23Impl.shouldShowRationale(activity, permission);
        }
        return false;
    }

    public static void startActivityForResult(@NonNull Activity activity, @NonNull Intent intent, int requestCode, @Nullable Bundle bundle) {
        activity.startActivityForResult(intent, requestCode, bundle);
    }

    public static void startIntentSenderForResult(@NonNull Activity activity, @NonNull IntentSender intent, int requestCode, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, @Nullable Bundle options) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    public static void postponeEnterTransition(@NonNull Activity activity) {
        Api21Impl.postponeEnterTransition(activity);
    }

    public static void startPostponedEnterTransition(@NonNull Activity activity) {
        Api21Impl.startPostponedEnterTransition(activity);
    }

    /**
     * Adapts a SharedElementListener to the platform SharedElementCallback by forwarding each
     * callback with its arguments unchanged.
     */
    @RequiresApi(21)
    static class SharedElementCallbackWrapper extends SharedElementCallback {
        private final SharedElementListener callback;

        SharedElementCallbackWrapper(SharedElementListener callback) {
            this.callback = callback;
        }

        public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
            return this.callback.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
        }

        public View onCreateSnapshotView(Context context, Parcelable snapshot) {
            return this.callback.onCreateSnapshotView(context, snapshot);
        }

        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            this.callback.onMapSharedElements(names, sharedElements);
        }

        public void onRejectSharedElements(List<View> rejectedSharedElements) {
            this.callback.onRejectSharedElements(rejectedSharedElements);
        }

        public void onSharedElementEnd(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
            this.callback.onSharedElementEnd(names, sharedElements, sharedElementSnapshots);
        }

        public void onSharedElementStart(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
            this.callback.onSharedElementStart(names, sharedElements, sharedElementSnapshots);
        }

        @RequiresApi(23)
        public void onSharedElementsArrived(List<String> names, List<View> sharedElements, SharedElementCallback.OnSharedElementsReadyListener listener) {
            // Hands the listener a callback that, when run, tells the platform listener the shared
            // elements are ready.
            this.callback.onSharedElementsArrived(names, sharedElements, () -> {
                Api23Impl.notifySharedElementsReady(listener);
            });
        }
    }

    public static void setEnterSharedElementCallback(@NonNull Activity activity, @Nullable SharedElementListener listener) {
        // A null listener clears the platform callback instead of wrapping null.
        Api21Impl.setEnterSharedElementCallback(activity, listener != null ? new SharedElementCallbackWrapper(listener) : null);
    }

    public static void setExitSharedElementCallback(@NonNull Activity activity, @Nullable SharedElementListener listener) {
        Api21Impl.setExitSharedElementCallback(activity, listener != null ? new SharedElementCallbackWrapper(listener) : null);
    }

    /**
     * From API 28 recreate is called directly. On earlier releases it is posted to the Activity's
     * main looper, so it runs after the current main-thread work and the finishing check happens
     * at that later time.
     */
    public static void recreate(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            activity.recreate();
        } else {
            new Handler(activity.getMainLooper()).post(() -> {
                CompatActivityHelper.recreateIfNotFinishing(activity);
            });
        }
    }

    /**
     * Rejects the whole request with IllegalArgumentException if any entry is null or empty,
     * before anything is sent.
     */
    public static void requestPermissions(@NonNull Activity activity, @NonNull final String[] permissions, @IntRange(from = 0) final int requestCode) {
        Set<Integer> permissionsWithoutSchedulingRoles = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.isEmpty(permissions[i])) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            // Below API 33, collects the indices of POST_NOTIFICATIONS entries so they can be
            // removed.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                permissionsWithoutSchedulingRoles.add(Integer.valueOf(i));
            }
        }
        final int removedCount = permissionsWithoutSchedulingRoles.size();
        // Example below 33: [CAMERA, POST_NOTIFICATIONS] gives removedCount 1 and
        // filteredPermissions [CAMERA]. With no removals the input array is reused. When every
        // entry is removed, the method returns without requesting or reporting anything.
        final String[] filteredPermissions = removedCount > 0 ? new String[permissions.length - removedCount] : permissions;
        if (removedCount > 0) {
            if (removedCount == permissions.length) {
                return;
            }
            int newIndex = 0;
            for (int i2 = 0; i2 < permissions.length; i2++) {
                if (!permissionsWithoutSchedulingRoles.contains(Integer.valueOf(i2))) {
                    filteredPermissions[newIndex] = permissions[i2];
                    newIndex++;
                }
            }
        }
        // On API 23 and up, the Activity may first validate the request code. The request then
        // goes through Api23Impl and its hook dispatcher.
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity instanceof RequestCodeValidator) {
                ((RequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
            }
            Api23Impl.requestPermissions(activity, permissions, requestCode);
        } else if (activity instanceof OnRequestPermissionsResultListener) {
            // Before 23 there is no runtime prompt, so a posted task reports
            // PackageManager.checkPermission for each filtered permission to the listener. An
            // Activity that is not a listener gets no result.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int[] grantResults = new int[filteredPermissions.length];
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();
                    int permissionCount = filteredPermissions.length;
                    for (int i3 = 0; i3 < permissionCount; i3++) {
                        grantResults[i3] = packageManager.checkPermission(filteredPermissions[i3], packageName);
                    }
                    ((OnRequestPermissionsResultListener) activity).onRequestPermissionsResult(requestCode, filteredPermissions, grantResults);
                }
            });
        }
    }
}
