/*
 * Fetches the signed-in user's VIP info and hands it to VipInfoManager each time the device
 * reports a connection or a login event is posted. init launches an IO coroutine in GlobalScope
 * that merges a broadcast-backed connectivity flow with loginStateEvent. For every emission it
 * fetches only if the client says the user is logged in. execute feeds the second source by
 * posting true.
 */
package com.draberen.common.sync.vip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.asFlow
import com.mitara.notes.NotesApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import unnamed.AppInitTask
import unnamed.ClientFactory
import unnamed.CloudAccountManager
import unnamed.LiveValue
import unnamed.VipInfoManager
import unnamed.VipRepository

object VipInfoInitTask : AppInitTask {

    /**
     * The collector never reads this Boolean; it only reacts to the fact that a value was emitted.
     */
    private val loginStateEvent = LiveValue<Boolean>()

    /**
     * 网络状态监听 Flow
     */
    private fun createNetworkStateFlow(context: Context): Flow<Boolean> = callbackFlow<Boolean> {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only connected states are sent, so a disconnect broadcast emits nothing and
                // losing the network never triggers a fetch.
                if (isNetworkConnected(context)) {
                    trySend(true)
                }
            }
        }

        // 注册网络状态广播
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION) // 网络状态改变
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)  // WiFi 状态改变
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION) // WiFi 网络状态改变
        }
        context.applicationContext.registerReceiver(receiver, intentFilter)

        // 初始状态
        trySend(isNetworkConnected(context))

        // Keeps the flow open until its collector is cancelled, then removes the receiver.
        awaitClose {
            context.unregisterReceiver(receiver)
        }
    }


    private fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * 获取用户vip信息
     */
    private fun fetchVipInfo() {
        try {
            val vipInfo2 = VipRepository.getVipInfo2()
            VipInfoManager.setVipInfo(vipInfo2)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun execute() {
        loginStateEvent.setValue(true)
    }

    /**
     * 运行账户业务
     */
    fun init(context: Context) {
        val applicationContext = context.applicationContext
        NotesApplication.getInstance().setStateProvider(this)
        CloudAccountManager.getInstance(applicationContext)
        GlobalScope.launch(Dispatchers.IO) {
            merge(
                createNetworkStateFlow(context),
                loginStateEvent.asFlow()
            ).collect {
                val isLogin = ClientFactory.getClient(applicationContext).isLogin
                if (isLogin) {
                    fetchVipInfo()
                }
            }
        }
    }
}
