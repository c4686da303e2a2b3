/*
 * Builds the navigation directions that carry one KnbInfo to three edit screens: description, name
 * and type. Each private data class pairs a fixed action id with a Bundle that is rebuilt every
 * time arguments is read. Callers reach these classes only through the companion factories. The
 * Bundle stores the object under "arg_kb", as Parcelable if KnbInfo implements it, else as
 * Serializable.
 */
package com.bd.librag

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections

class EditKbInfoDirections {
  /**
   * Equality and hashCode come from argKb alone, since actionId is not a constructor property; two
   * directions for the same action with equal KnbInfo compare equal.
   */
  private data class ActionEditKbInfoDesc(
    private val argKb: KnbInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_edit_kb_info_desc

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the KnbInfo class, not on the instance, so once it passes the cast
        // that follows cannot fail; Parcelable wins when KnbInfo implements both.
        if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
          result.putParcelable("arg_kb", this.argKb as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
          result.putSerializable("arg_kb", this.argKb as Serializable)
        } else {
          // This is thrown only when arguments is read, not when the direction is created.
          throw UnsupportedOperationException(KnbInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionEditKbInfoName(
    private val argKb: KnbInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_edit_kb_info_name

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
          result.putParcelable("arg_kb", this.argKb as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
          result.putSerializable("arg_kb", this.argKb as Serializable)
        } else {
          throw UnsupportedOperationException(KnbInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionEditKbInfoType(
    private val argKb: KnbInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_edit_kb_info_type

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(KnbInfo::class.java)) {
          result.putParcelable("arg_kb", this.argKb as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(KnbInfo::class.java)) {
          result.putSerializable("arg_kb", this.argKb as Serializable)
        } else {
          throw UnsupportedOperationException(KnbInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * The factories return the NavDirections interface, which keeps the private classes hidden;
     * each call makes a new object that holds the given KnbInfo reference.
     */
    public fun actionEditKbInfoDesc(argKb: KnbInfo): NavDirections = ActionEditKbInfoDesc(argKb)

    public fun actionEditKbInfoName(argKb: KnbInfo): NavDirections = ActionEditKbInfoName(argKb)

    public fun actionEditKbInfoType(argKb: KnbInfo): NavDirections = ActionEditKbInfoType(argKb)
  }
}
