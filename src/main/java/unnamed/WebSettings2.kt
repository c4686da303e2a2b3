package unnamed

import android.view.View
import androidx.compose.ui.graphics.Color

/**
 * 跨平台 WebView Settings
 */
sealed class WebSettings2 {

    /**
     * Android平台WebView Settings
     * @see android.webkit.WebSettings
     */
    data class AndroidWebSettings(
        /**
         * 启用或禁用在 WebView 中加载本地文件的能力
         */
        var allowFileAccess: Boolean = false,
        /**
         * 网页文本缩放的百分比
         */
        val textZoom: Int = 100,
        /**
         * 是否将页面完全缩小以适应屏幕
         */
        val useWideViewPort: Boolean = false,
        /**
         * web 页面正文文本的默认字体
         */
        val standardFontFamily: String = "sans-serif",
        /**
         * web 页面字体的默认字体大小，以像素为单位
         */
        val defaultFontSize: Int = 16,
        /**
         * 是否自动加载图片
         */
        val loadsImagesAutomatically: Boolean = true,
        /**
         * 如果应用具有相应的 WebView 功能，则描述将解除启用任何算法暗化的功能
         */
        var isAlgorithmicDarkeningAllowed: Boolean = false,
        /**
         * 是否启用安全浏览
         * 默认情况下启用此标志
         */
        var safeBrowsingEnabled: Boolean = true,
        /**
         * DOM 存储
         * 默认禁用
         */
        val domStorageEnabled: Boolean = false,
        /**
         * 指示哪些类型的媒体需要用户手势才能播放。默认为全部
         */
        val mediaPlaybackRequiresUserGesture: Boolean = true,
        /**
         * 是否 WebView 必须支持使用受保护的媒体源扩展 （MSE） 加密媒体的 ProtectedMediaSource 对象。默认为 false
         */
        val allowProtectedMedia: Boolean = false,
        /**
         * 是否支持 媒体乐器数字接口
         */
        val allowMidiSysexMessages: Boolean = false,
        /**
         * 默认情况下，如果为未显示的视频指定了封面，则 WebView 将显示默认的视频封面。设置为 true 时，不显示任何封面
         */
        val hideDefaultVideoPoster: Boolean = false,
        /*
        WebView 的图层类型，默认为硬件图层 View.LAYER_TYPE_HARDWARE
         */
        val layerType: Int = View.LAYER_TYPE_HARDWARE
    ) : WebSettings2()

    /**
     * 桌面平台下WebView设置
     */
    data class DesktopWebSettings(
        /**
         * 是否离屏渲染
         */
        val offScreenRendering: Boolean = false,
        /**
         * 是否支持透明
         */
        val transparent: Boolean = true,
        /**
         * 是否禁用弹窗
         */
        val disablePopupWindows: Boolean = false
    ) : WebSettings2()

    /**
     * iOS WebView settings. backgroundColor and underPageBackgroundColor default to null. Their
     * docs ask for both to be set when opaque is true.
     */
    data class IOSWebSettings(
        /**
         * 页面是否是不透明，默认为false
         */
        val opaque: Boolean = false,
        /**
         * 背景色
         * 如果为不透明的，还需要设置这个值
         */
        val backgroundColor: Color? = null,
        /**
         * 底层图层的背景色: 仅当 WebView 不完全实例化文档时，底层背景色才可见
         * 如果为不透明的，还需要设置这个值
         */
        val underPageBackgroundColor: Color? = null,
        /**
         * 控制如果到达内容边缘，滚动视图是否会自动将内容反弹到某个点。默认为true
         */
        val bounces: Boolean = true,
        /**
         * 是否启用可滚动性
         */
        val scrollEnabled: Boolean = true,
        /**
         * 是否显示横向滚动条
         */
        val showHorizontalScrollIndicator : Boolean = true,
        /**
         * 是否显示竖向滚动条
         */
        val showVerticalScrollIndicator : Boolean = true,
        /**
         * 影片播放前是否需要用户操作
         */
        val mediaPlaybackRequiresUserGesture :Boolean = true
    ) : WebSettings2()
}
