/*
 * Keeps one process-wide cached snapshot of the active network and tells registered listeners when
 * it changes. The snapshot records whether the network is Wi-Fi or mobile, the mobile generation
 * and the default proxy. When the companion is first loaded, it registers a broadcast receiver for
 * connectivity and Wi-Fi state actions and loads the first snapshot. Each broadcast builds a fresh
 * Network through loadNetworkInfo and hands it to setNetworkInfo, which either refreshes the
 * timestamp or swaps the cache and runs dispatchNetworkChanged. Query members read the cache
 * through getCurrentNetInfoInner, which retries registration and loading when they have not
 * happened yet. The two captive-portal checks bypass the cache: one reads system network
 * capabilities, the other makes an HTTP request.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Proxy
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.bytedance.apm.agent.instrumentation.HttpInstrumentation
import com.bytedance.giantoslib.common.utils.log.HLogger

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * The private constructor only replaces the companion's application and appUtils with the given
 * Application and its AppUtils; the cached state and the queries live in the companion.
 */
class NetworkUtils private constructor(context: Application) {

    init {
        appUtils = AppUtils.getInstance(context)
        application = context
    }

    companion object {
        /**
         * Guarded by its own monitor; registerNetworkChangListener keeps it free of nulls and
         * duplicates.
         */
        private val sListeners: MutableList<NetworkChangeListener> = ArrayList()
        /**
         * Current snapshot, replaced under the NetworkUtils class lock but read without it; apart
         * from lastChangedTime, a stored snapshot is never mutated in place.
         */
        private var sNetWorkInfo: Network? = null

        private const val CAPTIVE_PORTAL_MODE = "captive_portal_mode"
        /**
         * Setting value meaning detection is on; the getter treats only this value as enabled.
         */
        private const val CAPTIVE_PORTAL_MODE_PROMPT = 1
        /**
         * Default used when the setting is absent, so a missing setting reads as disabled.
         */
        private const val CAPTIVE_PORTAL_MODE_IGNORE = 0

        private const val TAG = "NetworkUtils"
        /**
         * Stays false until a receiver has been registered, which makes getCurrentNetInfoInner
         * retry registration.
         */
        private var sInitialized = false
        private var application: Application? = ResUtils.getApplication()
        private var appUtils: AppUtils? = application?.let { AppUtils.getInstance(it) }

        /**
         * Companion initializers run in textual order, so application and appUtils are already set
         * when registration runs here.
         */
        init {
            initNetworkReceiver()
        }

        @JvmStatic
        private fun initNetworkReceiver() {
            try {
                // Without an Application nothing is registered and sInitialized stays false, so a
                // later getCurrentNetInfoInner call tries again.
                val app = application ?: return
                val receiver =
                    NetworkChangeReceiver()
                val filter = IntentFilter()
                filter.priority = 1000
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
                filter.addAction("android.net.wifi.STATE_CHANGE")
                // Registered without a Handler, so onReceive and the listener callbacks it
                // triggers run on the main thread.
                app.registerReceiver(receiver, filter)
                // Must be set before getCurrentNetInfoInner, because that method calls
                // initNetworkReceiver while sInitialized is false and would otherwise recurse.
                sInitialized = true
                getCurrentNetInfoInner()
            } catch (e: Exception) {
                HLogger.tag(
                    TAG
                ).e(e)
            }
        }

        @JvmStatic
        private fun loadNetworkInfo(info: Network): Network {
            // If there is no active network, info is returned as obtained: not available, type
            // NET_TYPE_UNAVAILABLE and class "unreachable".
            val networkInfo = getActiveNetworkInfo()
            if (networkInfo != null) {
                val type = networkInfo.type
                info.lastChangedTime = System.currentTimeMillis()
                info.networkInfo = networkInfo
                info.isAvailable = networkInfo.isConnected
                // 1 and 0 are the platform's Wi-Fi and mobile connection types, as the inline
                // comments note.
                if (1 == type) {
                    //wifi
                    info.isWifi = true
                    info.isMobile = false
                    info.networkType = Network.NET_TYPE_WIFI
                } else if (type == 0) {
                    //mobile
                    info.isWifi = false
                    info.isMobile = true
                    info.networkType = getNetTypeFromMobileSubType(networkInfo.subtype)
                } else {
                    info.isWifi = false
                    info.isMobile = false
                    info.networkType = Network.NET_TYPE_UNAVAILABLE
                }
                info.networkClass = getNetClassByNetType(info.networkType)
                // Proxy lookup failures are swallowed, so proxyHost stays null and proxyPort stays
                // -1.
                try {
                    info.proxyHost = Proxy.getDefaultHost()
                    info.proxyPort = Proxy.getDefaultPort()
                } catch (ignored: Throwable) {
                }
            }
            return info
        }

        /**
         * Replaces the cache only when something other than the timestamp differs.
         * getCurrentNetInfoInner always leaves a snapshot in place, which lets the !! below hold.
         */
        private fun setNetworkInfo(info: Network) {
            val oldInfo = getCurrentNetInfoInner()
            // equalWith ignores lastChangedTime, so an unchanged network only gets its timestamp
            // updated and no listener is called.
            if (oldInfo!!.equalWith(info)) {
                oldInfo.lastChangedTime = info.lastChangedTime
            } else {
                synchronized(NetworkUtils::class.java) { sNetWorkInfo = info }
                // The flag is true only when the type changes. For example, Wi-Fi (9) to 4G (4)
                // gives true, while 4G to 4G with a new proxy gives false.
                dispatchNetworkChanged(info, oldInfo, info.networkType != oldInfo.networkType)
            }
        }

        private fun dispatchNetworkChanged(
            real: Network,
            old: Network, netTypeChanged: Boolean
        ) {
            // Unlocked size check that skips copying when nobody is registered.
            if (sListeners.size > 0) {
                // Iterates a copy taken under the lock, so listeners may register or unregister
                // during a callback without disturbing the loop.
                for (l in synchronized(sListeners) { ArrayList(sListeners) }) {
                    try {
                        // Each listener gets its own copies, so changes a listener makes reach
                        // neither the cache nor other listeners. A throwing listener is logged and
                        // the rest still run.
                        l.onNetworkChanged(real.copy(), old.copy(), netTypeChanged)
                    } catch (e: Throwable) {
                        HLogger.tag(
                            TAG
                        ).e(e)
                    }
                }
            }
            // old is no longer cached and every listener received copies of it, so it is handed to
            // recycle, which has an empty body.
            old.recycle()
        }

        @JvmStatic
        fun detectIsCaptivePortalWifi(): Boolean {
            var urlConnection: HttpURLConnection? = null
            try {
                val url = URL("http://connectivitycheck.gstatic.com/generate_204")
                urlConnection = HttpInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
                urlConnection.connectTimeout = 2000
                urlConnection.readTimeout = 2000
                urlConnection.useCaches = false
                urlConnection.defaultUseCaches = false
                // Redirects are not followed, so a portal that redirects yields a 3xx code and
                // counts as a portal.
                urlConnection.instanceFollowRedirects = false
                val responseCode = urlConnection.responseCode
                // Only 204 means open internet; for example, 200 from a login page or 302 from a
                // redirect returns true.
                return responseCode != 204
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                HLogger.tag(
                    TAG
                ).e(e)
            } catch (e: IOException) {
                e.printStackTrace()
                HLogger.tag(
                    TAG
                ).e(e)
            } catch (e: Exception) {
                e.printStackTrace()
                HLogger.tag(
                    TAG
                ).e(e)
            } finally {
                urlConnection?.disconnect()
            }
            // Reached only after an exception, so any failure reports no captive portal.
            return false
        }

        @JvmStatic
        fun unregisterNetworkChangListener(l: NetworkChangeListener?) {
            if (l != null) {
                synchronized(sListeners) { sListeners.remove(l) }
            }
        }

        @JvmStatic
        fun registerNetworkChangListener(l: NetworkChangeListener?) {
            if (l != null) {
                synchronized(sListeners) {
                    if (!sListeners.contains(l)) {
                        sListeners.add(l)
                    }
                }
            }
        }

        /**
         * Returns null when appUtils or its connectMgr is missing, or when the query throws.
         */
        private fun getActiveNetworkInfo(): NetworkInfo? {
            return try {
                appUtils?.connectMgr?.activeNetworkInfo
            } catch (e: Exception) {
                HLogger.tag(
                    TAG
                ).e(e)
                null
            }
        }

        /**
         * Queried live rather than from the cache: true as soon as any reported network is
         * CONNECTED, false on a missing manager, an empty list or any Throwable.
         */
        @JvmStatic
        val isNetworkAvailable: Boolean
            get() {
                try {
                    val connMgr = appUtils?.connectMgr
                    if (connMgr != null) {
                        val info = connMgr.allNetworkInfo
                        if (info != null && info.isNotEmpty()) {
                            var i = 0
                            while (i < info.size) {
                                if (info[i].state == NetworkInfo.State.CONNECTED) {
                                    return true
                                }
                                i++
                            }
                        }
                    }
                } catch (ignored: Throwable) {
                }
                return false
            }

        /**
         * Returns the cached snapshot and never null after the block, because a missing snapshot
         * is always loaded inside it.
         */
        private fun getCurrentNetInfoInner(): Network? {
            // Cheap unlocked check, repeated under the lock. Java monitors are reentrant, so
            // initNetworkReceiver calling back into this method while the lock is held does not
            // deadlock.
            if (sNetWorkInfo == null || (!sInitialized && application != null)) {
                synchronized(NetworkUtils::class.java) {
                    if (!sInitialized) {
                        initNetworkReceiver()
                    }
                    if (sNetWorkInfo == null) {
                        sNetWorkInfo =
                            loadNetworkInfo(
                                Network.obtain()
                            )
                    }
                }
            }
            return sNetWorkInfo
        }

        @JvmStatic
        val isCaptivePortWifi: Boolean
            get() {
                try {
                    val connectManager = appUtils?.connectMgr
                    if (isWifiNet && connectManager != null) {
                        val network = connectManager.activeNetwork
                        val networkCapabilities = connectManager.getNetworkCapabilities(network)
                        return if (networkCapabilities != null) {
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)
                        } else {
                            false
                        }
                    }

                } catch (e: Exception) {
                    HLogger.tag(
                        TAG
                    ).e(e)
                }
                return false
            }

