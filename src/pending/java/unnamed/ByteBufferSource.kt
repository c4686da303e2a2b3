package unnamed

import coil3.annotation.ExperimentalCoilApi
import java.nio.ByteBuffer

/**
 * An [FetchResult] backed by a [ByteBuffer].
 *
 * @param byteBuffer The ByteBuffer containing the data.
 */
@ExperimentalCoilApi
class ByteBufferSource(
    val byteBuffer: ByteBuffer,
) : FetchResult.Base()
