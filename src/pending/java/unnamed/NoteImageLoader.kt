package unnamed

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/**
 * Glide loader that turns a NoteImageUri into an InputStream through NoteImageFetcher.
 */
class NoteImageLoader(private val context: Context) : ModelLoader<NoteImageUri, InputStream> {

    /**
     * Throws ClassCastException on construction if the application context is not a LoginState.
     */
    private val appHost = context.applicationContext as LoginState

    override fun buildLoadData(
        noteImgUri: NoteImageUri,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // The uri itself is the cache key, so its equality decides cache hits; width, height and
        // options are ignored.
        return ModelLoader.LoadData(ObjectKey(noteImgUri), NoteImageFetcher(context, appHost, noteImgUri))
    }

    override fun handles(noteImgUri: NoteImageUri): Boolean {
        // Claims every NoteImageUri.
        return true
    }

    class ContextFactory(private val context: Context) : ModelLoaderFactory<NoteImageUri, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<NoteImageUri, InputStream> {
            return NoteImageLoader(context)
        }

        override fun teardown() {
        }
    }

}
