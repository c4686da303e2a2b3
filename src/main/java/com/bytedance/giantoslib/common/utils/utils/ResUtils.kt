/*
 * Reads resources, colors, assets and display metrics through the Application held in
 * sApplication, which init sets or getApplication finds lazily by reflection. It falls back to the
 * system Resources where it can. On top of that it parses hex color strings, converts between dp,
 * sp, px and other units using display density, and builds rounded GradientDrawable shapes and a
 * pressed/enabled/disabled StateListDrawable from color ids or literal colors. locale() returns
 * the locale set through setLocal, or the device default when none is set.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import com.bytedance.common.utility.reflect.Reflect
import com.bytedance.giantoslib.common.utils.log.HLogger
import com.bytedance.giantoslib.common.utils.utils.custom.ToolKit
import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
<pre>
`     工具名称: 资源工具
修改标签: 各种资源的获取,dp转px,获取屏幕宽高等裤方法的提供
`</pre>
 */
object ResUtils {
    private val TAG: String = "ResUtils"
    /**
     * Set by init or lazily by getApplication; passing null to init clears it, so the next lookup
     * goes through reflection again.
     */
    private var sApplication: Application? = null
    private var sLocal: Locale? = null

    fun init(application: Application?) {
        sApplication = application
    }

    fun setLocal(local: Locale?) {
        sLocal = local
    }

    /**
     * Double-checked locking on the class makes reflection run inside the lock only while the
     * field is still null. If reflection fails, the error is logged and null is returned, which
     * makes the methods using application!! throw.
     */
    fun getApplication(): Application? {
        if (sApplication == null) {
            synchronized(ResUtils::class.java) {
                if (sApplication == null) {
                    try {
                        sApplication = Reflect.on("android.app.ActivityThread")
                            .call("currentApplication").get()
                    } catch (e: Exception) {
                        HLogger.tag(TAG).e(e)
                    }
                }
            }
        }
        return sApplication
    }

    /**
     * Without an Application this falls back to the system Resources, which hold only framework
     * resources, so app resource ids then fail to resolve.
     */
    fun resource(): Resources {
        val application: Context? = getApplication()
        return application?.resources ?: Resources.getSystem()
    }

