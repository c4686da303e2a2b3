/*
 * Exposes a named Keva repository through the SharedPreferences interface. The repo is opened
 * lazily through mKeva after initKeva gives the Keva builder a context, and reads, writes and
 * Editor calls go straight to it. getValue and putValue pick a typed accessor from the runtime
 * type of the value, and getValue can read Settings.Global instead. Change listeners live in a
 * weak register: the first register or unregister call subscribes this object to Keva, and
 * onChanged forwards each Keva key change to a snapshot of them.
 */
package com.bytedance.giantoslib.common.utils.kv

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.bytedance.giantoslib.common.utils.internal.SyncWeakListenerRegister
import com.bytedance.giantoslib.common.utils.log.HLogger
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder

open class SpWrapper(name:String = DEFAULT_SP,context: Context) : SharedPreferences, Keva.OnChangeListener {

    companion object {
        const val DEFAULT_SP = "default_sp"
    }

    /**
     * The flag belongs to each instance. mKeva reads it without the lock, and initKeva checks it
     * again under the lock so that repeated calls skip setContext.
     */
    @Volatile
    private var isKevaInitialized = false

    // The repo is opened on first use; Keva gets its context before that.
    internal val mKeva: Keva by lazy {
        if (!isKevaInitialized) {
            initKeva(context)
        }
        Keva.getRepo(name, 0)
    }

    fun initKeva(context: Context) {
        synchronized(SpWrapper::class) {
            if (!isKevaInitialized) {
                KevaBuilder.getInstance()?.setContext(context)
                isKevaInitialized = true
            }
        }
    }

    /**
     * The Editor's put, remove and clear calls write to the Keva repo at once, so commit and apply
     * add nothing, and commit always reports true. A null key becomes the empty-string key, a null
     * string value is stored as an empty string and a null set as an empty set.
     */
    private class KevaPrefEdit(private val sp:Keva) :SharedPreferences.Editor{
        override fun clear(): SharedPreferences.Editor {
            sp.clear()
            return this
        }

        override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
            sp.storeLong(key?:"",value)
            return this
        }

