/*
 * Exposes a JVM-static listEntries that forwards its four arguments unchanged to
 * BaseFileListing.listDirectoryEntries and returns its list.
 */
package unnamed

import java.io.IOException
import java.nio.file.Path

class FileListing : BaseFileListing() {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun listEntries(path: Path?, pattern: String?, flags: Int, marker: Any?): List<*> {
            return BaseFileListing.listDirectoryEntries(path, pattern, flags, marker);
        }
    }
}
