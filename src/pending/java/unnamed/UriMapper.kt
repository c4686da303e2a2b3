package unnamed

import android.net.Uri

/**
 * Maps an Android [Uri] to a [ConvertedResult].
 */
class UriMapper : Converter<Uri, ConvertedResult> {
    /**
     * options is ignored. The result depends only on the Uri.
     */
    override fun convert(data: Uri, options: SourceHint): ConvertedResult {
        return data.toConvertedResult()
    }
}
