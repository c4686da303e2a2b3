package unnamed

import android.os.Build
import kotlin.jvm.JvmField

/**
 * Provides information about the device read from the [Build] and [android.os.Build.VERSION] properties.
 */
object DeviceInfo {
    @JvmField
    val brand: String = Build.BRAND

    @JvmField
    val model: String = Build.MODEL

    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT

    @JvmField
    val release: String = Build.VERSION.RELEASE
}
