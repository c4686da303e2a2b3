/*
 * Reads and writes string values through a multi-process shared provider, and also keeps the keys
 * upc_cache_imei and upc_cache_deviceid in memory. The context comes from a service lookup, and
 * the provider is built from that context. If either step fails, the result is null: getString
 * then returns null, and putString writes nothing to the provider.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.bytedance.upc.cache.ApiMultiProcessSharedProvider
import com.bytedance.upc.common.ICommonBusinessService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object DeviceCache {
    /**
     * getString returns these in-memory copies before asking the provider; putString sets them
     * only with non-empty values.
     */
    private var cachedImei: String? = null
    private var cachedDeviceId: String? = null

    private fun getContext(): Context? {
        var context: Context? = null
        // Any Throwable from the lookup is swallowed, so callers must handle a null context.
        try {
            context = ServiceManager.get().getService(
                ICommonBusinessService::class.java
            ).context
        } catch (e: Throwable) {
            // A failed service lookup leaves the context unavailable.
        }
        return context
    }

    private fun getSharedProvider(): ApiMultiProcessSharedProvider.OooO0OO? {
        var provider: ApiMultiProcessSharedProvider.OooO0OO? = null
        try {
            provider = ApiMultiProcessSharedProvider.OooOO0(getContext())
        } catch (e: Throwable) {
            // A failed provider lookup leaves the cache unavailable.
        }
        return provider
    }

    fun getImei(): String? {
        // Returns an empty string on API 29 and later, when there is no context, or when
        // READ_PHONE_STATE is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ""
        }
        val context = getContext()
        if (context != null) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return ""
            }
            return null
        }
        return ""
    }

    fun getString(key: String, defaultValue: String?): String? {
        // An empty cached value falls through to the provider, and so does any other key.
        if (key == "upc_cache_imei" && !TextUtils.isEmpty(cachedImei)) {
            return cachedImei
        }
        if (key == "upc_cache_deviceid" && !TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId
        }
        val provider = getSharedProvider()
        // Returns null, not defaultValue, when no provider could be obtained.
        return provider?.OooO0o(key, defaultValue)
    }

    fun putString(key: String, value: String?) {
        // Empty or null values leave the in-memory copy unchanged but are still written to the
        // provider.
        if (key == "upc_cache_imei" && !TextUtils.isEmpty(value)) {
            cachedImei = value
        } else if (key == "upc_cache_deviceid" && !TextUtils.isEmpty(value)) {
            cachedDeviceId = value
        }
        getSharedProvider()?.OooO0Oo()?.OooO0Oo(key, value)?.OooO00o()
    }
}
