package unnamed

/**
 * Represents an action with an id, a label and an icon resource.
 */
class Action(val id: String, val label: String, val iconRes: Int) {

  /** Optional additional detail of the action. */
  var detail: String? = null

  /** Returns a human-readable string representation of the action. */
  override fun toString(): String = "Action(id=$id, label=$label, iconRes=$iconRes)"

  /**
   * Returns whether or not the given object is equal to this object. Objects are considered equal if
   * their id, label and icon resource are equal.
   */
  override fun equals(other: Any?): Boolean {
    // detail is not compared, so actions that differ only in detail are equal.
    if (this === other) {
      return true
    }
    if (other !is Action) {
      return false
    }
    if (id != other.id) {
      return false
    }
    if (label != other.label) {
      return false
    }
    if (iconRes != other.iconRes) {
      return false
    }
    return true
  }

  /** Returns an integer hash code value for this object. */
  override fun hashCode(): Int {
    // Uses the same three fields as equals, so equal actions always get equal hashes.
    var result = id.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + iconRes
    return result
  }
}
