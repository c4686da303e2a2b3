/*
 * Two-way conversion between ComposeColorSpace and android.graphics.ColorSpace, delegating to
 * ColorSpaceConverters; both functions require API 26 (Android O).
 */
package unnamed

import android.os.Build

import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
public fun ComposeColorSpace.asAndroidColorSpace(): android.graphics.ColorSpace = ColorSpaceConverters.toAndroidColorSpace(this)

@RequiresApi(Build.VERSION_CODES.O)
public fun android.graphics.ColorSpace.asComposeColorSpace(): ComposeColorSpace = ColorSpaceConverters.toComposeColorSpace(this)
