/*
 * Gives the sign of integers and rounds floating-point values, throwing IllegalArgumentException
 * for NaN. Rounding goes through Math.round, so halves round upward: 2.5 gives 3 and -2.5 gives
 * -2.
 */
package unnamed

import kotlin.SinceKotlin

public fun Int.sign(): Int {
   return Integer.signum(this)
}

public fun Long.sign(): Int {
   return java.lang.Long.signum(this)
}

@SinceKotlin("1.2")
public fun Double.roundToInt(): Int {
   if (this.isNaN()) {
      throw IllegalArgumentException("Cannot round NaN value.")
   }
   // Values outside the Int range clamp to its ends, so 3e9 gives Int.MAX_VALUE.
   return if (this > Int.MAX_VALUE) Int.MAX_VALUE
   else if (this < Int.MIN_VALUE) Int.MIN_VALUE
   else Math.round(this).toInt()
}

@SinceKotlin("1.2")
public fun Float.roundToInt(): Int {
   if (this.isNaN()) {
      throw IllegalArgumentException("Cannot round NaN value.")
   }
   return Math.round(this)
}

@SinceKotlin("1.2")
public fun Float.roundToLong(): Long {
   return this.toDouble().roundToLong()
}

@SinceKotlin("1.2")
public fun Double.roundToLong(): Long {
   if (this.isNaN()) {
      throw IllegalArgumentException("Cannot round NaN value.")
   }
   return Math.round(this)
}
