package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

/** Turns a decoded Bitmap into a BlurDrawable, for requests that ask for one. */
class BlurTranscoder : ResourceTranscoder<Bitmap, BlurDrawable> {
    override fun transcode(toTranscode: Resource<Bitmap>, options: Options): Resource<BlurDrawable> =
        SimpleResource(BlurDrawable(Resources.getSystem(), toTranscode.get()))
}
