package unnamed

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/**
 * Glide loader that turns a ImageUri into an InputStream through NoteImageFetcher.
 */
class NoteImageLoader(private val context: Context) : ModelLoader<ImageUri, InputStream> {

    /**
     * Throws ClassCastException on construction if the application context is not a LoginStateProvider.
     */
    private val appHost = context.applicationContext as LoginStateProvider

    override fun buildLoadData(
        noteImgUri: ImageUri,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // The uri itself is the cache key, so its equality decides cache hits; width, height and
        // options are ignored.
        return ModelLoader.LoadData(ObjectKey(noteImgUri), NoteImageFetcher(context, appHost, noteImgUri))
    }

    override fun handles(noteImgUri: ImageUri): Boolean {
        // Claims every ImageUri.
        return true
    }

    class ContextFactory(private val context: Context) : ModelLoaderFactory<ImageUri, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageUri, InputStream> {
            return NoteImageLoader(context)
        }

        override fun teardown() {
        }
    }

}
