/*
 * Obtains an open ID for the app by binding to a vendor ID service and identifying the app by its
 * package name and the SHA-1 hex of its first signing certificate. A lazily computed check that
 * the vendor package is installed with a version code of at least 1 chooses between this path and
 * an optional fallback IdSupplier. With a fallback set and the check false, getOpenId and getName
 * defer to the fallback, and isSupported returns the fallback's answer. Without a fallback,
 * getOpenId always queries the vendor service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;

final class OppoOpenIdProvider implements IdSupplier {
    /**
     * Null when built with the no-argument constructor, which makes every method use the vendor
     * path or its own answer.
     */
    private final IdSupplier fallbackProvider;

    OppoOpenIdProvider() {
        this(null);
    }

    OppoOpenIdProvider(IdSupplier fallback) {
        this.fallbackProvider = fallback;
    }

    /**
     * Returns null when package info or signatures cannot be read or the digest fails; only the
     * first signature is hashed.
     */
    private String getAppSignatureSha1(Context context) {
        Signature[] signatures = null;
        PackageInfo packageInfo;
        try {
            // 获取当前安装的app的签名信息
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            if (packageInfo != null) {
                signatures = packageInfo.signatures;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (signatures != null && signatures.length > 0) {
            byte[] signatureBytes = signatures[0].toByteArray();

            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    byte[] hash = digest.digest(signatureBytes);
                    StringBuilder builder = new StringBuilder();
                    byte[] bytes = hash;
                    int length = hash.length;

                    for (int i = 0; i < length; ++i) {
                        byte b = bytes[i];
                        // OR-ing 256 forces three hex digits so the substring always yields two,
                        // zero-padded: byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 gives
                        // 0x1FF, "1ff", then "ff".
                        String hex = Integer.toHexString(b & 255 | 256).substring(1, 3);
                        builder.append(hex);
                    }

                    return builder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public OaidResult getOpenId(final Context context) {
        // Defers to the fallback only when one is set and the install check reports false;
        // otherwise the vendor service is queried.
        if (this.fallbackProvider != null && !installCheckTask.get()) {
            return this.fallbackProvider.getOpenId(context);
        } else {
            Intent intent = new Intent();
            // The fixed component and action address the vendor ID service that the bind targets.
            intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
            intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
            // 无需接口回调, 直接通过 execute 获得绑定服务的返回值
            String openId = new ServiceBlockingCall<>(context, intent, new ServiceBlockingCall.BinderConverter<OpenIdService, String>() {
                public OpenIdService asInterface(IBinder binder) {
                    return OpenIdService.OpenIdServiceStub.asInterface(binder);
                }

                // The converter first turns the binder into an OpenIdService, and this method then
                // performs the single request; its return value becomes openId.
                public String call(OpenIdService service) throws Exception {
                    if (service == null) {
                        return null;
                    } else {
                        String signature = OppoOpenIdProvider.this.getAppSignatureSha1(context);
                        // Without a non-empty signature hash no request is sent and the result
                        // stays null; with one, an ID of type "OUID" is requested for this
                        // package.
                        if (!TextUtils.isEmpty(signature)) {
                            // 这里返回的可能就是 oaid
                            return service.getId(context.getPackageName(), signature, "OUID");
                        } else {
                            return null;
                        }
                    }
                }
            }).execute();

            // A result is returned even when openId is null, so callers must check oaid itself for
            // null.
            OaidResult result = new OaidResult();
            result.oaid = openId;
            return result;
        }
    }

    // 检查 oaid 服务是否已存在
    private NullableLazyValue<Boolean> installCheckTask = new NullableLazyValue<Boolean>() {
        @Override
        protected Boolean create(Object... args) {
            // The first argument must be a Context, which isSupported supplies when it runs the
            // check.
            Context context = (Context) args[0];
            // 开始检查是否有该apk的名字
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                if (packageInfo == null) {
                    return Boolean.FALSE;
                } else {
                    // From API 28 the long version code is read, and below that the int field is
                    // used; either way a version code of 1 or more counts as installed.
                    long versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                    return versionCode >= 1L;
                }
            } catch (Exception e) {
                // A package that is not installed makes getPackageInfo throw, and that case is
                // mapped to false.
                return Boolean.FALSE;
            }
        }
    };

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        } else {
            Boolean supported = installCheckTask.get(context);
            // Traced: with no fallback the check result is returned; with a fallback, a true check
            // returns true, and a false check returns fallback.isSupported(context).
            return (this.fallbackProvider == null || supported) ? supported : this.fallbackProvider.isSupported(context);
        }
    }


    @Override
    public String getName() {
        // The fixed label is reported whenever the vendor path would be used, under the same
        // condition as getOpenId.
        return this.fallbackProvider != null && !installCheckTask.get() ? this.fallbackProvider.getName() : "OnePlus/Oppo";
    }
}
