/*
 * Inverts a 4x4 float matrix held as sixteen values, writing the inverse into another array and
 * returning whether inversion was possible.
 */
package unnamed

fun FloatArray.invertMatrix(other : FloatArray): Boolean {
    var m00 = this[0]
    var m01 = this[1]
    var m02 = this[2]
    var m03 = this[3]
    var m10 = this[4]
    var m11 = this[5]
    var m12 = this[6]
    var m13 = this[7]
    var m20 = this[8]
    var m21 = this[9]
    var m22 = this[10]
    var m23 = this[11]
    var m30 = this[12]
    var m31 = this[13]
    var m32 = this[14]
    var m33 = this[15]

    // Twelve 2x2 minors, tmp0 to tmp5 from the first eight values and tmp6 to tmp11 from the last
    // eight; each is reused by the determinant and several cofactors.
    var tmp0 = m00 * m11 - m01 * m10
    var tmp1 = m00 * m12 - m02 * m10
    var tmp2 = m00 * m13 - m03 * m10
    var tmp3 = m01 * m12 - m02 * m11
    var tmp4 = m01 * m13 - m03 * m11
    var tmp5 = m02 * m13 - m03 * m12
    var tmp6 = m20 * m31 - m21 * m30
    var tmp7 = m20 * m32 - m22 * m30
    var tmp8 = m20 * m33 - m23 * m30
    var tmp9 = m21 * m32 - m22 * m31
    var tmp10 = m21 * m33 - m23 * m31
    var tmp11 = m22 * m33 - m23 * m32

    // calculate the determinant
    var det = tmp0 * tmp11 - tmp1 * tmp10 + tmp2 * tmp9 + tmp3 * tmp8 - tmp4 * tmp7 + tmp5 * tmp6
    // An exactly zero determinant returns false before other is written, so other keeps its old
    // contents; tiny nonzero values still pass and can give huge entries.
    if (det == 0f) return false
    // Reciprocal taken once so each of the sixteen entries needs only a multiply.
    det = 1 / det

    // Every input was copied into locals before this first write, so passing the receiver itself
    // as other still gives a correct inverse.
    other[0] = (m11 * tmp11 - m12 * tmp10 + m13 * tmp9) * det
    other[1] = (-m01 * tmp11 + m02 * tmp10 - m03 * tmp9) * det
    other[2] = (m31 * tmp5 - m32 * tmp4 + m33 * tmp3) * det
    other[3] = (-m21 * tmp5 + m22 * tmp4 - m23 * tmp3) * det
    other[4] = (-m10 * tmp11 + m12 * tmp8 - m13 * tmp7) * det
    other[5] = (m00 * tmp11 - m02 * tmp8 + m03 * tmp7) * det
    other[6] = (-m30 * tmp5 + m32 * tmp2 - m33 * tmp1) * det
    other[7] = (m20 * tmp5 - m22 * tmp2 + m23 * tmp1) * det
    other[8] = (m10 * tmp10 - m11 * tmp8 + m13 * tmp6) * det
    other[9] = (-m00 * tmp10 + m01 * tmp8 - m03 * tmp6) * det
    other[10] = (m30 * tmp4 - m31 * tmp2 + m33 * tmp0) * det
    other[11] = (-m20 * tmp4 + m21 * tmp2 - m23 * tmp0) * det
    other[12] = (-m10 * tmp9 + m11 * tmp7 - m12 * tmp6) * det
    other[13] = (m00 * tmp9 - m01 * tmp7 + m02 * tmp6) * det
    other[14] = (-m30 * tmp3 + m31 * tmp1 - m32 * tmp0) * det
    other[15] = (m20 * tmp3 - m21 * tmp1 + m22 * tmp0) * det

    return true
}
