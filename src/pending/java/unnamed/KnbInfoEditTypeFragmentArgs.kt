/*
 * Carries one required KnbInfo argument, read back from a Bundle under the key "arg_kb".
 * fromBundle sets the bundle's class loader, checks that KnbInfo is Parcelable or Serializable,
 * then throws IllegalArgumentException if the key is missing or holds null.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.bd.librag.KnbInfo
import java.io.Serializable

class KnbInfoEditTypeFragmentArgs(
    val argKb: KnbInfo
) : xv5 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KnbInfoEditTypeFragmentArgs {
            // Set before any read, so a Parcelable value stored in the bundle can be rebuilt with
            // this app's classes.
            bundle.classLoader = KnbInfoEditTypeFragmentArgs::class.java.classLoader
            if (bundle.containsKey("arg_kb")) {
                // Runs only when the key exists, and depends only on the KnbInfo type, so it
                // either passes or fails for every bundle alike.
                if (!Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) && !Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                    throw UnsupportedOperationException(KnbInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                val kb = bundle.get("arg_kb") as KnbInfo?
                    ?: throw IllegalArgumentException("Argument \"arg_kb\" is marked as non-null but was passed a null value.")
                return KnbInfoEditTypeFragmentArgs(argKb = kb)
            } else {
                throw IllegalArgumentException("Required argument \"arg_kb\" is missing and does not have an android:defaultValue")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KnbInfoEditTypeFragmentArgs) return false
        if (argKb != other.argKb) return false
        return true
    }

    override fun hashCode(): Int {
        return argKb.hashCode()
    }

    override fun toString(): String {
        return "RAGKBInfoEditTypeFragmentArgs(argKb=$argKb)"
    }
}
