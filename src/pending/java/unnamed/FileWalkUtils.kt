package unnamed

import java.io.File

open class FileWalkUtils : FilePathUtils() {
    /**
     * These live in the companion with JvmStatic, so Java callers reach them as static methods of
     * FileWalkUtils. walkBottomUp is walk with BOTTOM_UP fixed.
     */
    companion object {
        /**
         * Gets a sequence for visiting this directory and all its content.
         *
         * @param direction walking direction, top-down or bottom-up.
         *
         * @return [FileTreeWalk] of files and directories which can be visited in specified [direction].
         */
        @JvmStatic
        fun File.walk(direction: FileWalkDirection): FileTreeWalk = FileTreeWalk(this, direction)

        /**
         * Gets a sequence for visiting this directory and all its content in bottom-up order.
         *
         * @return [FileTreeWalk] of files and directories which can be visited bottom-up.
         */
        @JvmStatic
        fun File.walkBottomUp(): FileTreeWalk = walk(FileWalkDirection.BOTTOM_UP)
    }
}
