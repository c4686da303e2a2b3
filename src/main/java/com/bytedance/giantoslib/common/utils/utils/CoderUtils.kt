/*
 * Encodes strings to Base64 or to a lowercase hexadecimal MD5 digest. toMD5 hashes the string's
 * bytes and hands the digest to toHex, which writes two hex digits per byte. toHex uses the byte
 * helpers declared at the bottom of the object, which widen a Byte to Int so the bit operators
 * accept byte operands.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object CoderUtils {

    fun toBASE64(string: String?): String? {
        // Null input gives null; the bytes come from Kotlin's default UTF-8 encoding, and NO_WRAP
        // keeps the output on one line.
        return string?.toByteArray()?.let { String(Base64.encode(it, Base64.NO_WRAP)) }
    }

    /**
     * A missing MD5 provider becomes a RuntimeException; the 16-byte digest yields a 32-character
     * string.
     */
    fun toMD5(string: String): String? {
        val md5 = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("md5")
        }

        val results: ByteArray? = md5?.digest(string.toByteArray())

        return toHex(results)
    }

    private fun toHex(results: ByteArray?): String? {
        if (results == null) {
            return null
        }
        val resultSb = StringBuilder()
        for (i in results.indices) {
            // shr sign-extends, so the 0xf mask is needed: byte 0xAB (-85) shifts to -6, whose low
            // nibble is 0xa; low takes 0xb, and forDigit writes "ab".
            val high = (results[i].shr(4) and 0xf)
            val low = (results[i] and 0xf)
            resultSb.append(Character.forDigit(high, 16))
            resultSb.append(Character.forDigit(low, 16))
        }
        return resultSb.toString()
    }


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
    infix fun Byte.shr(that: Int): Int = this.toInt().shr(that)
}
