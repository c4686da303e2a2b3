/*
 * Unpacks the KnbInfo stored under arg_kb in a navigation Bundle into a typed args object whose
 * one field is non-null. fromBundle sets the Bundle's class loader, confirms by reflection that
 * KnbInfo is Parcelable or Serializable, casts the stored value, and throws
 * IllegalArgumentException when the key is absent or its value is null.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class RAGKBInfoEditNameFragmentArgs(
    val argKb: KnbInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RAGKBInfoEditNameFragmentArgs {
            bundle.classLoader = RAGKBInfoEditNameFragmentArgs::class.java.classLoader
            val __argKb : KnbInfo?
            if (bundle.containsKey("arg_kb")) {
                // The check looks at the KnbInfo class itself, not the stored value, so it passes
                // or fails the same way for every Bundle.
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
            return RAGKBInfoEditNameFragmentArgs(__argKb)
        }
    }
}
