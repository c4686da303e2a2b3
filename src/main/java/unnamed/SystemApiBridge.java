/*
 * Routes named service calls either through an adapter class loaded by reflection or through
 * direct platform calls. callApi rejects an empty service or method name. It then uses the adapter
 * when the adapter could be instantiated and bpeaEnabled is true, passing a fixed tag. Otherwise
 * callSystemApi handles its two supported pairs: network type from the telephony service, and a
 * cookie lookup for a URL. The adapter is created lazily under a class lock, and a failed load
 * leaves it null, so later calls try again.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

public class SystemApiBridge {
    private static Invoker2 bpeaAdapter;
    private static boolean bpeaEnabled = true;

    /**
     * Returns null for an unknown class name or method, a null context or manager, or a call that
     * throws; the error is printed, not rethrown. For CookieManager, params[0] must be the URL
     * string; a missing or wrongly typed element throws here and is swallowed.
     */
    public static Object callSystemApi(Context context, String className, String method, Object ... params) {
        Object retval = null;
        try {
            switch(className) {
                case Context.TELEPHONY_SERVICE: {
                    if (context != null) {
                        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(className);
                        if (phoneManager != null) {
                            switch(method) {
                                case "getNetworkType": {
                                    retval = phoneManager.getNetworkType();
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                case "CookieManager": {
                    CookieManager cookieManager = CookieManager.getInstance();
                    if (cookieManager != null ) {
                        switch (method) {
                            case "getCookie": {
                                retval = cookieManager.getCookie((String)params[0]);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return retval;
    }

    private static Invoker2 getBpeaAdapter() {
        if (bpeaAdapter == null) {
            synchronized (SystemApiBridge.class) {
                if (bpeaAdapter == null) {
                    try {
                        // This needs a public no-arg constructor and a class that implements
                        // Invoker2; if either is missing, the caught exception leaves the field
                        // null.
                        bpeaAdapter = (Invoker2) Class.forName("com.bytedance.sdk.account.adapter.bpea.AccountSdkBpeaAdapter").newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return bpeaAdapter;
    }

    public static Object callApi(Context context, String service, String method, Object... params) {
        if (TextUtils.isEmpty(service) || TextUtils.isEmpty(method))
            return null;
        // hasBpeaAdapter is evaluated first, so loading the adapter is attempted even when
        // bpeaEnabled is false.
        if (hasBpeaAdapter() && bpeaEnabled) {
            return getBpeaAdapter().callService(context, service, method, "bpea-account_request_api", params);
        } else {
            return callSystemApi(context, service, method, params);
        }
    }

    public static boolean hasBpeaAdapter() {
        return getBpeaAdapter() != null;
    }
}
