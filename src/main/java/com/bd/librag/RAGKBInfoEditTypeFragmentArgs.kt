/*
 * Extracts a required, non-null KnbInfo from the arg_kb entry of a navigation Bundle and returns
 * it as a typed args object. The Bundle's class loader is set first, then the class is checked for
 * Parcelable or Serializable before the value is read and cast.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class RAGKBInfoEditTypeFragmentArgs(
    val argKb: KnbInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RAGKBInfoEditTypeFragmentArgs {
            bundle.classLoader = RAGKBInfoEditTypeFragmentArgs::class.java.classLoader
            val __argKb : KnbInfo?
            if (bundle.containsKey("arg_kb")) {
                if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    __argKb = bundle.get("arg_kb") as KnbInfo?
                } else {
                    throw UnsupportedOperationException(KnbInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null fails here, separately from the
                // missing-key failure below; both throw IllegalArgumentException.
                if (__argKb == null) {
                    throw IllegalArgumentException("Argument \"arg_kb\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"arg_kb\" is missing and does not have an android:defaultValue")
            }
            return RAGKBInfoEditTypeFragmentArgs(__argKb)
        }
    }
}
