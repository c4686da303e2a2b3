/*
 * Parses numeric strings into primitives or BigDecimal with a fallback default, and formats
 * numbers with DecimalFormat patterns built from a digit count, fixed or optional decimals, and
 * grouping. The shorter format overloads build a pattern with createPatter and hand it to one of
 * three core formatters, for Double, Number and String. The String formatter parses through
 * toBigDecimal and then uses the Number path. mergeFormat adds several string amounts as exact
 * BigDecimal values before formatting, so no floating-point error enters the total.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object AmountUtils {

    /**
     * Parsing goes through BigDecimal, so null or empty input and any parse failure all return
     * defVal instead of throwing.
     */
    fun toDouble(amount: String?, defVal: Double): Double {
        var result = defVal
        if (!TextUtils.isEmpty(amount)) {
            try {
                val BigDecimal = BigDecimal(amount!!)
                result = BigDecimal.toDouble()
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * The fraction is dropped, not rounded: "12.9" gives 12.
     */
    fun toInt(amount: String?, def: Int): Int {
        var result = def
        if (!TextUtils.isEmpty(amount)) {
            try {
                val BigDecimal = BigDecimal(amount!!)
                result = BigDecimal.toInt()
            } catch (e: Exception) {
            }
        }
        return result
    }

    fun toFloat(amount: String?, def: Float): Float {
        var result = def
        if (!TextUtils.isEmpty(amount)) {
            try {
                val BigDecimal = BigDecimal(amount!!)
                result = BigDecimal.toFloat()
            } catch (e: Exception) {
            }
        }
        return result
    }

    fun toBigDecimal(amount: String?, def: BigDecimal?): BigDecimal? {
        var result = def
        if (!TextUtils.isEmpty(amount)) {
            try {
                val BigDecimal = BigDecimal(amount!!)
                result = BigDecimal

            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * When cut is set, DOWN truncates toward zero; otherwise HALF_UP rounds. With "0.00", an exact
     * 1.235 gives "1.23" when cut and "1.24" otherwise.
     */
    fun format(number: Double, formatPatter: String, cut: Boolean): String {
        val format = DecimalFormat(formatPatter)
        if (cut) {
            format.roundingMode = RoundingMode.DOWN
        } else {
            format.roundingMode = RoundingMode.HALF_UP
        }
        val s: String = format.format(number)
        return s
    }

    fun format(number: Number?, formatPatter: String, cut: Boolean): String? {
        if (number == null) {
            return null
        }
        val format = DecimalFormat(formatPatter)
        if (cut) {
            format.roundingMode = RoundingMode.DOWN
        } else {
            format.roundingMode = RoundingMode.HALF_UP
        }
        return format.format(number)
    }

    /**
     * A string that cannot be parsed is returned unchanged. Null or empty input also comes back as
     * given, because toBigDecimal then returns the null default.
     */
    fun format(number: String?, formatPatter: String, cut: Boolean): String? {
        val bigDecimal = toBigDecimal(number, null)
        return if (bigDecimal != null) {
            format(bigDecimal, formatPatter, cut)
        } else number
    }

    /**
     * Decimal places use '0', which is always shown, or '#', which is shown only when non-zero.
     * The point is added only when digits is positive. Example: 2 fixed, grouped digits give
     * ",##0.00", and 0 ungrouped digits give "0".
     */
    private fun createPatter(digits: Int, fixedDecimal: Boolean, group: Boolean): String {
        val decimalChar = if (fixedDecimal) '0' else '#'

        val buff = StringBuffer()
        for (i in 0 until digits) {
            if (i == 0) {
                buff.append('.')
            }
            buff.append(decimalChar)
        }
        return buff.insert(0, if (group) ",##0" else "0").toString()
    }


    /**
     * This overload always groups thousands and rounds HALF_UP; the five-argument overload
     * controls both.
     */
    fun format(amount: String?, digits: Int, fixedDecimal: Boolean): String? {
        return format(amount, createPatter(digits, fixedDecimal, true), false)
    }

    fun format(
            amount: String?,
            digits: Int,
            fixedDecimal: Boolean,
            group: Boolean,
            cut: Boolean
    ): String? {
        return format(amount, createPatter(digits, fixedDecimal, group), cut)
    }

    fun format(amount: Double, digits: Int, fixedDecimal: Boolean): String {
        return format(amount, createPatter(digits, fixedDecimal, true), false)
    }

    fun format(amount: Double, digits: Int, fixedDecimal: Boolean, group: Boolean, cut: Boolean): String {
        return format(amount, createPatter(digits, fixedDecimal, group), cut)
    }

    fun format(amount: Number?, digits: Int, fixedDecimal: Boolean): String? {
        return format(amount, createPatter(digits, fixedDecimal, true), false)
    }

    fun format(amount: Number?, digits: Int, fixedDecimal: Boolean, group: Boolean, cut: Boolean): String? {
        return format(amount, createPatter(digits, fixedDecimal, group), cut)
    }

    /**
     * Empty entries are skipped. If every entry is empty, or any entry fails to parse, the result
     * is null. Example: "1.5", "" and "2.25" with 2 fixed digits give "3.75".
     */
    fun mergeFormat(digits: Int, fixedDecimal: Boolean, group: Boolean, cut: Boolean, vararg amounts: String): String? {
        var result: String? = null
        try {
            var total: BigDecimal? = null
            for (amount in amounts) {
                if (!TextUtils.isEmpty(amount)) {
                    if (total == null) {
                        total = BigDecimal(amount)
                    } else {
                        total = total!!.add(BigDecimal(amount))
                    }
                }
            }
            if (total != null) {
                result = format(total, digits, fixedDecimal, group, cut)
            }
        } catch (e: NumberFormatException) {
        }

        return result
    }

    /**
     * Sums the same way as the overload above, but formats the total with grouping and HALF_UP
     * rounding through the Number overload.
     */
    fun mergeFormat(digits: Int, fixedDecimal: Boolean, vararg amounts: String): String? {
        var result: String? = null
        try {
            var total: BigDecimal? = null
            for (amount in amounts) {
                if (!TextUtils.isEmpty(amount)) {
                    if (total == null) {
                        total = BigDecimal(amount)
                    } else {
                        total = total!!.add(BigDecimal(amount))
                    }
                }
            }
            if (total != null) {
                result = format(total, digits, fixedDecimal)
            }
        } catch (e: NumberFormatException) {
        }

        return result
    }
}
