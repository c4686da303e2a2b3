/*
 * Encrypts bytes with AES in GCM mode under a key stretched from a password by PBKDF2, and
 * separately builds random strings. encrypt draws a fresh random 16-byte salt and 12-byte IV,
 * passes the salt to deriveKey for a 16-byte key, and returns salt, IV and ciphertext joined in
 * that order. To read the result back, split it at offsets 16 and 28 and call deriveKey again with
 * the same password and the stored salt.
 */
package unnamed

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.asKotlinRandom

object AesGcmEncryptor {

    /** 加密 **/
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The output is 28 + plainText.size + 16 bytes because GCM appends a 16-byte tag; for example,
     * 10 plaintext bytes give 16 + 12 + 26 = 54 bytes.
     */
    fun encrypt(plainText: ByteArray, password: String): ByteArray {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = deriveKey(password, salt)

        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val secretKeySpec = SecretKeySpec(key, "AES")
        // 128 is the tag length in bits, which is the 16 bytes that doFinal adds after the
        // ciphertext.
        val spec = GCMParameterSpec(128, iv)

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, spec)
        val cipherText = cipher.doFinal(plainText)

        // 结果拼接 salt + iv + cipherText
        return salt + iv + cipherText
    }

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveKey(password: String, salt: ByteArray): ByteArray {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        // 100,000 iterations with a key length of 128 bits, so encoded yields 16 bytes and the
        // cipher runs as AES-128.
        val spec = PBEKeySpec(password.toCharArray(), salt, 100_000, 128)
        return factory.generateSecret(spec).encoded
    }

    // 随机字符串
    @JvmStatic
    fun randomString(): String {
        val random = SecureRandom().asKotlinRandom()
        // The upper bound of nextInt is exclusive, so the length is from 5 to 48.
        val maxLength = random.nextInt(5, 49)
        val maxNB = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_-+=<>?"
        // Each character is picked independently and uniformly from maxNB.
        val conv = List(maxLength){
            random.nextInt(maxNB.length )
        }.map { maxNB[it] }.joinToString("")
        return conv
    }

}
