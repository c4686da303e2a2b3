/*
 * Extends BoundarySource to step to the next or previous word boundary, keeping the offset when
 * none exists.
 */
package unnamed

fun BoundarySource.nextBoundary(offset: Int): Int {
    // On a word character, move to the next word start; otherwise move to the next word end.
    val key = if (isWordChar(charAt(offset))) {
        nextWordStart(offset)
    } else {
        nextWordEnd(offset)
    }
    // -1 means no boundary was found
    return key.takeIf { it != -1 } ?: offset
}

fun BoundarySource.previousBoundary(offset: Int): Int {
    val key = if (isPrecedingWordChar(charBefore(offset))) {
        previousWordStart(offset)
    } else {
        previousWordEnd(offset)
    }
    // -1 means no boundary was found
    return key.takeIf { it != -1 } ?: offset
}
