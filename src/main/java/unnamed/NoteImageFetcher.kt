package unnamed

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.FileInputStream
import java.io.InputStream

/**
 * Opens a note's picture for NoteImageLoader: the ImageUri's text is the file's name in the
 * attachment folder (the name the note's <image ... name=...> tag keeps).
 */
class NoteImageFetcher(
    context: Context,
    appHost: LoginStateProvider,
    private val noteImgUri: ImageUri
) : DataFetcher<InputStream> {
    private var stream: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            stream = FileInputStream(AppStorage.getAttachmentFile(noteImgUri.text))
            callback.onDataReady(stream)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    override fun cleanup() {
        stream?.close()
    }

    override fun cancel() {}

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}
