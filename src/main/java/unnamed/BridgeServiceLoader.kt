/*
 * Looks up BridgeService through NetworkServiceLocator and turns any thrown failure into null.
 */
package unnamed

import com.bytedance.sdk.bridge.api.BridgeService

internal object BridgeServiceLoader : Function0<BridgeService?> {
    override fun invoke(): BridgeService? {
        return runCatching {
            NetworkServiceLocator.get(BridgeService::class.java)
        }.getOrNull()
    }
}
