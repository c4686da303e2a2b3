/*
 * Holds Compose transition settings marked @Immutable, with value equality and a readable
 * toString. The slide and changeSize constructor arguments are not stored. Their properties read
 * null on every instance, so they compare equal across all instances and always print as null.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class TransitionData constructor(
    val fade: FadeSpec? = null,
    slide: StableMarker? = null,
    changeSize: ChangeSizeSpec? = null,
    val scale: ScaleSpec? = null,
    val isHold: Boolean = false,
    val effectsMap: Map<Any?, Any?> = emptyMap()
) {
    val slide: StableMarker?
        get() = null

    val changeSize: ChangeSizeSpec?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitionData) return false

        if (fade != other.fade) return false
        if (slide != other.slide) return false
        if (changeSize != other.changeSize) return false
        if (scale != other.scale) return false
        if (isHold != other.isHold) return false
        if (effectsMap != other.effectsMap) return false

        return true
    }

    /**
     * The hash uses only fade, scale, isHold and effectsMap, with a null fade or scale counting as
     * 0. It stays consistent with equals because slide and changeSize are null everywhere.
     */
    override fun hashCode(): Int {
        var result = fade?.hashCode() ?: 0
        result = 29791 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + isHold.hashCode()
        result = 31 * result + effectsMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransitionData(fade=$fade, slide=$slide, changeSize=$changeSize, scale=$scale, hold=$isHold, effectsMap=$effectsMap)"
    }
}
