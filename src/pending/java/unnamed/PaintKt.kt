/*
 * Converts between android.graphics.Paint fields and Compose-style paint codes. The getNative
 * functions read the platform Paint and map its cap, join, filtering, alpha and color into those
 * codes, and the inline setters map the codes back. Unrecognised cap or join codes fall back to
 * Butt and Miter in both directions. create and wrap hand out AndroidPaint instances.
 */
package unnamed

import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import kotlin.math.round

fun Paint.getNativeStrokeWidth(): Float {
    return strokeWidth
}

fun create(): PaintProperties {
    return AndroidPaint()
}

fun Paint.wrap(): PaintProperties {
    return AndroidPaint(this)
}

fun Paint.getNativeAlpha(): Float {
    // Platform alpha runs from 0 to 255, so 128 reads back as about 0.502.
    return alpha / 255.0f
}

fun Paint.getNativeColor(): Long {
    return Color(color)
}

fun Paint.getNativeStrokeCap(): Int {
    return when (strokeCap) {
        Paint.Cap.BUTT -> StrokeCap.Butt
        Paint.Cap.ROUND -> StrokeCap.Round
        Paint.Cap.SQUARE -> StrokeCap.Square
        else -> StrokeCap.Butt
    }
}

fun Paint.getNativeFilterQuality(): Int {
    // Any non-Low quality written by setFilterQuality reads back as Filtered.
    return if (!isFilterBitmap) FilterQuality.Low else FilterQuality.Filtered
}

fun Paint.getNativeStrokeJoin(): Int {
    return when (strokeJoin) {
        Paint.Join.MITER -> StrokeJoin.Miter
        Paint.Join.BEVEL -> StrokeJoin.Bevel
        Paint.Join.ROUND -> StrokeJoin.Round
        else -> StrokeJoin.Miter
    }
}

fun Paint.getNativeStrokeMiter(): Float {
    return strokeMiter
}

fun makeNativePaint(): Paint {
    // Starts with bitmap filtering on, so getNativeFilterQuality reports Filtered until it is
    // changed.
    return Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}

inline fun Paint.setAlpha(value: Float) {
    // Rounds to the nearest step: 0.5 becomes 127.5 and then 128.
    alpha = round(value * 255.0f).toInt()
}

inline fun Paint.setBlendMode(value: Int) {
    // API 29 and later use BlendModeHelper; older releases fall back to a PorterDuff transfer
    // mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        BlendModeHelper.setBlendMode(this, value)
    } else {
        xfermode = PorterDuffXfermode(value.toPorterDuffMode())
    }
}

inline fun Paint.setColorFilter(value: ComposeColorFilter?) {
    colorFilter = value?.asAndroidColorFilter()
}

inline fun Paint.setColor(value: Long) {
    color = value.toArgb()
}

inline fun Paint.setFilterQuality(value: Int) {
    isFilterBitmap = !FilterQuality.equals(value, FilterQuality.Low)
}

inline fun Paint.setPathEffect(value: PathEffect?) {
    // A non-null effect that is not a PathEffectHolder throws ClassCastException.
    pathEffect = (value as PathEffectHolder?)?.pathEffect()
}

inline fun Paint.setShader(value: android.graphics.Shader?) {
    shader = value
}

inline fun Paint.setStrokeCap(value: Int) {
    strokeCap = with(value) {
        when {
            StrokeCap.isEqual(this, StrokeCap.Square) -> Paint.Cap.SQUARE
            StrokeCap.isEqual(this, StrokeCap.Round) -> Paint.Cap.ROUND
            StrokeCap.isEqual(this, StrokeCap.Butt) -> Paint.Cap.BUTT
            else -> Paint.Cap.BUTT
        }
    }
}

inline fun Paint.setStrokeJoin(value: Int) {
    strokeJoin = with(value) {
        when {
            StrokeJoin.isEqual(this, StrokeJoin.Miter) -> Paint.Join.MITER
            StrokeJoin.isEqual(this, StrokeJoin.Bevel) -> Paint.Join.BEVEL
            StrokeJoin.isEqual(this, StrokeJoin.Round) -> Paint.Join.ROUND
            else -> Paint.Join.MITER
        }
    }
}

inline fun Paint.setStrokeWidth(value: Float) {
    strokeWidth = value
}

inline fun Paint.setStrokeMiter(value: Float) {
    strokeMiter = value
}

inline fun Paint.setStyle(value: Int) {
    // Only Stroke gives STROKE; every other code, including unknown ones, gives FILL.
    style = if (PaintingStyle.valuesEqual(value, PaintingStyle.Stroke)) {
        Paint.Style.STROKE
    } else {
        Paint.Style.FILL
    }
}
