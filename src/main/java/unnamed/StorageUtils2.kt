package unnamed

import android.os.StatFs
import okio.FileSystem
import okio.Path

/** Total size in bytes of the storage holding [directory]; the directory is created if missing. */
fun FileSystem.getTotalSpace(directory: Path): Long {
    with(directory.toFile()) {
        // mkdir creates only the last path segment; StatFs needs a path that exists.
        mkdir()
        absolutePath.let { StatFs(it) }
    }.let {
        return it.blockCountLong * it.blockSizeLong
    }
}
