/*
 * Holds the navigation arguments for a mode-switch screen and rebuilds them from a Bundle, falling
 * back to null, null and mode 1 for absent keys.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.bd.librag.KnbInfo
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ModeSwitchFragmentArgs(
    val argKb: KnbInfo?=null,
    val argKbId: String?=null,
    val argMode: Int = 1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): ModeSwitchFragmentArgs {
            // The class loader is set before reading so that the bundle can unparcel KnbInfo
            // values.
            __bundle.setClassLoader(ModeSwitchFragmentArgs::class.java.getClassLoader())
            var __arg_kb : KnbInfo? = null
            if (__bundle.containsKey("arg_kb")) {
                // If KnbInfo is neither Parcelable nor Serializable, a present arg_kb key makes
                // the method throw instead of casting.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    __arg_kb = __bundle.get("arg_kb") as KnbInfo?
                } else {
                    throw UnsupportedOperationException(KnbInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            var __arg_kb_id : String? = null
            if (__bundle.containsKey("arg_kb_id")) {
                __arg_kb_id = __bundle.getString("arg_kb_id")
            }
            var __arg_mode : Int = 1
            // containsKey is checked first because getInt returns 0 for a missing key, which would
            // override the default of 1.
            if (__bundle.containsKey("arg_mode")) {
                __arg_mode = __bundle.getInt("arg_mode")
            }
            return ModeSwitchFragmentArgs(__arg_kb, __arg_kb_id, __arg_mode)
        }
    }
}
