/*
 * Receives each BridgeResult and supplies an Activity, which may be null.
 */
package unnamed

import android.app.Activity

interface BridgeHost {
    fun onBridgeResult(bridgeResult: BridgeResult)

    fun getActivity(): Activity?
}
