package unnamed

import androidx.compose.runtime.Composable

/**
 * 弹窗使用的可组合 lambda 单例
 */
object PopupComposables {
    /**
     * 空的弹窗内容可组合函数
     */
    val popupContent: @Composable () -> Unit = {
    }
}
