package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

final class HuaweiOaidHelper implements IdSupplier {

    static class HuaweiOaidResult extends IdSupplier.OaidResult {
        /**
         * Stays 0 when neither source returns an id.
         */
        long hwVersion = 0;
    }

    /**
     * Returns the installed versionCode of com.huawei.hwid, or 0 when the package is not found;
     * the lookup exception is only printed.
     */
    private static int getHwIdVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * get oaid includes isTrackingEnabled
     * @return oaid,isTrackingEnabled
     */
    @Nullable
    private static Pair<String, Boolean> queryOpenIds(Context context) {
        final Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        // Binds by explicit action and package and returns what ServiceBlockingCall.execute
        // yields; the converter itself returns null when no service interface was obtained.
        return new ServiceBlockingCall<>(context, intent, new ServiceBlockingCall.BinderConverter<OpenDeviceIdService, Pair<String, Boolean>>() {
            @Override
            public OpenDeviceIdService asInterface(IBinder iBinder) {
                return OpenDeviceIdService.Stub.asInterface(iBinder);
            }

            @Override
            public Pair<String, Boolean> call(OpenDeviceIdService service) throws Exception {
                if (service == null) {
                    return null;
                }
                String oaid = service.getOaid();
                Boolean isTrackingEnabled =  service.isTrackingEnabled();
                return new Pair<>(oaid, isTrackingEnabled);
            }
        }).execute();
    }

    private static final NullableLazyValue<Boolean> hwIdInstalledCache = new NullableLazyValue<Boolean>() {
        @Override
        protected Boolean create(Object... args) {
            // create reads the Context from args[0], which isHwIdInstalled supplies through
            // get(context).
            return OaidManager.isPackageInstalled((Context) args[0], "com.huawei.hwid");
        }
    };

    static boolean isHwIdInstalled(Context context) {
        // A null context is answered false without consulting the lazy value.
        if (context == null) {
            return false;
        }
        return hwIdInstalledCache.get(context);
    }

    @Override
    public boolean isSupported(Context context) {
        return isHwIdInstalled(context);
    }

    @Override
    @WorkerThread
    public HuaweiOaidResult getOaid(Context context) {
        HuaweiOaidResult oaidResult = new HuaweiOaidResult();
        // From SDK 24 the id is read from the pps_oaid setting; an empty value or any exception
        // falls through to the service query.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
                String isTrackingEnabledStr = Settings.Global.getString(context.getContentResolver(), "pps_track_limit");
                if (!TextUtils.isEmpty(oaid)) {
                    oaidResult.oaid = oaid;
                    // parseBoolean gives true only for a case-insensitive "true", so a missing
                    // pps_track_limit yields false.
                    oaidResult.isTrackingEnabled = Boolean.parseBoolean(isTrackingEnabledStr);
                    // The settings path records this fixed value instead of reading the package's
                    // versionCode.
                    oaidResult.hwVersion = 202003021704L;
                    return oaidResult;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Pair<String, Boolean> openIds = queryOpenIds(context);
        // When the service query yields null, the result is returned with no fields set here and
        // hwVersion stays 0.
        if (openIds != null) {
            oaidResult.oaid = openIds.first;
            oaidResult.isTrackingEnabled = openIds.second;
            oaidResult.hwVersion = getHwIdVersionCode(context);
        }
        return oaidResult;
    }

    @Override
    public String getName() {
        return "Huawei";
    }
}