        @JvmStatic
        val isCaptivePortalDetectionEnabled: Boolean
            get() = Settings.Global.getInt(appUtils?.contentResolver, CAPTIVE_PORTAL_MODE, CAPTIVE_PORTAL_MODE_IGNORE) == CAPTIVE_PORTAL_MODE_PROMPT

        /**
         * 开启检测
         */
        @JvmStatic
        fun turnOnCaptivePortalDetection() {
            // Writing Settings.Global needs the WRITE_SECURE_SETTINGS permission. The resolver
            // comes from ResUtils' application here, not from appUtils.
            Settings.Global.putInt(
                ResUtils.getApplication()?.contentResolver,
                CAPTIVE_PORTAL_MODE,
                CAPTIVE_PORTAL_MODE_PROMPT
            )
        }

        @JvmStatic
        val isWifiNet: Boolean
            get() = getCurrentNetInfoInner()!!.isWifi
        val isMobileNet: Boolean
            get() = getCurrentNetInfoInner()!!.isMobile

        /**
         * Maps a TelephonyManager subtype to a generation. For example, EDGE gives 2G, HSPAP gives
         * 3G and LTE gives 4G. Every subtype not listed, including NETWORK_TYPE_UNKNOWN, also
         * gives 4G.
         */
        private fun getNetTypeFromMobileSubType(subtype: Int): Int {
            return when (subtype) {
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> Network.NET_TYPE_2G
                TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP -> Network.NET_TYPE_3G
                TelephonyManager.NETWORK_TYPE_LTE -> Network.NET_TYPE_4G
                else -> Network.NET_TYPE_4G
            }
        }

