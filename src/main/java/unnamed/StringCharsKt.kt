package unnamed

/**
 * Copies this string to the destination CharArray [destination] starting at the given [destinationOffset].
 *
 * @param destination The array to copy string characters into.
 * @param destinationOffset The position in the array to copy characters into.
 */
fun String.copyToCharArray(destination: CharArray, destinationOffset: Int) {
    copyChars(destination, destinationOffset)
}

private fun String.copyChars(
    destination: CharArray,
    destinationOffset: Int
) {
    // Copies all characters. For example, a length 3 string at offset 5 needs a destination of
    // size 8 or more, otherwise it throws.
    toCharArray(destination, destinationOffset, 0, length)
}
