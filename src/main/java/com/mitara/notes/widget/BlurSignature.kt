/*
 * Glide cache key that tells entries apart by pic alone. equals needs the exact same class and an
 * equal pic, hashCode follows pic, and the disk key receives pic's bytes in Key.CHARSET.
 */
package com.mitara.notes.widget

import com.bumptech.glide.load.Key

import java.security.MessageDigest

class BlurSignature(val pic: String) : Key {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || BlurSignature::class.java != other.javaClass) return false
        val signature = other as BlurSignature
        return pic == signature.pic
    }

    override fun hashCode(): Int = pic.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(pic.toByteArray(Key.CHARSET))
    }
}
