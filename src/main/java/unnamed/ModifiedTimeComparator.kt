/*
 * Orders files by last-modified time, oldest first; equal times compare as equal.
 */
package unnamed

import java.io.File

internal object ModifiedTimeComparator : Comparator<File> {
    override fun compare(lhs: File, rhs: File): Int {
        return when {
            lhs.lastModified() < rhs.lastModified() -> -1
            lhs.lastModified() == rhs.lastModified() -> 0
            else -> 1
        }
    }
}
