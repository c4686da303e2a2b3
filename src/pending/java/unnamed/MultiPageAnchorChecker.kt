/*
 * An anchor checker of type "multiple_page" that runs synchronously and matches when the current
 * activity name from LifecycleMonitor is in the model's list of pages.
 */
package unnamed

import com.bytedance.helios.api.config.AnchorInfoModel

class MultiPageAnchorChecker : AnchorChecker() {
    override fun getType(): String {
        return "multiple_page"
    }

    override fun isAsync(): Boolean {
        return false
    }

    override fun matches(model: AnchorInfoModel, extraInfo: Any?): Boolean {
        val monitor = LifecycleMonitor.get()
        val activityName = monitor.getCurrentActivityName()
        //是否在多页面的页面列表中
        return model.OooOO0().contains(activityName)
    }
}
