/*
 * Converts between the Compose ImageBitmap and android.graphics.Bitmap. createBitmap wraps a new
 * platform bitmap in AndroidBitmapImage, and asAndroidBitmap unwraps that type only. The two
 * config mappers translate pixel formats, allowing the float and hardware formats only from API
 * 26.
 */
package unnamed

import android.graphics.Bitmap
import android.util.DisplayMetrics
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.colorspace.ColorSpace

/**
 * From API 26 creation goes through BitmapFactoryApi26, which receives colorSpace. Below that,
 * colorSpace is ignored and alpha is set on the bitmap after it is made.
 */
fun createBitmap(width: Int, height: Int, config: ImageBitmapConfig, hasAlpha: Boolean, colorSpace: ColorSpace): ImageBitmap = if (android.os.Build.VERSION.SDK_INT >= 26) AndroidBitmapImage(
    BitmapFactoryApi26.createBitmap(
        width,
        height,
        config,
        hasAlpha,
        colorSpace
    )
) else AndroidBitmapImage(
    Bitmap.createBitmap(
        null as DisplayMetrics?,
        width,
        height,
        config.toAndroidConfig()
    ).also { it.setHasAlpha(hasAlpha) }
)

fun ImageBitmap.asAndroidBitmap(): android.graphics.Bitmap {
    // Throws for any ImageBitmap not backed by AndroidBitmapImage.
    return if (this is AndroidBitmapImage) this.bitmap else throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")
}

fun android.graphics.Bitmap.asImageBitmap(): ImageBitmap =
    AndroidBitmapImage(this)

fun ImageBitmapConfig.toAndroidConfig(): android.graphics.Bitmap.Config = when {
    this == ImageBitmapConfig.Argb8888 -> android.graphics.Bitmap.Config.ARGB_8888
    this == ImageBitmapConfig.Alpha8 -> android.graphics.Bitmap.Config.ALPHA_8
    this == ImageBitmapConfig.Rgb565 -> android.graphics.Bitmap.Config.RGB_565
    // F16 and Gpu map to RGBA_F16 and HARDWARE only from API 26; before that, and for any
    // unmatched config, the result is ARGB_8888.
    android.os.Build.VERSION.SDK_INT >= 26 && this == ImageBitmapConfig.F16 -> android.graphics.Bitmap.Config.RGBA_F16
    android.os.Build.VERSION.SDK_INT >= 26 && this == ImageBitmapConfig.Gpu -> android.graphics.Bitmap.Config.HARDWARE
    else -> android.graphics.Bitmap.Config.ARGB_8888
}

fun android.graphics.Bitmap.Config.toImageConfig(): ImageBitmapConfig = when (this) {
    android.graphics.Bitmap.Config.ALPHA_8 -> ImageBitmapConfig.Alpha8
    android.graphics.Bitmap.Config.RGB_565 -> ImageBitmapConfig.Rgb565
    // ARGB_4444 has no Compose counterpart here, so a round trip through toImageConfig and
    // toAndroidConfig turns it into ARGB_8888.
    android.graphics.Bitmap.Config.ARGB_4444 -> ImageBitmapConfig.Argb8888
    android.graphics.Bitmap.Config.RGBA_F16 ->  if (android.os.Build.VERSION.SDK_INT >= 26) ImageBitmapConfig.F16 else ImageBitmapConfig.Argb8888
    android.graphics.Bitmap.Config.HARDWARE -> if (android.os.Build.VERSION.SDK_INT >= 26) ImageBitmapConfig.Gpu else ImageBitmapConfig.Argb8888
    else -> ImageBitmapConfig.Argb8888
}
