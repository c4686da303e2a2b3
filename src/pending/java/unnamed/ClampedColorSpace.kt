package unnamed

/**
 * An XYZ color space in which every component is bounded to [-2, 2]. The min/max getters and all
 * conversions use the same bounds.
 */
class ClampedColorSpace(name: String, id: Int) : ColorSpace(
        name, ColorModel.Xyz, id
) {
    override fun getMinValue(component: Int) = -2.0f

    override fun getMaxValue(component: Int) = 2.0f

    /**
     * Only x, y and z are clamped; alpha passes through unchanged.
     */
    override fun xyzaToColor(x: Float, y: Float, z: Float, a: Float, colorSpace: ColorSpace): Color {
        val cx = clampComponent(x, -2.0f, 2.0f)
        val cy = clampComponent(y, -2.0f, 2.0f)
        val cz = clampComponent(z, -2.0f, 2.0f)
        return Color(cx, cy, cz, a, colorSpace)
    }

    /**
     * For example, 3.5f becomes 2.0f and -7f becomes -2.0f. NaN fails both comparisons and is
     * returned unchanged.
     */
    private fun clampComponent(component: Float, min: Float, max: Float): Float {
        if (component < min) return min
        return if (component > max) max else component
    }

    /**
     * v2 is ignored. Raw bits are packed, so -0.0f and 0.0f give different results.
     */
    override fun toXy(v0: Float, v1: Float, v2: Float): Long {
        val cx = clampComponent(v0, -2.0f, 2.0f)
        val cy = clampComponent(v1, -2.0f, 2.0f)
        // Packs x into the high 32 bits and y into the low 32 bits
        return (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    override fun toZ(v0: Float, v1: Float, v2: Float): Float = clampComponent(v2, -2.0f, 2.0f)

    /**
     * fromXyz and toXyz mutate the caller's array and return that same array.
     */
    override fun fromXyz(v: FloatArray) = clampVectorInPlace(v)

    override fun toXyz(v: FloatArray) = clampVectorInPlace(v)

    /**
     * Clamps the first three components in `v` to `[-2.0..2.0]`, in place.
     *
     * @param v The array of floats containing the vector to clamp
     */
    private fun clampVectorInPlace(v: FloatArray): FloatArray {
        v[0] = clampComponent(v[0], -2.0f, 2.0f)
        v[1] = clampComponent(v[1], -2.0f, 2.0f)
        v[2] = clampComponent(v[2], -2.0f, 2.0f)
        return v
    }
}
