/*
 * Declares private ImageExtras keys, each built with a default value, and exposes typed read-only
 * properties on ImageRequest and LoadOptions that read them. Every getter hands its receiver and
 * one key to ExtrasAccess.fromRequest or fromOptions. Only the allowRgb565 and bitmapConfig keys
 * are also published on the key companion, letting other code refer to them.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ColorSpace
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle

private val transformationsKey: ImageExtras.Key<List<Transformation>> = ImageExtras.Key(emptyList())

private val transitionFactoryKey = ImageExtras.Key(Transition.Factory.NONE)

/**
 * Bitmap config and color space defaults are computed once by BitmapDefaults when this file's
 * top-level values initialize.
 */
private val bitmapConfigKey: ImageExtras.Key<Bitmap.Config> = ImageExtras.Key(BitmapDefaults.defaultBitmapConfig())

private val colorSpaceKey: ImageExtras.Key<ColorSpace> = ImageExtras.Key(BitmapDefaults.defaultColorSpace())

private val premultipliedAlphaKey = ImageExtras.Key(true)

/**
 * Defaults to null, which is why the lifecycle getter is nullable.
 */
private val lifecycleKey: ImageExtras.Key<Lifecycle?> = ImageExtras.Key(null)

private val allowConversionToBitmapKey = ImageExtras.Key(true)

private val allowHardwareKey = ImageExtras.Key(true)

private val allowRgb565Key = ImageExtras.Key(false)

/**
 * ColorSpace exists from API 26, so this getter carries that requirement; its type is nullable
 * though the key's is not.
 */
@get:RequiresApi(26)
val LoadOptions.colorSpace: ColorSpace?
    get() = ExtrasAccess.fromOptions(this, colorSpaceKey)

val ImageRequest.allowConversionToBitmap: Boolean
    get() = ExtrasAccess.fromRequest(this, allowConversionToBitmapKey)

val ImageRequest.allowHardware: Boolean
    get() = ExtrasAccess.fromRequest(this, allowHardwareKey)

val ImageExtras.Key.Companion.allowRgb565: ImageExtras.Key<Boolean>
    get() = allowRgb565Key

val ImageRequest.allowRgb565: Boolean
    get() = ExtrasAccess.fromRequest(this, allowRgb565Key)

val ImageExtras.Key.Companion.bitmapConfig: ImageExtras.Key<Bitmap.Config>
    get() = bitmapConfigKey

val LoadOptions.allowRgb565: Boolean
    get() = ExtrasAccess.fromOptions(this, allowRgb565Key)

val ImageRequest.bitmapConfig: Bitmap.Config
    get() = ExtrasAccess.fromRequest(this, bitmapConfigKey)

val LoadOptions.bitmapConfig: Bitmap.Config
    get() = ExtrasAccess.fromOptions(this, bitmapConfigKey)

val ImageRequest.lifecycle: Lifecycle?
    get() = ExtrasAccess.fromRequest(this, lifecycleKey)

val LoadOptions.premultipliedAlpha: Boolean
    get() = ExtrasAccess.fromOptions(this, premultipliedAlphaKey)

val ImageRequest.transformations: List<Transformation>
    get() = ExtrasAccess.fromRequest(this, transformationsKey)

val ImageRequest.transitionFactory: Transition.Factory
    get() = ExtrasAccess.fromRequest(this, transitionFactoryKey)