        /**
         * Turns a NET_TYPE_* code into its name. For example, 9 gives "wifi"; any unmatched code
         * gives "unreachable".
         */
        private fun getNetClassByNetType(netType: Int): String {
            return when (netType) {
                Network.NET_TYPE_WIFI -> Network.NET_TYPENAME_WIFI
                Network.NET_TYPE_UNAVAILABLE -> Network.NET_TYPENAME_UNAVAILABLE
                Network.NET_TYPE_2G -> Network.NET_TYPENAME_2G
                Network.NET_TYPE_3G -> Network.NET_TYPENAME_3G
                Network.NET_TYPE_4G -> Network.NET_TYPENAME_4G
                else -> Network.NET_TYPENAME_UNAVAILABLE
            }
        }

        /**
         * The generation checks compare the cached networkType, so on Wi-Fi (9) all three return
         * false.
         */
        @JvmStatic
        fun is4GNet(): Boolean = getCurrentNetInfoInner()!!.networkType == Network.NET_TYPE_4G

        @JvmStatic
        fun is3GNet(): Boolean = getCurrentNetInfoInner()!!.networkType == Network.NET_TYPE_3G

        @JvmStatic
        fun is2GNet(): Boolean = getCurrentNetInfoInner()!!.networkType == Network.NET_TYPE_2G

        @JvmStatic
        val isPorxyUsed: Boolean
            get() = !TextUtils.isEmpty(getCurrentNetInfoInner()?.proxyHost)

        @JvmStatic
        val netTypeDescription: String
            get() = getCurrentNetInfoInner()!!.networkClass

