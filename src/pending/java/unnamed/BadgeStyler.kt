/*
 * Styles payment badges: a text label gets either an enabled look or a dimmed disabled look, and
 * an icon is loaded into an ImageView with a mask view above it. The icon and the mask share the
 * URL through their view tags. bindIcon writes the tags before loading, and the load callback
 * compares against them, so a reused view only shows the image for the URL it is currently bound
 * to. Styling changes colours, stroke and corners only when the view's background is a
 * GradientDrawable.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.R

/**
 * 徽章样式管理类
 * 负责处理单个徽章的样式设置和资源加载
 */
class BadgeStyler {

    companion object {

        /**
         * Gravity, padding and the 16dp height are applied to any non-null view, even when its
         * background is not a GradientDrawable. The colours, the 0.5dp stroke and the 2dp corners
         * are applied only when it is one.
         */
        private fun applyDefaultStyle(view: TextView?, context: Context?) {
            if (view == null) return
            val corner = ViewUtils.dp2px(context, 2f)
            val background = view.background
            val gradientDrawable = background as? GradientDrawable

            view.gravity = Gravity.CENTER_VERTICAL
            val hPadding = ViewUtils.dp2px(context, 4f)
            view.setPadding(hPadding, 0, hPadding, 0)
            view.layoutParams.height = ViewUtils.dp2px(context, 16f)

            gradientDrawable?.apply {
                setColor(Color.parseColor("#ffffff"))
                try {
                    view.setTextColor(Color.parseColor("#FE2C55"))
                    setStroke(
                        ViewUtils.dp2px(context, 0.5f),
                        Color.parseColor("#80FE2C55")
                    )
                    cornerRadius = corner.toFloat()
                } catch (e: Exception) {
                    view.setTextColor(Color.parseColor("#FE2C55"))
                    setStroke(
                        ViewUtils.dp2px(context, 0.5f),
                        Color.parseColor("#80FE2C55")
                    )
                    cornerRadius = corner.toFloat()
                }
            }
        }

        /**
         * Applies a loaded bitmap only while view.tag still equals url. If the view was rebound to
         * another URL, or cleared, in the meantime, the late result is dropped.
         */
        class IconLoadCallback(
            private val url: String?,
            private val view: ImageView,
            private val maskView: ImageView,
            private val isEnable: Boolean
        ) : ImageLoader.ImageCallbackWithError {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                if (url == view.tag) {
                    view.setImageBitmap(bitmap)
                    view.visibility = View.VISIBLE
                    // The mask is shown only when the icon is disabled, and only if the mask is
                    // still tagged with the same URL. The mask stays hidden when the icon is
                    // enabled.
                    if (url == maskView.tag) {
                        if (isEnable) {
                            maskView.visibility = View.GONE
                        } else {
                            maskView.visibility = View.VISIBLE
                        }
                    }
                }
            }

            /**
             * On failure the icon is hidden and cleared without any tag check.
             */
            override fun onBitmapFailed(bitmap: Bitmap?) {
                view.visibility = View.GONE
                view.setImageBitmap(null)
            }
        }


        /**
         * 加载图标（带遮罩效果）
         */
        fun loadIconWithMask(
            url: String?,
            view: ImageView,
            maskView: ImageView,
            isEnable: Boolean
        ) {
            val defaultIcon: Bitmap? = null
            val errorIcon: Int = R.drawable.cj_pay_bg_payment_icon_unable

            // The bitmap is cleared and the disabled drawable is set, so that drawable shows until
            // the callback replaces or hides it.
            view.setImageBitmap(defaultIcon)

            view.setImageResource(errorIcon)

            ImageLoader.getInstance().loadBitmapWithError(
                //原始图片来源
                url,
                IconLoadCallback(url, view, maskView, isEnable))
        }

        /**
         * 绑定图标（包括加载、遮罩等）
         */
        fun bindIcon(
            iconView: ImageView,
            iconMaskView: ImageView,
            url: String?,
            isEnable: Boolean
        ) {
            // The tags must be set before loading, because IconLoadCallback reads them to decide
            // whether its result still applies.
            if (!TextUtils.isEmpty(url)) {
                iconView.tag = url
                iconMaskView.tag = url
                loadIconWithMask(
                    url = url,
                    view = iconView,
                    maskView = iconMaskView,
                    isEnable = isEnable,
                )
            } else {
                // Clearing the tags makes any pending callback for an earlier URL fail its tag
                // check, so it cannot repaint this now-empty slot.
                iconView.tag = null
                iconMaskView.tag = null
                iconView.setImageBitmap(null)
                iconMaskView.visibility = View.GONE
            }
        }

        /**
         * 绑定标记文字（包括设置文字、最大宽度、单行等）
         */
        fun bindMarkText(context: Context?, view: TextView, mark: String?) {
            // A null or empty mark hides the label. Otherwise the label is one line capped at
            // 120dp, so a long mark is shortened in the middle.
            if (!TextUtils.isEmpty(mark)) {
                view.maxWidth = DisplayUtils.dp2px(120f, context)// 限制宽度为 120dp
                view.ellipsize = TextUtils.TruncateAt.MIDDLE // 超过宽度部分中间省略
                view.isSingleLine = true // 单行显示
                view.visibility = View.VISIBLE
                view.text = mark
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * 绑定徽章样式（包括颜色、描边等）
         */
        fun applyStyle(
            view: TextView?,
            context: Context?,
            isEnable: Boolean,
            maxCorner: Int,
        ) {
            // A disabled badge uses colours with a 0x57 alpha prefix and 2dp corners through
            // applyCustomStyle.
            if (isEnable) {
                applyDefaultStyle(view,context)
            } else {
                applyCustomStyle(
                    view,
                    context,
                    "#57404040", "#57c8cad0", "#57c8cad0", 2f
                )
            }
        }

        /**
         * 使用自定义颜色应用徽章样式
         * @param textColor 文字颜色（格式：#RRGGBB或#AARRGGBB）
         * @param strokeColor 边框颜色（格式：#RRGGBB或#AARRGGBB）
         * @param bgColor 背景颜色（格式：#RRGGBB或#AARRGGBB）
         * @param corner 圆角半径（dp单位）
         */
        fun applyCustomStyle(
            view: TextView?,
            context: Context?,
            textColor: String,
            strokeColor: String,
            bgColor: String,
            corner: Float
        ) {
            // Color.parseColor throws IllegalArgumentException for a malformed colour string, and
            // this method does not catch it. The text colour is set even when the background is
            // not a GradientDrawable.
            if (view == null || context == null) {
                return
            }
            val background = view.background
            val gradientDrawable = background as? GradientDrawable
            view.setTextColor(Color.parseColor(textColor)) // 设置文字颜色

            if (gradientDrawable != null) {
                gradientDrawable.apply {
                    // 设置描边
                    val strokeWidthPx = ViewUtils.dp2px(context, 0.5f)
                    setStroke(strokeWidthPx, Color.parseColor(strokeColor))
                    // 设置背景色
                    setColor(Color.parseColor(bgColor))
                    // 设置圆角
                    cornerRadius = ViewUtils.dp2px(context, corner).toFloat()
                }
            }
        }
    }
}
