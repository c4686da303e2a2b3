/*
 * Reads and writes string and long values in one of two private SharedPreferences files, chosen by
 * a type argument equal to the file name. The context comes lazily from the ICommonBusinessService
 * that ServiceManager returns, and each file opens lazily on first access. Every public call
 * checks isReady first, and putString also calls each listener before it writes. An unknown type,
 * or an exception, which is logged, gives false or the default value.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.bytedance.upc.common.ICommonBusinessService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

import java.util.ArrayList

/**
 * @description upc预置一些全局变量
 */
object UpcPreferences {

    interface ChangeListener {
        fun onChanged(key: String, value: String): Boolean
    }

    /**
     * This is resolved on first use, so the service must already hold a context when the first
     * preferences call is made.
     */
    private val contextLazy = lazy {
        ServiceManager.get().getService(ICommonBusinessService::class.java).context
    }

    private val context: Context
        get() {
            return contextLazy.value
        }

    private val settingsPrefsLazy = lazy {
        context.getSharedPreferences("upc_sdk_settings", Context.MODE_PRIVATE)
    }

    private val settingsPrefs: SharedPreferences?
        get() {
            return settingsPrefsLazy.value
        }

    private val privacyPrefsLazy = lazy {
        context.getSharedPreferences("upc_sdk_privacy", Context.MODE_PRIVATE)
    }

    private val privacyPrefs: SharedPreferences?
        get() {
            return privacyPrefsLazy.value
        }

    private val listeners = ArrayList<ChangeListener>()

    /**
     * Reading both getters forces the context and both files to be created on the first call to
     * any public method.
     */
    private fun isReady(): Boolean {
        if (privacyPrefs != null && settingsPrefs != null) {
            return true
        }
        UpcLog.logError("sp don't init, please init first !!!")
        return false
    }

    /**
     * An exception from any listener skips the remaining listeners and is swallowed. The result is
     * always false, so putString never stops at this step.
     */
    private fun notifyListeners(key: String, value: String): Boolean {
        try {
            listeners.forEach {
                it.onChanged(key, value)
            }
        } catch (t: Throwable) {
        }
        return false
    }

    fun putString(type: String, key: String, value: String): Boolean {
        if (!isReady()) {
            return false
        }
        if (notifyListeners(key, value)) {
            return false
        }
        // commit writes synchronously and reports success. The elvis operator turns a null result
        // from the chain into false.
        return try {
            when (type) {
                "upc_sdk_privacy" -> privacyPrefs?.edit()?.putString(key, value)?.commit()
                "upc_sdk_settings" -> settingsPrefs?.edit()?.putString(key, value)?.commit()
                else -> false
            } ?: false
        } catch (t: Throwable) {
            UpcLog.logError(Log.getStackTraceString(t))
            false
        }
    }

    /**
     * Returns defValue when not ready, for an unknown type, or when the read throws, for example
     * because the key holds a value of another type.
     */
    fun getString(type: String, key: String, defValue: String?): String? {
        if (!isReady()) {
            return defValue
        }
        return try {
            when (type) {
                "upc_sdk_privacy" -> privacyPrefs?.getString(key, defValue)
                "upc_sdk_settings" -> settingsPrefs!!.getString(key, defValue)
                else -> defValue
            }
        } catch (t: Throwable) {
            UpcLog.logError(Log.getStackTraceString(t))
            defValue
        }
    }

    /**
     * Follows the same steps as putString but does not call the listeners.
     */
    fun putLong(type: String, key: String, value: Long): Boolean {
        if (!isReady()) {
            return false
        }
        return try {
            when (type) {
                "upc_sdk_privacy" -> privacyPrefs?.edit()?.putLong(key, value)?.commit()
                "upc_sdk_settings" -> settingsPrefs?.edit()?.putLong(key, value)?.commit()
                else -> false
            } ?: false
        } catch (t: Throwable) {
            UpcLog.logError(Log.getStackTraceString(t))
            false
        }
    }

}
