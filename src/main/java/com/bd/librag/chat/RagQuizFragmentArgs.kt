/*
 * Holds an optional id string and an optional KnbInfo and rebuilds them from a Bundle; each absent
 * key simply leaves its field null, so an empty Bundle yields an instance with both fields null.
 */
package com.bd.librag.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.bd.librag.KnbInfo
import java.io.Serializable

data class RagQuizFragmentArgs(

  val argKbId: String? = null,

  val argKb: KnbInfo? = null,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RagQuizFragmentArgs {
      bundle.setClassLoader(RagQuizFragmentArgs::class.java.classLoader)
      val __argKbId : String?
      if (bundle.containsKey("arg_kb_id")) {
        __argKbId = bundle.getString("arg_kb_id")
      } else {
        __argKbId = null
      }
      val __argKb : KnbInfo?
      if (bundle.containsKey("arg_kb")) {
        // The KnbInfo is read with the untyped Bundle.get and cast, which needs KnbInfo to be
        // Parcelable or Serializable; otherwise this throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
          __argKb = bundle.get("arg_kb") as KnbInfo?
        } else {
          throw UnsupportedOperationException(KnbInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __argKb = null
      }
      return RagQuizFragmentArgs(__argKbId, __argKb)
    }
  }
}
