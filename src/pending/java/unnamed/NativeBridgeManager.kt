/*
 * Exposes one bridge configuration, read-only from outside, and forwards bridge modules to
 * BridgeRegistry.
 */
package unnamed

import com.bytedance.sdk.bridge.api.BridgeService

/**
 * 原生端的桥接管理器，负责提供桥接配置并注册桥接模块。
 */
object NativeBridgeManager {

    private val debugEnabled = false

    private const val APP_NAME = "nativeapp"

    private const val logEnabled = true

    private val bridgeService = NetworkServiceLocator.getService(BridgeService::class.java)
    /**
     * Prefers the config from the located BridgeService. If no service is found or it returns
     * null, builds one with logging on, and with debug, crash and analytics off.
     */
    var bridgeConfig = bridgeService?.initBridgeConfig() ?: InitConfig.Builder()
        .setDebug(debugEnabled)
        .setAppName(APP_NAME)
        .setLogEnabled(logEnabled)
        .setCrashEnabled(false)
        .setAnalyticsEnabled(false)
        .build()
        private set

    fun handleJsMethod(jsBridgeContext: IJsBridgeContext, methodInfo: Component): Boolean {
        bridgeConfig.getMethodFilter()
        return true
    }

    fun registerBridgeModule(bridgeModule: Any) {
        BridgeRegistry.register(bridgeModule)
    }

}
