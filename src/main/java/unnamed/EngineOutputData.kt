/*
 * Holds one engine result. Gson maps each property to its snake_case JSON key. The class gives
 * value semantics: equality, hashing and toString all cover scene, code, strategies and hit_rules.
 */
package unnamed

import com.google.gson.annotations.SerializedName

public class EngineOutputData(
  @SerializedName("scene")
  public val scene: String,
  @SerializedName("code")
  public val code: Int = 0,
  @SerializedName("strategies")
  public val strategies: List<String?>?,
  @SerializedName("hit_rules")
  public var hit_rules: List<HitRule?>?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is EngineOutputData) return false

    return (scene == other.scene
      && code == other.code
      && strategies == other.strategies
      && hit_rules == other.hit_rules)
  }

  override fun hashCode(): Int {
    var result = scene.hashCode()
    // Each field folds in as 31 * result + its hash, and a null list counts as 0.
    result = 31 * result + code
    result = 31 * result + (strategies?.hashCode() ?: 0)
    result = 31 * result + (hit_rules?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "EngineOutputData(scene=" + scene + ", code=" + code + ", strategies=" + strategies + ", hit_rules=" + hit_rules + ")"
  }
}
