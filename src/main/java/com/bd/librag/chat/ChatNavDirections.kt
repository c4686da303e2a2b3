/*
 * Builds the navigation actions for the chat screens. Each companion factory wraps its arguments
 * in a private NavDirections class. That class's actionId selects the navigation action, and its
 * arguments getter packs the values into a new Bundle under fixed string keys. Callers see only
 * the NavDirections interface, so those key strings are what the destination has to read.
 */
package com.bd.librag.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bd.librag.KnbInfo
import com.bd.librag.R
import java.io.Serializable

class ChatNavDirections private constructor() {
  private data class ActionKbController(
    public val argKb: KnbInfo? = null,
    public val from: String? = null,
    public val isShare: Boolean = false,
    public val argKbId: String? = null,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_kb_controller

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The put method depends on whether KnbInfo implements Parcelable or Serializable, with
        // Parcelable checked first. If KnbInfo is neither, arg_kb is left out of the Bundle
        // entirely.
        if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
          result.putParcelable("arg_kb", this.argKb as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
          result.putSerializable("arg_kb", this.argKb as Serializable?)
        }
        // A null from or argKbId is still written, as a key holding null.
        result.putString("from", this.from)
        result.putBoolean("is_share", this.isShare!!)
        result.putString("arg_kb_id", this.argKbId)
        return result
      }
  }

  private data class ActionQuizRefList(
    public val argQuizId: Long,
    public val argRefTitle: String,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_quiz_ref_list

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("arg_quiz_id", this.argQuizId!!)
        result.putString("arg_ref_title", this.argRefTitle)
        return result
      }
  }

  public companion object {
    public fun actionKbController(
      argKb: KnbInfo? = null,
      from: String? = null,
      isShare: Boolean = false,
      argKbId: String? = null,
    ): NavDirections = ActionKbController(argKb, from, isShare, argKbId)

    /**
     * Both arguments are required here, unlike actionKbController, where every argument has a
     * default.
     */
    public fun actionQuizRefList(argQuizId: Long, argRefTitle: String): NavDirections =
        ActionQuizRefList(argQuizId, argRefTitle)
  }
}
