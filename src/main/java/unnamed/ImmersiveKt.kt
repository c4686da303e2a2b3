/*
 * Extension functions on FragmentActivity switch the window between edge-to-edge and system-fitted
 * layout and set how the status and navigation bars look. applySystemBars picks one of three modes
 * from its type argument. For the navigationBars or statusBars mode, it colours the opposite bar
 * and pads the content view by the named bar's side of the systemBars insets. That padding is read
 * through getTopInset or getBottomInset, which both read the root insets of the content view.
 */
package unnamed

import android.os.Build
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

/**
 * Hides both the status and navigation bars, not just the status bar. With decor fitting off,
 * content draws under them, and a swipe shows them only briefly.
 */
fun FragmentActivity.hideStatusBars() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // If no controller is returned, the safe call skips the hide entirely.
    ViewCompat.getWindowInsetsController(window.decorView)?.apply {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * Turning decor fitting back on lets the system inset the content around the bars again.
 */
fun FragmentActivity.showStatusBars() {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    // 请求显示
    ViewCompat.getWindowInsetsController(findViewById<View>(android.R.id.content)!!)?.apply {
        show(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * The divider colour is set only on API 28 and up, where the property exists.
 */
fun FragmentActivity.setSystemBarsColor(@ColorInt color: Int) {
    window.statusBarColor = color
    window.navigationBarColor = color
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.navigationBarDividerColor = color
    }
}

/**
 * @param type 要处理的系统栏类型
 */
fun FragmentActivity.applySystemBars(
    type: Int,
    statusIsBlack: Boolean,
    navigationIsBlack: Boolean,
    @ColorInt color: Int,
) {
    val windowInsetWrap = WindowInsetsControllerCompat(window, window.decorView)
    // The type must equal one of the three values exactly. Any other mask matches no branch and
    // the call does nothing.
    when (type) {
        WindowInsetsCompat.Type.systemBars() -> {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // 用于设置系统栏的颜色
            setSystemBarsColor(color)
            // 设置状态栏白底黑字，并不是是否显示状态栏
            windowInsetWrap.isAppearanceLightStatusBars = statusIsBlack
            // 设置导航栏白底黑字，并不是是否显示导航栏
            windowInsetWrap.isAppearanceLightNavigationBars = navigationIsBlack

            // 清除内边距
            findViewById<FrameLayout>(android.R.id.content)!!.run {
                // Clearing the padding undoes any top or bottom inset padding applied by an
                // earlier call of the other two modes.
                setPadding(0, 0, 0, 0)
            }
        }

        // In this mode the status bar gets the colour, and the content is kept clear of the
        // navigation bar.
        WindowInsetsCompat.Type.navigationBars() -> {
            WindowCompat.setDecorFitsSystemWindows(window, false)

            window.statusBarColor = color

            // 设置状态栏背景状态
            windowInsetWrap.isAppearanceLightStatusBars = statusIsBlack

            // 添加底部内边距
            val root = findViewById<FrameLayout>(android.R.id.content)!!
            // Posting defers the read until the view is attached. Root insets are null before
            // then, and the padding would come out as 0.
            root.post {
                applyBottomInset(root, this)
            }

        }

        // This mirrors the navigationBars branch: the navigation bar is coloured, and the content
        // gets top padding.
        WindowInsetsCompat.Type.statusBars() -> {
            WindowCompat.setDecorFitsSystemWindows(window, false)

            window.navigationBarColor = color
            // 设置导航栏背景状态
            windowInsetWrap.isAppearanceLightNavigationBars = navigationIsBlack
            // 添加顶部内边距
            val root = findViewById<FrameLayout>(android.R.id.content)!!
            root.post {
                applyTopInset(root, this)
            }

        }
    }

}

/**
 * 应用顶部内边距
 * @param v 要应用内边距的视图
 */
private fun applyTopInset(v: FrameLayout, activity: FragmentActivity) {
    // setPadding replaces all four sides, so any earlier bottom padding is reset to 0.
    v.setPadding(0, activity.getTopInset(), 0, 0)
}

/**
 * 应用底部内边距
 * @param v 要应用内边距的视图
 */
private fun applyBottomInset(v: FrameLayout, activity: FragmentActivity) {
    v.setPadding(0, 0, 0, activity.getBottomInset())
}

/**
 * 获取 content view 顶部间距
 */
fun FragmentActivity.getTopInset(): Int {
    // Returns 0 when the insets are not yet available.
    return getWindowInsets()?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
}

/**
 * 获取 content view 底部间距
 */
fun FragmentActivity.getBottomInset(): Int {
    return getWindowInsets()?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0
}

/**
 * 获取 WindowInset 组件
 */
fun FragmentActivity.getWindowInsets(): WindowInsetsCompat? {
    return ViewCompat.getRootWindowInsets(findViewById<View>(android.R.id.content)!!)
}

/**
 * 判断导航栏是否可见
 * @return true 可见，false 不可见
 */
fun FragmentActivity.isNavigationBarVisible(): Boolean {
    // Reports false when the insets are unavailable, for example before the content view is
    // attached.
    return getWindowInsets()?.isVisible(WindowInsetsCompat.Type.navigationBars()) ?: false
}