    /**
     * From API 21 the Application's getDrawable is used, and a missing Application throws; older
     * versions go through resource().
     */
    fun drawable(resId: Int): Drawable? {
        var drawable: Drawable?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var application: Application? = getApplication()
            drawable = application!!.getDrawable(resId)
        } else {
            drawable = resource().getDrawable(resId)
        }
        return drawable
    }

    /**
     * 从应用程序资源中获取颜色
     */
    fun color(resId: Int): Int {
        var color: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var application: Application? = getApplication()
            color = application!!.getColor(resId)
        } else {
            color = resource().getColor(resId)
        }
        return color
    }

    /**
     * The argument is first treated as a resource id; if that lookup throws, the value itself is
     * returned as a color, so a literal ARGB int passes through unchanged.
     */
    fun compatcolor(colorOrId: Int): Int {
        var colorOrId: Int = colorOrId
        try {
            colorOrId = color(colorOrId)
        } catch (e: Throwable) {
            HLogger.tag(TAG).e(e)
        }
        return colorOrId
    }

    /**
     * 获取颜色选择器
     */
    fun colorState(resId: Int): ColorStateList {
        var color: ColorStateList
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var application: Application? = getApplication()
            color = application!!.getColorStateList(resId);
        } else {
            color = resource().getColorStateList(resId)
        }
        return color
    }

    /**
     * 获取颜色
     * colorHex = #ffffff  or ffffff ,默认不透明
     * colorHex = #80CC6133 or 80CC6133 ，带透明度
     */
    fun color(colorHex: String?): Int {
        var colorHex = colorHex
        // Whitespace and control chars are trimmed before the length is measured; an empty or null
        // input returns Color.TRANSPARENT.
        colorHex = colorHex?.trim { it <= ' ' }
        var colorHexLenght: Int = colorHex?.length ?: 0
        if (colorHexLenght == 0) {
            return Color.TRANSPARENT
        }
        // A '#' is added only for 3, 4, 6 or 8 digits, and the length counter follows, so
        // "80CC6133" becomes "#80CC6133" with length 9.
        if (colorHex?.startsWith('#') != true && (colorHexLenght == 3 || colorHexLenght == 4 || colorHexLenght == 6 || colorHexLenght == 8)) {
            colorHex = "#$colorHex"
            colorHexLenght += 1
        }
        // The short forms #RGB and #ARGB are widened by doubling each digit, e.g. "f80" to "#f80"
        // to "#ff8800", since Color.parseColor takes only 6 or 8 hex digits.
        if (colorHexLenght == 4 || colorHexLenght == 5) {
            val sb = StringBuilder()
            sb.append('#')
            for (i in 1 until colorHexLenght) {
                val c = colorHex!![i]
                sb.append(c).append(c)
            }
            colorHex = sb.toString()
        }
        // Any other form goes to Color.parseColor unchanged, which throws IllegalArgumentException
        // if it cannot parse it.
        return Color.parseColor(colorHex)
    }

    /**
     * Both text and string need an Application and throw when getApplication returns null, unlike
     * the array getters, which use resource().
     */
    fun text(resId: Int): CharSequence {
        var application: Application? = getApplication()
        return application!!.getText(resId)
    }

    fun string(resId: Int): String {
        var application: Application? = getApplication()
        return application!!.getString(resId)
    }

    fun texts(resId: Int): Array<CharSequence> {
        return resource().getTextArray(resId)
    }

    fun strings(resId: Int): Array<String> {
        return resource().getStringArray(resId)
    }

    /**
     * 从strings.xml中获取随机字符串
     */
    fun optString(resId: Int): String {
        // Tries the id as a string array and takes one element via ToolKit.randomPick. If the id
        // is not an array or the array is empty, it falls back to the id as a single string, and a
        // second NotFoundException leaves an empty result.
        var strings: Array<String>?
        var str: String?
        try {
            strings = strings(resId)
            str = if (strings.size > 0) ToolKit.randomPick(strings) else ""
        } catch (e: Resources.NotFoundException) {
            str = ""
        }

        if (TextUtils.isEmpty(str)) {
            try {
                str = string(resId)
            } catch (e: Resources.NotFoundException) {

            }
        }

        return str ?: ""
    }

    fun pixel(resId: Int): Int {
        return resource().getDimensionPixelSize(resId)
    }

    fun integer(resId: Int): Int {
        return resource().getInteger(resId)
    }

    /**
     * The caller owns the returned stream and must close it; a missing asset throws IOException.
     */
    @Throws(IOException::class)
    fun asset(assetFilePath: String): InputStream {
        return resource().getAssets().open(assetFilePath)
    }

    fun width(): Int {
        return resource().getDisplayMetrics().widthPixels
    }

    fun height(): Int {
        return resource().getDisplayMetrics().heightPixels
    }

    fun density(): Float {
        return resource().getDisplayMetrics().density
    }

    /**
     * Adding 0.5 before truncation rounds positive values, e.g. 10dp at density 2.75 gives
     * 27.5+0.5=28; zero returns early without reading display metrics.
     */
    fun dip2px(dpValue: Float): Int {
        if (dpValue == 0f) return 0
        var px = (density() * dpValue + 0.5f).toInt()
        return px
    }

    /**
     * Keeps the same +0.5 offset but does not truncate, so 10dp at density 2 gives 20.5 rather
     * than 20.
     */
    fun dip2pxAsFloat(dpValue: Float): Float {
        if (dpValue == 0f) return 0f
        return density() * dpValue + 0.5f
    }

    fun px2dip(pxValue: Float): Int {
        if (pxValue == 0f) return 0
        // Rounds the same way: 45px at density 3 gives 15+0.5, truncated to 15.
        val dip = (pxValue / density() + 0.5f).toInt()
        return dip
    }

    fun sp2px(spValue: Int): Float {
        if (spValue == 0) return 0f
        // applyDimension with COMPLEX_UNIT_SP scales by scaledDensity, so the user's font size
        // setting changes the result.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, spValue.toFloat(), resource().displayMetrics
        )
    }

    /**
     * android:unit = 0 对应 com.android.internal.R.styleable.Dimension_unit=px
     * android:unit = 1 对应 com.android.internal.R.styleable.Dimension_unit=dp
     * android:unit = 2 对应 com.android.internal.R.styleable.Dimension_unit=sp
     * android:unit = 3 对应 com.android.internal.R.styleable.Dimension_unit=pt
     * android:unit = 4 对应 com.android.internal.R.styleable.Dimension_unit=in
     * android:unit = 5 对应 com.android.internal.R.styleable.Dimension_unit=mm
     */
    fun dimen(unit: Int, value: Float): Float {
        // Points are 1/72 inch and millimetres 1/25.4 inch, both scaled by the horizontal dpi;
        // e.g. 10mm at xdpi 254 gives 100px. Any unit outside 0..5 returns 0.
        if (value == 0f) return 0f
        var returnValue: Float = 0f
        when (unit) {
            0 -> returnValue = value
            1 -> returnValue = value * resource().displayMetrics.density
            2 -> returnValue = value * resource().displayMetrics.scaledDensity
            3 -> returnValue = value * resource().displayMetrics.xdpi * (1.0f / 72f)
            4 -> returnValue = value * resource().displayMetrics.xdpi
            5 -> returnValue = value * resource().displayMetrics.xdpi * (1.0f / 25.4f)
        }
        return returnValue
    }


    /**
     * 创建Shape
     */
    fun createShape(
        strokeDip: Int,
        radiusDip: Int,
        strokeColorResId: Int,
        fillColorResId: Int
    ): GradientDrawable {
        // Colors go through compatcolor, so ids and literal colors both work; fill and radius are
        // always set, but the stroke is added only when both its width and its color are non-zero.
        val shap = GradientDrawable()
        shap.setColor(compatcolor(fillColorResId))
        shap.cornerRadius = (dip2px(radiusDip.toFloat())).toFloat()
        if (strokeDip != 0 && strokeColorResId != 0) {
            shap.setStroke(dip2px(strokeDip.toFloat()), compatcolor(strokeColorResId))
        }
        return shap
    }


    /**
     * 创建StateListDrawable
     */
    fun createStateSelector(
        normalColorResId: Int,
        pressedColorResId: Int,
        disableColorResId: Int,
        radiusDip: Int
    ): StateListDrawable {
        // Builds three rounded rectangles that share one radius, which is 0 when radiusDip is 0.
        val drawableSelector = StateListDrawable()
        var radius = 0
        if (radiusDip != 0) {
            radius = ResUtils.dip2px(radiusDip.toFloat())
        }

        //外观为圆角矩形
        val drawableNormal = GradientDrawable() //创建drawable
        drawableNormal.setColor(compatcolor(normalColorResId))
        drawableNormal.shape = GradientDrawable.RECTANGLE
        // 设置矩形的圆角半径
        drawableNormal.cornerRadius = radius.toFloat()
        val drawablePressed = GradientDrawable() //创建drawable
        drawablePressed.setColor(compatcolor(pressedColorResId))
        drawablePressed.shape = GradientDrawable.RECTANGLE
        // 设置矩形的圆角半径
        drawablePressed.cornerRadius = radius.toFloat()

        val drawableGray = GradientDrawable() //创建drawable
        drawableGray.setColor(compatcolor(disableColorResId))
        drawableGray.shape = GradientDrawable.RECTANGLE
        // 设置矩形的圆角半径
        drawableGray.cornerRadius = radius.toFloat()


        //对于每个可绘制对象，设置所选的状态和状态值。
        drawableSelector.addState(
            intArrayOf(
                android.R.attr.state_enabled,
                android.R.attr.state_pressed
            ), drawablePressed
        )
        // StateListDrawable uses the first state set that matches. So enabled+pressed must come
        // before enabled alone, and the empty set, which matches anything, goes last to serve the
        // disabled state.
        drawableSelector.addState(
            intArrayOf(
                android.R.attr.state_enabled
            ), drawableNormal
        )
        drawableSelector.addState(
            intArrayOf(), drawableGray
        )
        return drawableSelector
    }

    fun locale() :Locale{
       return sLocal ?:Locale.getDefault()
    }
}
