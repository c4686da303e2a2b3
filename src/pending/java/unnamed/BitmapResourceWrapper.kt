/*
 * Adapts a Glide bitmap resource into a resource of WrapperBase. Size and recycling are passed
 * through to the wrapped bitmap resource.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.Resource

class BitmapResourceWrapper(private val bitmapResource: Resource<Bitmap>) : Resource<WrapperBase> {
    override fun get(): WrapperBase {
        // A new WrapperBase is built on every call, around the bitmap the wrapped resource
        // returns.
        return WrapperBase(bitmapResource.get())
    }

    override fun getResourceClass(): Class<WrapperBase> {
        return WrapperBase::class.java
    }

    override fun getSize(): Int {
        return bitmapResource.getSize()
    }

    override fun recycle() {
        bitmapResource.recycle()
    }
}