        @JvmStatic
        val currentNetInfo: Network
            get() = getCurrentNetInfoInner()!!.copy()
    }

    /**
     * Called from dispatchNetworkChanged with private copies of the new and previous snapshots.
     */
    interface NetworkChangeListener {
        fun onNetworkChanged(now: Network, before: Network, netTypeChanged: Boolean)
    }

    /**
     * Instances come only from obtain. Each field is filled by loadNetworkInfo or copied by copy.
     */
    class Network private constructor() {
        /**
         * Reference to the system NetworkInfo that the snapshot was built from; equalWith compares
         * it by identity.
         */
        var networkInfo: NetworkInfo? = null
        var isAvailable = false
        var proxyHost: String? = null
        /**
         * -1 until a default proxy port is read.
         */
        var proxyPort = -1
        /**
         * loadNetworkInfo leaves operator and operatorName null; only copy and clear touch them.
         */
        var operator: String? = null
        var operatorName: String? = null
        /**
         * Set by loadNetworkInfo and by setNetworkInfo on an unchanged network; equals compares
         * it, equalWith and copy skip it.
         */
        var lastChangedTime: Long = 0
        var isWifi = false
        var isMobile = false
        var networkType = 0
        var networkClass = NET_TYPENAME_UNAVAILABLE

        fun recycle() {}

        /**
         * Shares the same NetworkInfo reference. lastChangedTime is not copied, so the result
         * holds 0.
         */
        fun copy(): Network {
            val info = obtain()
            info.networkInfo = networkInfo
            info.isWifi = isWifi
            info.isMobile = isMobile
            info.isAvailable = isAvailable
            info.networkType = networkType
            info.networkClass = networkClass
            info.operator = operator
            info.operatorName = operatorName
            info.proxyHost = proxyHost
            info.proxyPort = proxyPort
            return info
        }

        fun clear() {
            networkInfo = null
            isWifi = false
            isMobile = false
            isAvailable = false
            proxyPort = -1
            lastChangedTime = 0
            networkType = 0
            networkClass = NET_TYPENAME_UNAVAILABLE
            operator = null
            operatorName = null
            // operator was nulled just above, so proxyHost ends null.
            proxyHost = operator
        }

        /**
         * Compares every field except lastChangedTime; null gives false.
         */
        fun equalWith(info: Network?): Boolean {
            if (info == null) {
                return false
            }
            // Identity check. If the system hands back a new NetworkInfo object, the snapshot
            // counts as changed even when its content matches.
            if (networkInfo !== info.networkInfo) {
                return false
            }
            if (isAvailable != info.isAvailable) {
                return false
            }
            if (isWifi != info.isWifi) {
                return false
            }
            if (isMobile != info.isMobile) {
                return false
            }
            if (networkType != info.networkType) {
                return false
            }
            if (!TextUtils.equals(networkClass, info.networkClass)) {
                return false
            }
            if (!TextUtils.equals(operator, info.operator)) {
                return false
            }
            if (!TextUtils.equals(operatorName, info.operatorName)) {
                return false
            }
            // Runs only after the identity check passed, so both sides already hold the same
            // object here.
            if (networkInfo != null) {
                if (networkInfo != info.networkInfo) {
                    return false
                }
            }
            if (proxyPort != info.proxyPort) {
                return false
            }
            return TextUtils.equals(proxyHost, info.proxyHost)
        }

        /**
         * For a non-Network argument this falls back to identity. For a Network it requires
         * equalWith and equal lastChangedTime, so a copy differs from a timestamped original.
         */
        override fun equals(other: Any?): Boolean {
            var equals = super.equals(other)
            if (other is Network) {
                equals = equalWith(other)
                if (equals) {
                    equals = lastChangedTime == (other as Network).lastChangedTime
                }
            }
            return equals
        }

        companion object {
            /**
             * 未知网络
             */
            const val NET_TYPE_UNAVAILABLE = 0

            /**
             * 2G网络
             */
            const val NET_TYPE_2G = 2

            /**
             * 3G网络
             */
            const val NET_TYPE_3G = 3

            /**
             * 4G网络
             */
            const val NET_TYPE_4G = 4

            /**
             * wifi网络
             */
            const val NET_TYPE_WIFI = 9

            /**
             * 未知网络
             */
            const val NET_TYPENAME_UNAVAILABLE = "unreachable"

            /**
             * 2G网络
             */
            const val NET_TYPENAME_2G = "2g"

            /**
             * 3G网络
             */
            const val NET_TYPENAME_3G = "3g"

            /**
             * 4G网络
             */
            const val NET_TYPENAME_4G = "4g"

            /**
             * wifi网络
             */
            const val NET_TYPENAME_WIFI = "wifi"
            /**
             * Always returns a new instance with default field values.
             */
            fun obtain(): Network {
                return Network()
            }
        }
    }

    /**
     * Each connectivity or Wi-Fi broadcast rebuilds the snapshot from scratch, whatever the
     * action, and lets setNetworkInfo decide whether listeners are told.
     */
    private class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            setNetworkInfo(loadNetworkInfo(Network.obtain()))
        }
    }
}
