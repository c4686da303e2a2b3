/*
 * Streams the file on the IO dispatcher through a 1024-byte buffer into an MD5 digest, then
 * renders the 16 digest bytes as a 32-character lowercase hex string.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun computeFileMd5(file: File): String = withContext(Dispatchers.IO) {
    FileInputStream(file).use { input ->
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(1024)
        var bytesRead: Int
        while (input.read(buffer).also { bytesRead = it } != -1) {
            digest.update(buffer, 0, bytesRead)
        }
        val hashBytes = digest.digest()
        val builder = StringBuilder()
        for (byte in hashBytes) {
            // Adding 0x100 forces three hex digits so substring(1) keeps leading zeros; byte 0x0a
            // gives "10a", then "0a".
            builder.append(Integer.toHexString(0x100 + (byte.toInt() and 0xff)).substring(1))
        }
        builder.toString()
    }
}
