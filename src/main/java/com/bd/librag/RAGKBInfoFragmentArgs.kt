/*
 * Builds typed arguments from a navigation Bundle: a required KnbInfo under arg_kb and an optional
 * Boolean under arg_is_publish. fromBundle sets the class loader, reads and validates arg_kb as a
 * required non-null value, then reads the flag, which falls back to false when absent.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class RAGKBInfoFragmentArgs(
    val argKb: KnbInfo,
    val argIsPublish: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RAGKBInfoFragmentArgs {
            bundle.classLoader = RAGKBInfoFragmentArgs::class.java.classLoader
            val __argKb : KnbInfo?
            if (bundle.containsKey("arg_kb")) {
                // Checked on the KnbInfo class rather than on the stored value, so the outcome is
                // the same for every Bundle.
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    __argKb = bundle.get("arg_kb") as KnbInfo?
                } else {
                    throw UnsupportedOperationException(KnbInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__argKb == null) {
                    throw IllegalArgumentException("Argument \"arg_kb\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"arg_kb\" is missing and does not have an android:defaultValue")
            }
            val __argIsPublish : Boolean
            // getBoolean also returns false for a key holding a non-Boolean value, so only a
            // stored true yields true.
            if (bundle.containsKey("arg_is_publish")) {
                __argIsPublish = bundle.getBoolean("arg_is_publish")
            } else {
                __argIsPublish = false
            }
            return RAGKBInfoFragmentArgs(__argKb, __argIsPublish)
        }
    }
}
