/*
 * Carries four navigation arguments: an optional KnbInfo, an id string, a from string and a share
 * flag. fromBundle reads them key by key, and any absent key falls back to null, or to false for
 * is_share, matching the constructor defaults.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class KBControllerFragmentArgs(
        val argKb: KnbInfo? = null,
        val argKbId: String? = null,
        val from: String? =null,
        val isShare: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KBControllerFragmentArgs {
            // The class loader is set before reading so the KnbInfo value unpacks with this
            // module's classes.
            bundle.classLoader = KBControllerFragmentArgs::class.java.classLoader
            val kbinfo = if (bundle.containsKey("arg_kb")) {
                // Checked only when arg_kb is present; a KnbInfo that was neither Parcelable nor
                // Serializable would end in UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(KnbInfo::class.java)
                ) {
                    // A stored null yields null.
                    bundle.get("arg_kb") as KnbInfo?
                } else {
                    throw UnsupportedOperationException(
                            KnbInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                null
            }
            val argKbId = if (bundle.containsKey("arg_kb_id")) bundle.getString("arg_kb_id") else null
            val from = if (bundle.containsKey("from")) bundle.getString("from") else null
            return KBControllerFragmentArgs(
                    kbinfo,
                    argKbId,
                    from,
                    if (bundle.containsKey("is_share")) bundle.getBoolean("is_share") else false
            )
        }
    }

}
