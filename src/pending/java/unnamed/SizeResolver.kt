package unnamed

import coil3.size.Size
import kotlin.jvm.JvmField

/** Resolves the [Size] of an image. */
public interface SizeResolver {

    /**
     * Resolve the [Size].
     */
    public suspend fun size(): Size

    /**
     * DEFAULT always resolves to Size.ORIGINAL, so no target size limits the image.
     */
    public companion object {

        /**
         * A [SizeResolver] created for [Size.ORIGINAL].
         */
        @JvmField
        public val DEFAULT: SizeResolver = SizeResolver(Size.ORIGINAL)
    }
}
