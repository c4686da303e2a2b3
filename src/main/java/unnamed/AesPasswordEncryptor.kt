/*
 * Encrypts bytes with AES-GCM under a key derived from a password by PBKDF2, and builds random
 * passwords. Each encrypt call draws a fresh salt and IV and puts both ahead of the result, so
 * that output plus the password is all that decryption needs.
 */
package unnamed

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.asKotlinRandom

object AesPasswordEncryptor {
    fun encrypt(plainText: ByteArray, password: String): ByteArray {
        // 1. 生成随机盐值（16字节）
        val salt = ByteArray(16)
        SecureRandom().nextBytes(salt)

        // 2. 使用PBKDF2派生密钥
        val key = deriveKey(password, salt)

        // 3. 生成随机IV（12字节适合GCM模式）
        val iv = ByteArray(12)
        SecureRandom().nextBytes(iv)

        // 4. 创建Cipher实例（AES/GCM模式）
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val secretKey = SecretKeySpec(key, "AES")
        // doFinal appends the 128-bit tag, so 10 input bytes give 16 salt + 12 IV + 10 + 16 = 54
        // output bytes.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))

        // 5. 执行加密
        val ciphertext = cipher.doFinal(plainText)

        // 6. 打包结果：盐值 + IV + 密文
        return salt + iv + ciphertext
    }

    fun deriveKey(password: String, salt: ByteArray): ByteArray {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        // 100000 iterations; 128 bits of output gives a 16-byte AES-128 key.
        val spec = PBEKeySpec(password.toCharArray(), salt, 100000, 128)
        return factory.generateSecret(spec).getEncoded()
    }

    fun generateRandomPassword(): String {
        val random = SecureRandom().asKotlinRandom()
        // Length ranges from 5 to 48, since the upper bound of nextInt is exclusive.
        return random.nextInt(5, 49).let { (1..it).map {
            val s = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#\$%^&*()_-+=<>?"
            s[random.nextInt(s.length)]
        }.joinToString("") }
    }
}
