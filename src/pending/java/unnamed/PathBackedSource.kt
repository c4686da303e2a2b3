/*
 * A FileSource whose cached source, path and closed flag are all guarded by one lock. source()
 * opens and caches a buffered reader from path only when no source is held. After close(), both
 * source() and path() throw IllegalStateException.
 */
package unnamed

import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * Prefers the provided BufferedSource and falls back to reading from [path].
 */
internal class PathBackedSource(
    source: BufferedSource,
    fileSystem: FileSystem,
    metadata: FileSource.Metadata?,
) : FileSource {
    private var path: Path? = null
    private val fileSystem: FileSystem = fileSystem
    override val metadata: FileSource.Metadata? = metadata
    private var bufferedSource: BufferedSource? = source
    private var closed: Boolean = false
    private val lock = Any()

    override fun source(): BufferedSource =
        synchronized(lock) {
            checkNotClosed()
            bufferedSource ?: (
                fileSystem().source(path!!)
                    .buffer()
                    .also {
                        bufferedSource = it
                    }
            )
        }

    override fun fileSystem(): FileSystem = fileSystem

    override fun path(): Path? = synchronized(lock) {
        checkNotClosed()
        path
    }

    override fun close() {
        synchronized(lock) {
            closed = true
            // Closing releases the held source quietly and deletes the file at path when one is
            // set.
            bufferedSource?.let(ResourceUtils::closeQuietly)
            path?.let(fileSystem()::delete)
        }
    }

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }
}
