package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * AI功能数据模型类
 *
 * 用于表示AI功能的配置信息和action的id
 * 包括图标、按钮动作和显示名称
 */
data class AIFeatureData(
    @DrawableRes val iconRes: Int,
    val actionId: String,
    @StringRes val nameRes: Int,
    val args: String? = null,
)
