/*
 * Extension helpers on Uri: one copies the content behind a Uri into a file, and the other
 * rebuilds a query with one parameter replaced.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * 拷贝到当前的文件
 */
@Throws(FileNotFoundException::class)
fun Uri.copyUriToFile(contentResolver: ContentResolver, target: File): Long {
    // Returns the number of bytes copied, or -1 when the resolver gives no stream; use closes both
    // streams, and the target file is overwritten.
    return contentResolver.openInputStream(this)?.use { inputStream ->
        FileOutputStream(target).use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    } ?: -1L
}
/**
 * 重写Query参数
 */
fun Uri.replaceQueryParameter(key: String, value: String): Uri.Builder {
    val uriBuilder = this.buildUpon()
    uriBuilder.clearQuery() // 清除旧的query，然后逐个加回

    // 逐个加回原始Uri的查询参数，要替换的参数使用新值
    for (parameterName in queryParameterNames) {
        // For ?a=1&b=2 with key b and value 3 the result is ?a=1&b=3, and with key c it is
        // ?a=1&b=2&c=3, keeping the original order.
        if (parameterName == key) {
            uriBuilder.appendQueryParameter(parameterName, value) // 添加新的参数值
        } else {
            uriBuilder.appendQueryParameter(parameterName, getQueryParameter(parameterName))
        }
    }

    // 如果原始Uri不包含要替换的参数，则添加
    if (!queryParameterNames.contains(key)) {
        uriBuilder.appendQueryParameter(key, value)
    }

    return uriBuilder
}
