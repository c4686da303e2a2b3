/*
 * Maps four cf9 tile mode constants to Shader.TileMode. The fourth uses a decal helper on Android
 * API 31 and above, and both that case on older versions and any other value fall back to CLAMP.
 */
package unnamed

import android.graphics.Shader
import android.os.Build

fun cf9.toTileMode(): Shader.TileMode {
    return when (this) {
        cf9.OooO00o.OooO00o() -> Shader.TileMode.CLAMP
        cf9.OooO00o.OooO0Oo() -> Shader.TileMode.REPEAT
        cf9.OooO00o.OooO0OO() -> Shader.TileMode.MIRROR
        cf9.OooO00o.OooO0O0() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ShaderTileModeImpl31.decalTileMode()
            } else {
                Shader.TileMode.CLAMP
            }
        }
        else -> Shader.TileMode.CLAMP
    }
}
