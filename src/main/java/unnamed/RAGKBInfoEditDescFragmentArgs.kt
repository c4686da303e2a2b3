/*
 * Navigation arguments carrying one KnbInfo under the bundle key arg_kb. fromBundle checks that
 * the key is present, that KnbInfo is Parcelable or Serializable, and that the stored value is
 * non-null, and throws on any failed check.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.bd.librag.KnbInfo
import java.io.Serializable

data class RAGKBInfoEditDescFragmentArgs(
    val argKb: KnbInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RAGKBInfoEditDescFragmentArgs {
            // Set before reading so the bundle can load the app's own KnbInfo class when it
            // unparcels.
            bundle.classLoader = RAGKBInfoEditDescFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("arg_kb")) {
                throw java.lang.IllegalArgumentException("Required argument \"arg_kb\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) && !Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
                throw java.lang.UnsupportedOperationException(KnbInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A stored value of another type makes this cast throw ClassCastException.
                val argKb = bundle["arg_kb"] as KnbInfo?
                    ?: throw java.lang.IllegalArgumentException("Argument \"arg_kb\" is marked as non-null but was passed a null value.")
                return RAGKBInfoEditDescFragmentArgs(argKb)
            }
        }
    }
}
