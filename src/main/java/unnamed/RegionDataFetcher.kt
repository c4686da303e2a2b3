package unnamed

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.FileInputStream
import java.io.InputStream

/**
 * Opens the picture of a RegionModel for RegionBitmapDecoder: a content:// path through the
 * content resolver, any other path as a file.
 */
class RegionDataFetcher(private val context: Context, private val model: RegionModel) : DataFetcher<InputStream> {
    private var stream: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            stream = if (model.path.startsWith("content://")) {
                context.contentResolver.openInputStream(Uri.parse(model.path))
            } else {
                FileInputStream(model.path)
            }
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
