/*
 * Each public factory validates the lists, computes one transparent-color count and gives that
 * same count to both array builders before building the platform gradient. Both arrays are sized
 * colors.size plus the count, and the shader pairs colors with stops by index, so the builders
 * must agree. On API 26 and later the count is 0 and colors map one to one.
 */
@file:JvmName("GradientShaders")

package unnamed

import android.graphics.Shader
import android.os.Build
import androidx.annotation.VisibleForTesting

/*
 * Creates android.graphics shaders for linear, radial and sweep gradients. Below API 26 every
 * transparent color is replaced by its neighbouring colors with alpha set to 0, and a matching
 * extra stop is inserted for each of them.
 */

/**
 * Create an android.graphics.Shader for a linear gradient with transparency on APIs < 26.
 */
fun createLinearGradient(
    from: Long,
    to: Long,
    colors: List<hq0>,
    colorStops: List<Float>?,
    tileMode: Int
): Shader {
    // Throws IllegalArgumentException before any array is allocated when the lists are
    // inconsistent.
    checkColorStops(colors, colorStops)
    // Computed once and reused so both builders expand by the same number of slots.
    val numTransparentColors = countTransparentColors(colors)
    return android.graphics.LinearGradient(
        qb6.OooOOO0(from),
        qb6.OooOOO(from),
        qb6.OooOOO0(to),
        qb6.OooOOO(to),
        buildColors(colors, numTransparentColors),
        buildColorStops(colorStops, colors, numTransparentColors),
        ib.OooO00o(tileMode)
    )
}

/**
 * Create an android.graphics.Shader for a radial gradient with transparency on APIs < 26.
 */
fun createRadialGradient(
    center: Long,
    radius: Float,
    colors: List<hq0>,
    colorStops: List<Float>?,
    tileMode: Int
): Shader {
    checkColorStops(colors, colorStops)
    val numTransparentColors = countTransparentColors(colors)
    return android.graphics.RadialGradient(
        qb6.OooOOO0(center),
        qb6.OooOOO(center),
        radius,
        buildColors(colors, numTransparentColors),
        buildColorStops(colorStops, colors, numTransparentColors),
        ib.OooO00o(tileMode)
    )
}

/**
 * Create an android.graphics.Shader for a sweep gradient with transparency on APIs < 26.
 */
fun createSweepGradient(
    center: Long,
    colors: List<hq0>,
    colorStops: List<Float>?
): Shader {
    // SweepGradient takes no tile mode, so only the center, colors and stops are passed.
    checkColorStops(colors, colorStops)
    val numTransparentColors = countTransparentColors(colors)
    return android.graphics.SweepGradient(
        qb6.OooOOO0(center),
        qb6.OooOOO(center),
        buildColors(colors, numTransparentColors),
        buildColorStops(colorStops, colors, numTransparentColors)
    )
}

@VisibleForTesting
internal fun countTransparentColors(colors: List<hq0>): Int {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return 0
    }
    var count = 0
    // Only interior indices are counted, since a transparent first or last color is replaced by
    // one entry, not two; with two colors the range is empty.
    for (i in 1 until colors.lastIndex) {
        // alpha of the color
        if (hq0.OooOOOO(colors[i].OooOo0O()) == 0.0f) {
            count++
        }
    }
    return count
}

@VisibleForTesting
internal fun buildColorStops(
    stops: List<Float>?,
    colors: List<hq0>,
    numTransparentColors: Int
): FloatArray? {
    // With nothing to expand, stops are returned as given; a null result lets the platform space
    // the colors evenly.
    if (numTransparentColors == 0) {
        return stops?.toFloatArray()
    }
    val colorStops = FloatArray(colors.size + numTransparentColors)
    colorStops[0] = stops?.get(0) ?: 0f
    var index = 1
    for (i in 1 until colors.lastIndex) {
        val color = colors[i].OooOo0O()
        // Missing stops default to even spacing: with three colors, index 1 gets 1/2 = 0.5.
        val stopCurrent = stops?.get(i) ?: (i.toFloat() / colors.lastIndex)
        colorStops[index++] = stopCurrent
        // The stop is written twice so both alpha-0 neighbours sit at the same position; for red,
        // transparent, blue with no stops this yields 0, 0.5, 0.5, 1 against colors red, red at
        // alpha 0, blue at alpha 0, blue.
        if (hq0.OooOOOO(color) == 0.0f) {
            colorStops[index++] = stopCurrent
        }
    }
    colorStops[index] = stops?.get(colors.lastIndex) ?: 1f
    return colorStops
}

@VisibleForTesting
internal fun buildColors(
    colors: List<hq0>,
    numTransparentColors: Int
): IntArray {
    // countTransparentColors returns 0 on these versions, so no expansion is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return IntArray(colors.size) { index ->
            jq0.OooO0oO(colors[index].OooOo0O())
        }
    }
    val buffer = IntArray(colors.size + numTransparentColors)
    var index = 0

    val lastColorIndex = colors.lastIndex
    for (i in colors.indices) {
        val color = colors[i].OooOo0O()
        if (hq0.OooOOOO(color) == 0.0f) {
            // neighbouring colors with alpha set to 0
            if (i == 0) {
                // A transparent first color has no left neighbour, so it takes the second color
                // and fills one slot.
                buffer[index++] = jq0.OooO0oO(hq0.OooOO0o(colors[1].OooOo0O(), 0f, 0f, 0f, 0f, 14, null))
            } else if (i == lastColorIndex) {
                buffer[index++] = jq0.OooO0oO(hq0.OooOO0o(colors[i - 1].OooOo0O(), 0f, 0f, 0f, 0f, 14, null))
            } else {
                // An interior transparent color fills two slots, left neighbour then right,
                // matching the duplicated stop in buildColorStops.
                buffer[index++] = jq0.OooO0oO(hq0.OooOO0o(colors[i - 1].OooOo0O(), 0f, 0f, 0f, 0f, 14, null))
                buffer[index++] = jq0.OooO0oO(hq0.OooOO0o(colors[i + 1].OooOo0O(), 0f, 0f, 0f, 0f, 14, null))
            }
        } else {
            buffer[index++] = jq0.OooO0oO(color)
        }
    }
    return buffer
}

private fun checkColorStops(colors: List<hq0>, colorStops: List<Float>?) {
    if (colorStops == null) {
        require(colors.size >= 2) {
            "colors must have length of at least 2 if colorStops is omitted."
        }
    } else {
        require(colors.size == colorStops.size) {
            "colors and colorStops arguments must have equal length."
        }
    }
}
