/*
 * Infix operators that widen a Byte to Int before applying and, shl or shr, so byte and int
 * operands can be mixed. Widening sign-extends, so (-1).toByte() and 0xff gives 255; as member
 * extensions they only apply inside this object or where imported from it.
 */
package com.bytedance.giantoslib.common.utils.utils

object BitExtension {

    /*
      and
     */
    infix fun Byte.and(that: Int): Int = this.toInt().and(that)

    infix fun Byte.and(that: Byte): Int = this.toInt().and(that.toInt())

    infix fun Int.and(that: Byte): Int = this.and(that.toInt())

    /*
      shl
     */
    infix fun Byte.shl(that: Int): Int = this.toInt().shl(that)

    infix fun Byte.shl(that: Byte): Int = this.toInt().shl(that.toInt())

    infix fun Int.shl(that: Byte): Int = this.shl(that.toInt())

    /*
      shr
     */
    infix fun Int.shr(that: Byte): Int = this.shr(that.toInt())

}
