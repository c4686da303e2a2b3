package unnamed

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * 多窗口辅助类
 * 
 * 用于处理 Android 7.0 (API 24) 及以上版本中的多窗口模式相关操作。
 */
@RequiresApi(Build.VERSION_CODES.N)
object MultiWindowHelper {
    /**
     * 检测 Activity 是否处于多窗口模式
     * 
     * @param activity 需要检测的 Activity 实例
     * @return 如果该 Activity 处于多窗口模式则返回 true，否则返回 false
     */
    fun isInMultiWindow(activity: Activity): Boolean {
        // isInMultiWindowMode exists only from API 24, hence the RequiresApi on the object.
        return activity.isInMultiWindowMode
    }
}