        override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
            sp.storeInt(key?:"", value)
            return this
        }

        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
            sp.storeFloat(key?:"", value)
            return this
        }

        override fun putString(key: String?, value: String?): SharedPreferences.Editor {
            sp.storeString(key?:"", value?:"")
            return this
        }

        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
            sp.storeBoolean(key?:"", value)
            return this
        }

        override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor {
            sp.storeStringSet(key?:"", values?: mutableSetOf())
            return this
        }

        override fun remove(key: String?): SharedPreferences.Editor {
            // Unlike the put methods, this passes the key to erase unchanged, null included.
            sp.erase(key)
            return this
        }

        override fun commit(): Boolean {
            return true
        }

        override fun apply() {

        }

    }

    /**
     * isReadSetting switches the source from the Keva repo to Settings.Global, and only that
     * branch uses context. For example, with defValue true it reads the global int with default 1
     * and returns true only when the value equals 1, so a stored 2 gives false. A missing string
     * setting comes back null and falls back to defValue. Sets and byte arrays cannot be read from
     * settings: they log an error and return defValue. Any other type throws RuntimeException.
     */
    inline fun <reified T> getValue(key: String, defValue: T,isReadSetting:Boolean = false,context: Context): T{
        when(defValue){
            is Boolean -> return if(!isReadSetting) getBoolean(key,defValue) as T else (Settings.Global.getInt(context.contentResolver,key,if (defValue) 1 else 0)==1) as? T ?: defValue
            is Int -> return if(!isReadSetting) getInt(key,defValue) as T else Settings.Global.getInt(context.contentResolver, key, defValue) as? T ?: defValue
            is Long -> return if(!isReadSetting) getLong(key,defValue) as T else Settings.Global.getLong(context.contentResolver, key, defValue) as? T ?: defValue
            is Float -> return if(!isReadSetting) getFloat(key,defValue) as T else Settings.Global.getFloat(context.contentResolver, key, defValue) as? T ?: defValue
            is String -> return if(!isReadSetting) getString(key,defValue) as T else Settings.Global.getString(context.contentResolver,key) as? T ?: defValue
            is Set<*> -> {
                if(isReadSetting) {
                    HLogger.tag("SpWrapper").e("setting don't support set<String> for $key")
                    return defValue
                }
                return getStringSet(key, defValue as MutableSet<String>) as T
            }
            is ByteArray -> {
                if(isReadSetting) {
                    HLogger.tag("SpWrapper").e("setting don't support ByteArray for $key")
                    return defValue
                }
                return getByteArray(key, defValue) as T
            }
            else ->  throw RuntimeException("get unknown type of ${defValue} with key[${key}]")
        }
    }

    /**
     * Dispatches on the runtime type of value and throws RuntimeException for any type without a
     * matching put method.
     */
    inline fun <reified T> putValue(key: String, value: T){
        when (value) {
            is Boolean -> {
                putBoolean(key, value)
            }
            is Int -> {
                putInt(key, value)
            }
            is Long -> {
                putLong(key, value)
            }
            is Float -> {
                putFloat(key, value)
            }
            is String -> {
                putString(key, value)
            }
            is Set<*> -> {
                putStringSet(key, value as Set<String>)
            }
            is ByteArray -> {
                putByteArray(key, value)
            }
            else -> throw RuntimeException("put unknown type of $value with key[$key]")
        }
    }

    fun remove(key: String) {
        mKeva.erase(key)
    }

    override fun getAll(): MutableMap<String, *> {
        val map = mKeva.all
        return map
    }

    fun clear() {
        mKeva.clear()
    }

    override fun contains(key: String): Boolean {
        return mKeva.contains(key)
    }

    fun putBoolean(key: String, value: Boolean) {
        mKeva.storeBoolean(key, value)
    }

    fun putFloat(key: String, value: Float) {
        mKeva.storeFloat(key, value)
    }

    fun putInt(key: String, value: Int) {
        mKeva.storeInt(key, value)
    }

    fun putLong(key: String, value: Long) {
        mKeva.storeLong(key, value)
    }

    fun putString(key: String, value: String) {
        mKeva.storeString(key, value)
    }

    fun putStringSet(key: String, value: Set<String>) {
        mKeva.storeStringSet(key, value)
    }

    fun putByteArray(key: String, value: ByteArray) {
        mKeva.storeBytes(key, value)
    }

    fun getByteArray(key: String, defValue: ByteArray?): ByteArray? {
        return mKeva.getBytes(key, defValue)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mKeva.getBoolean(key, defValue)
    }

    /**
     * Each call creates a fresh editor bound to the same repo, and edits are stored whether or not
     * commit or apply is called.
     */
    override fun edit(): SharedPreferences.Editor {
        return KevaPrefEdit(mKeva)
    }

    /**
     * Reading listeners here also subscribes this object to Keva changes if no register call came
     * first.
     */
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        listeners.unregisterListener(listener)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return mKeva.getFloat(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return mKeva.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return mKeva.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return mKeva.getString(key, defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return mKeva.getStringSet(key, defValues)
    }

    /**
     * Being lazy, this subscribes to Keva only once, on the first register or unregister, and that
     * access also opens the repo. The anonymous subclass is needed because
     * SyncWeakListenerRegister is abstract.
     */
    private val listeners by lazy {
        mKeva.registerChangeListener(this)
        object : SyncWeakListenerRegister<SharedPreferences.OnSharedPreferenceChangeListener>() {}
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        listeners.registerListener(listener)
    }

    /**
     * This iterates a copy taken under the register's lock, so a listener may register or
     * unregister during its callback. It passes this SpWrapper, not the Keva, as the
     * SharedPreferences argument, and listeners already collected are not called because the
     * register holds them weakly.
     */
    override fun onChanged(keva: Keva?, key: String?) {
        listeners.listeners.forEach {
            it.onSharedPreferenceChanged(this,key)
        }
    }
}
