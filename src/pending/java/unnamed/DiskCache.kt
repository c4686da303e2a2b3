/*
 * Builds a disk cache whose size limit is a fraction of the total space under its directory,
 * clamped between a minimum and a maximum. A directory must be set through setDirectory before
 * build, which otherwise throws. build then passes the computed size, the directory, the file
 * system and the dispatcher to RealDiskCache.
 */
package unnamed

import coil3.disk.RealDiskCache
import kotlinx.coroutines.CoroutineDispatcher
import okio.FileSystem
import okio.Path

/**
 * A disk cache stored in a directory of a [FileSystem].
 */
interface DiskCache {
    class Builder {
        private var maxSize: Long = 0
        private var directory: Path? = null
        private var fileSystem: FileSystem = FileSystemProvider.systemFileSystem
        private var sizePercent: Double = 0.02
        private var minSize: Long = 10L * 1024 * 1024 // 10MB
        private var maxSizeBytes: Long = 250L * 1024 * 1024 // 250MB
        private var dispatcher: CoroutineDispatcher = defaultCacheDispatcher()

        /**
         * Set the directory which contains the cache.
         */
        fun setDirectory(directory: Path): Builder = apply {
            this.directory = directory
        }


        /**
         * Build and return a new [DiskCache] instance.
         */
        fun build(): DiskCache {
            val directory = checkNotNull(directory) { "directory == null" }
            // With the default fraction 0.02, a 100 GB volume gives about 2 GB, which is clamped
            // down to 250 MB. A 200 MB volume gives about 4 MB, which is raised to 10 MB.
            val maxSize = if (sizePercent > 0) {
                try {
                    (sizePercent * getTotalSpace(fileSystem, directory!!))
                        .toLong()
                        .coerceIn(minSize, maxSizeBytes)
                } catch (_: Exception) {
                    // If reading the total space throws, the cache uses the 10 MB minimum instead
                    // of failing the build.
                    minSize
                }
            } else {
                // A fraction of zero or less uses the fixed maxSize field instead of the computed
                // value.
                maxSize
            }
            return RealDiskCache(maxSize, directory, fileSystem, dispatcher)
        }
    }
}
