package unnamed

import android.content.res.AssetFileDescriptor

/**
 * 表示从 URI 获取的资源的 AssetFileDescriptor。
 *
 * @property assetFileDescriptor 文件描述符。
 */
class UriAssetDescriptor(
    private val uri: ConvertedResult,
    val assetFileDescriptor: AssetFileDescriptor,
) : FetchResult.Base()
