/*
 * Reads three optional arguments from a navigation Bundle: the strings under arg_kb_id and
 * arg_kb_key and a KnbInfo under arg_kb. Each absent key becomes null, and a present key holding
 * null is kept as null rather than rejected.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class RAGRecordFragmentArgs(
    val argKbId: String? = null,
    val argKb: KnbInfo? = null,
    val argKbKey: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RAGRecordFragmentArgs {
            // Set so that a parcelled or serialized KnbInfo is unmarshalled with this app's class
            // loader.
            bundle.classLoader = RAGRecordFragmentArgs::class.java.classLoader
            val __argKbId : String?
            if (bundle.containsKey("arg_kb_id")) {
                __argKbId = bundle.getString("arg_kb_id")
            } else {
                __argKbId = null
            }
            val __argKb : KnbInfo?
            if (bundle.containsKey("arg_kb")) {
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    // The cast accepts null, so an arg_kb entry stored as null passes through
                    // without an error.
                    __argKb = bundle.get("arg_kb") as KnbInfo?
                } else {
                    throw UnsupportedOperationException(KnbInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __argKb = null
            }
            val __argKbKey : String?
            if (bundle.containsKey("arg_kb_key")) {
                __argKbKey = bundle.getString("arg_kb_key")
            } else {
                __argKbKey = null
            }
            return RAGRecordFragmentArgs(__argKbId, __argKb, __argKbKey)
        }
    }
}
