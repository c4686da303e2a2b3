/*
 * Builds a typed holder for one required KnbInfo argument, stored under the key arg_kb, out of a
 * navigation Bundle. Its fromBundle first sets the class loader, then checks at runtime that
 * KnbInfo is Parcelable or Serializable, reads the value and throws if the key is missing or holds
 * null.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class RAGKBInfoEditDescFragmentArgs(
    val argKb: KnbInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RAGKBInfoEditDescFragmentArgs {
            // Set before any read so that a parcelled or serialized KnbInfo is rebuilt with this
            // app's class loader.
            bundle.classLoader = RAGKBInfoEditDescFragmentArgs::class.java.classLoader
            val __argKb : KnbInfo?
            if (bundle.containsKey("arg_kb")) {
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
            return RAGKBInfoEditDescFragmentArgs(__argKb)
        }
    }
}
