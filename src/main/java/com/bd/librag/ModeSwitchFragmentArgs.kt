/*
 * Rebuilds the mode-switch fragment's arguments from a Bundle, taking each key only when it is
 * present. A missing knowledge-base entry or id stays null, and a missing mode falls back to 1,
 * which matches the constructor default.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ModeSwitchFragmentArgs(
    val argKb: KnbInfo? = null,
    val argKbId: String? = null,
    val argMode: Int = 1,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModeSwitchFragmentArgs = ModeSwitchFragmentArgs(
            if (bundle.containsKey("arg_kb")) {
                // Decided by the KnbInfo class, not the stored value; if KnbInfo implements
                // neither interface, every bundle containing arg_kb throws.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(KnbInfo::class.java)
                ) {
                    bundle.get("arg_kb") as KnbInfo?
                } else {
                    throw UnsupportedOperationException("${KnbInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            },
            if (bundle.containsKey("arg_kb_id")) {
                bundle.getString("arg_kb_id")
            } else {
                null
            },
            if (bundle.containsKey("arg_mode")) {
                bundle.getInt("arg_mode")
            } else {
                1
            }
        )
    }
}
