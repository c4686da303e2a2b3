/*
 * Always-enabled rule named app_state whose check passes only while LifecycleMonitor reports the
 * app in the foreground; it ignores the model and the extra info.
 */
package unnamed

import com.bytedance.helios.api.config.AnchorInfoModel

class AppStateRule : UpithModel() {

    override fun isEnabled(): Boolean {
        return true
    }

    override fun getName(): String {
        return "app_state"
    }

    override fun check(
        model: AnchorInfoModel,
        extraInfo: Any?
    ): Boolean = LifecycleMonitor.get().isForeground()
}
