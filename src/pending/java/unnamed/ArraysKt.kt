package unnamed

import kotlin.collections.Iterable
import kotlin.jvm.JvmName

/** Copies the [startIndex] until [endIndex] range of this array into [destination] starting at [destinationOffset]. */
@SinceKotlin("1.3")
public fun CharArray.copyInto(
    destination: CharArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
): CharArray {
    // This overload has no default arguments, unlike the other copyInto overloads, so callers pass
    // all three indices. startIndex 2 and endIndex 5 copy three chars into destination at
    // destinationOffset through destinationOffset + 2, so destination needs room for
    // destinationOffset + (endIndex - startIndex) elements.
    return ArrayOperations.copyInto(this, destination, destinationOffset, startIndex, endIndex)
}

@PublishedApi
@SinceKotlin("1.3")
@JvmName("contentDeepEquals")
internal infix fun <T> Array<out T>?.contentDeepEquals(other: Array<out T>?): Boolean {
    return ArrayEquality.contentDeepEquals(this, other)
}

/** Returns a [List] wrapper over this array. */
public fun IntArray.asList(): List<Int> = ArrayOperations.asList(this)

/** Returns a [List] wrapper over this array. */
public fun Array<Any?>.asList(): List<Any> = ArrayOperations.asList(this)

/** Looks up [element] within the [fromIndex] until [toIndex] range of the array. */
fun FloatArray.indexOf(element: Float, fromIndex: Int = 0, toIndex: Int = size): Int =
    ArrayOperations.indexOf(this, element, fromIndex, toIndex)

/** Copies the [startIndex] until [endIndex] range of this array into [destination] starting at [destinationOffset]. */
@SinceKotlin("1.3")
public fun ByteArray.copyInto(
    destination: ByteArray,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = this.size
): ByteArray {
    // With every default in place, the whole array is copied to the start of destination. A 4-byte
    // source with destinationOffset 2 needs a destination at least 6 long.
    return ArrayOperations.copyInto(this, destination, destinationOffset, startIndex, endIndex)
}

/** Copies the [startIndex] until [endIndex] range of this array into [destination] starting at [destinationOffset]. */
@SinceKotlin("1.3")
public fun FloatArray.copyInto(
    destination: FloatArray,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = this.size
): FloatArray {
    // endIndex is exclusive: endIndex = size copies through the last element, and startIndex equal
    // to endIndex copies nothing.
    return ArrayOperations.copyInto(this, destination, destinationOffset, startIndex, endIndex)
}

/** Copies the [startIndex] until [endIndex] range of this array into [destination] starting at [destinationOffset]. */
@SinceKotlin("1.3")
public fun IntArray.copyInto(
    destination: IntArray,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = this.size
): IntArray {
    // A source of 1, 2, 3, 4, 5 with startIndex 1, endIndex 4 and destinationOffset 0 leaves
    // destination starting with 2, 3, 4.
    return ArrayOperations.copyInto(this, destination, destinationOffset, startIndex, endIndex)
}

/** Copies the [startIndex] until [endIndex] range of this array into [destination] starting at [destinationOffset]. */
@SinceKotlin("1.3")
public fun LongArray.copyInto(
    destination: LongArray,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = this.size
): LongArray {
    // The number of elements copied is endIndex - startIndex, so the defaults 0 and size copy all
    // of them.
    return ArrayOperations.copyInto(this, destination, destinationOffset, startIndex, endIndex)
}

/** Copies the [startIndex] until [endIndex] range of this array into [destination] starting at [destinationOffset]. */
@SinceKotlin("1.3")
public fun Array<Any?>.copyInto(
    destination: Array<Any?>,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = this.size
): Array<Any?> {
    // Array is invariant, so this overload accepts only an Array<Any?> for both receiver and
    // destination. An Array<String> does not match it.
    return ArrayOperations.copyInto(this, destination, destinationOffset, startIndex, endIndex)
}

/** Returns new array which is a copy of the specified range of the original array. */
@PublishedApi
@SinceKotlin("1.3")
@JvmName("copyOfRange")
internal fun ByteArray.copyOfRange(fromIndex: Int, toIndex: Int): ByteArray {
    // This shares the JVM name copyOfRange with the Array<Any?> overload below. The two differ in
    // parameter type on the JVM, so they do not clash. As a @PublishedApi function, its signature
    // is binary API for inline callers.
    return ArrayOperations.copyOfRange(this, fromIndex, toIndex)
}

/** Fills the whole array or part of it with the specified value, between the specified [fromIndex] (inclusive) and
 * the specified [toIndex] (exclusive).
 */
fun Array<Any?>.fill(element: Any?, fromIndex: Int = 0, toIndex: Int = size): Unit = ArrayOperations.fill(this, element, fromIndex, toIndex)

/** Returns new array which is a copy of the specified range of the original array. */
@PublishedApi
@SinceKotlin("1.3")
@JvmName("copyOfRange")
internal fun Array<Any?>.copyOfRange(fromIndex: Int, toIndex: Int): Array<Any?> {
    // Like the copyInto overload above, this matches only Array<Any?> receivers, because Array is
    // invariant.
    return ArrayOperations.copyOfRange(this, fromIndex, toIndex)
}

/** Fills the whole array or part of it with the specified value, between the specified [fromIndex] (inclusive) and
 * the specified [toIndex] (exclusive).
 */
fun IntArray.fill(element: Int, fromIndex: Int = 0, toIndex: Int = size): Unit = ArrayOperations.fill(this, element, fromIndex, toIndex)

/** Fills the whole array or part of it with the specified value, between the specified [fromIndex] (inclusive) and
 * the specified [toIndex] (exclusive).
 */
fun FloatArray.fill(element: Float, fromIndex: Int = 0, toIndex: Int = size): Unit = ArrayOperations.fill(this, element, fromIndex, toIndex)

/** Fills the whole array or part of it with the specified value, between the specified [fromIndex] (inclusive) and
 * the specified [toIndex] (exclusive).
 */
fun LongArray.fill(element: Long, fromIndex: Int = 0, toIndex: Int = size): Unit = ArrayOperations.fill(this, element, fromIndex, toIndex)

/** Returns an array containing all elements of the original array and then the given [elements]. */
operator fun ByteArray.plus(elements: ByteArray): ByteArray = ArrayOperations.plus(this, elements)

/** Returns an array containing all elements of the original array and then the given [elements]. */
operator fun FloatArray.plus(elements: FloatArray): FloatArray = ArrayOperations.plus(this, elements)

/** Returns a copy of this array resized to [newSize]. */
fun IntArray.copyOf(newSize: Int): IntArray = ArrayOperations.copyOf(this, newSize)

/** Sorts the specified range of the array in-place with the given [comparator]. */
fun <T> Array<out T>.sortWith(comparator: Comparator<in T>, fromIndex: Int, toIndex: Int) = ArrayOperations.sortWith(this, comparator, fromIndex, toIndex)

/** Returns an array containing all elements of the original array and then the given [elements]. */
operator fun <T> Array<out T>.plus(elements: Array<out T>): Array<out T> = ArrayOperations.plus(this, elements)

/** Returns an array containing all elements of the original array and then the given [elements]. */
operator fun IntArray.plus(elements: IntArray): IntArray = ArrayOperations.plus(this, elements)

/** Returns an array containing all elements of the original array and then the given [elements]. */
operator fun LongArray.plus(elements: LongArray): LongArray = ArrayOperations.plus(this, elements)

/** Returns an array containing all elements of the original array and then the given [element]. */
operator fun <T> Array<out T>.plus(element: T): Array<out T> = ArrayOperations.plus(this, element)

/** Returns an array containing all elements of the original array and then the given [elements]. */
operator fun BooleanArray.plus(elements: BooleanArray): BooleanArray = ArrayOperations.plus(this, elements)

/** Sorts the given range of the array. */
fun FloatArray.sort(fromIndex: Int, toIndex: Int) = ArrayOperations.sort(this, fromIndex, toIndex)

/** Sorts the given range of the array. */
fun LongArray.sort(fromIndex: Int, toIndex: Int) = ArrayOperations.sort(this, fromIndex, toIndex)

/** Sorts the given range of the array. */
fun IntArray.sort(fromIndex: Int, toIndex: Int) = ArrayOperations.sort(this, fromIndex, toIndex)

/** Sorts the array. */
fun <T> Array<out T>.sort() = ArrayOperations.sort(this)

/** Converts primitive array to Array of boxed primitive elements. */
fun LongArray.toTypedArray(): Array<Long> = ArrayOperations.toTypedArray(this)

/** Converts primitive array to Array of boxed primitive elements. */
fun FloatArray.toTypedArray(): Array<Float> = ArrayOperations.toTypedArray(this)

/** Converts primitive array to Array of boxed primitive elements. */
fun BooleanArray.toTypedArray(): Array<Boolean> = ArrayOperations.toTypedArray(this)

/** Converts primitive array to Array of boxed primitive elements. */
fun IntArray.toTypedArray(): Array<Int> = ArrayOperations.toTypedArray(this)

/** Creates an [Iterable] instance that wraps the original collection returning its elements when being iterated. */
fun DoubleArray.asIterable(): Iterable<Double> = ArraysBase.asIterable(this)

/** Creates an [Iterable] instance that wraps the original collection returning its elements when being iterated. */
fun IntArray.asIterable(): Iterable<Int> = ArraysBase.asIterable(this)

/** Creates an [Iterable] instance that wraps the original collection returning its elements when being iterated. */
fun LongArray.asIterable(): Iterable<Long> = ArraysBase.asIterable(this)

/** Creates an [Iterable] instance that wraps the original collection returning its elements when being iterated. */
fun <T> Array<out T>.asIterable(): Iterable<T> = ArraysBase.asIterable(this)

/** Creates a [Sequence] instance that wraps the original collection returning its elements when being iterated. */
fun <T> Array<out T>.asSequence(): Sequence<T> = ArraysBase.asSequence(this)

/** Returns `true` if [element] is found in the collection. */
operator fun ByteArray.contains(element: Byte): Boolean = ArraysBase.contains(this, element)

/** Returns `true` if [element] is found in the collection. */
operator fun IntArray.contains(element: Int): Boolean = ArraysBase.contains(this, element)

/** Returns `true` if [element] is found in the collection. */
operator fun LongArray.contains(element: Long): Boolean = ArraysBase.contains(this, element)

/** Returns `true` if [element] is found in the array. */
operator fun Array<out Any?>.contains(element: Any?): Boolean = ArraysBase.contains(this, element)

/** Returns `true` if [element] is found in the collection. */
operator fun ShortArray.contains(element: Short): Boolean = ArraysBase.contains(this, element)

/** Returns a [List] containing all elements of the original collection. */
fun IntArray.toList(): List<Int> = ArraysBase.toList(this)

/** Returns a [List] containing all elements of the original collection. */
fun <T> Array<out T>.toList(): List<T> = ArraysBase.toList(this)

/** Returns a list containing last [n] elements. */
fun <T> Array<out T>.takeLast(n: Int): List<T> = ArraysBase.takeLast(this, n)

/** Returns the single element, or throws an exception if the array is empty or has more than one element. */
fun <T> Array<out T>.single(): T = ArraysBase.single(this)

/** Returns first element. */
fun <T> Array<out T>.first(): T = ArraysBase.first(this)

/** Returns a list containing the results of applying the given [transform] function
 * to each element in the original array.
 */
fun <T, R> Array<out T>.map(transform: (T) -> R): List<R> = ArraysBase.map(this, transform)

/** Returns index of the given [element] or -1 if the [element] is not contained in the array. */
fun <T> Array<out T>.indexOf(element: T): Int = ArraysBase.indexOf(this, element)

/** Returns last element, or `null` if the array is empty. */
fun <T> Array<out T>.lastOrNull(): T? = ArraysBase.lastOrNull(this)

/** Returns the largest element or throws an exception if the array is empty. */
@SinceKotlin("1.7")
@JvmName("maxOrThrow")
fun IntArray.max(): Int = ArraysBase.maxOrThrow(this)

/** Returns the largest element or `null` if there are no elements. */
@SinceKotlin("1.4")
fun IntArray.maxOrNull(): Int? = ArraysBase.maxOrNull(this)

/** Returns the smallest element or `null` if there are no elements. */
@SinceKotlin("1.4")
fun IntArray.minOrNull(): Int? = ArraysBase.minOrNull(this)

/** Returns the smallest element or throws an exception if the array is empty. */
@SinceKotlin("1.7")
@JvmName("minOrThrow")
fun IntArray.min(): Int = ArraysBase.minOrThrow(this)

/** Returns the single element, or throws an exception if the array is empty or has more than one element. */
fun CharArray.single(): Char = ArraysBase.single(this)

/** Returns a list of all elements sorted according to the given [comparator]. */
fun <T> Array<out T>.sortedWith(comparator: Comparator<in T>): List<T> = ArraysBase.sortedWith(this, comparator)

/** Sorts the specified range of the array in-place. */
@SinceKotlin("1.4")
fun IntArray.sortRange(fromIndex: Int, toIndex: Int) = ArraysBase.sortRange(this, fromIndex, toIndex)

/** Returns the largest element or `null` if there are no elements. */
fun <T> Array<out T>.maxOrNull(): T? = ArraysBase.maxOrNull(this)

/** Sorts the specified range of the array in-place. */
@SinceKotlin("1.4")
fun LongArray.sortRange(fromIndex: Int, toIndex: Int) = ArraysBase.sortRange(this, fromIndex, toIndex)

/** Returns the sum of all elements in the array. */
fun IntArray.sum(): Int = ArraysBase.sum(this)

/** Returns a [List] containing all elements of the original array. */
fun CharArray.toList(): List<Char> = ArraysBase.toList(this)

/** Returns a [List] containing all elements of the original array. */
fun ByteArray.toList(): List<Byte> {
    // The result is a List<Byte>, so each element is held boxed rather than as a primitive byte.
    return ArraysBase.toList(this)
}

/** Returns a [List] containing all elements of the original array. */
fun DoubleArray.toList(): List<Double> = ArraysBase.toList(this)

/** Returns a [MutableList] filled with all elements of this array. */
fun <T> Array<out T>.toMutableList(): MutableList<T> = ArraysBase.toMutableList(this)

/** Returns a [List] containing all elements of the original array. */
fun FloatArray.toList(): List<Float> = ArraysBase.toList(this)

/** Returns a [MutableList] filled with all elements of this array. */
fun IntArray.toMutableList(): MutableList<Int> = ArraysBase.toMutableList(this)

/** Returns a [List] containing all elements of the original array. */
fun LongArray.toList(): List<Long> = ArraysBase.toList(this)

/** Sorts the specified range of the array in-place. */
@SinceKotlin("1.4")
fun FloatArray.sortRange(fromIndex: Int, toIndex: Int) = ArraysBase.sortRange(this, fromIndex, toIndex)

/** Returns a [List] containing all elements of the original array. */
fun ShortArray.toList(): List<Short> = ArraysBase.toList(this)

/** Returns a [List] containing all elements of the original array. */
fun BooleanArray.toList(): List<Boolean> = ArraysBase.toList(this)

/** Returns a list of the elements selected by the given [range]. */
fun <T> Array<out T>.filter(range: IndexRange): List<T> = ArraysBase.filter(this, range)

/** Returns a list of all elements of this array followed by the given [elements]. */
operator fun <T> Array<out T>.plus(elements: Iterable<T>): List<T> = ArraysBase.plus(this, elements)

/** Returns a [Set] of all elements. */
fun <T> Array<out T>.toSet(): Set<T> = ArraysBase.toSet(this)

/** Returns a [List] built from the elements of this array. */
fun IntArray.toIntList(): List<Int> = ArraysBase.toIntList(this)

/** Returns an [Iterable] over the elements of this array. */
fun <T> Array<out T>.toIterable(): Iterable<T> = ArraysBase.toIterable(this)

/** Returns a list built from this array and the given [elements] array. */
fun <T> Array<out T>.plusArray(elements: Array<out T>): List<T> = ArraysBase.plusArray(this, elements)

/** Returns a list of the non-null elements of this array. */
fun <T> Array<out T>.filterNotNull(): List<T> = ArraysBase.filterNotNull(this)

/** Returns a random element from this array. */
fun <T> Array<out T>.random(): T = ArraysBase.random(this)

/** Creates an [Iterable] instance that wraps the original collection returning its elements when being iterated. */
fun FloatArray.asIterable(): Iterable<Float> = ArraysBase.asIterable(this)

/** Returns the range of indexes of this array. */
fun <T> Array<out T>.indexRange(): IndexRange = ArraysBase.indexRange(this)

/** Returns the last index of this array. */
fun FloatArray.lastIndex(): Int = ArraysBase.lastIndex(this)

/** Returns the last index of this array. */
fun IntArray.lastIndex(): Int = ArraysBase.lastIndex(this)

/** Returns the last index of this array. */
fun LongArray.lastIndex(): Int = ArraysBase.lastIndex(this)

/** Returns an element at the given [index] or `null` if the [index]
 * is out of bounds of this collection.
 */
fun <T> Array<out T>.getOrNull(index: Int): T? = ArraysBase.getOrNull(this, index)

/** Returns the number of elements in this collection. */
fun <T> Array<out T>.count(): Int = ArraysBase.count(this)

/** Creates a string from all the elements separated using [separator] and using the given [prefix] and [postfix] if
 * supplied.
 *
 * If the collection could be huge, you can specify a non-negative value of [limit], in which case only the first
 * [limit] elements will be appended, followed by the [truncated] string (which defaults to "...").
 */
fun <T> Array<out T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String = ArraysBase.joinToString(this, separator, prefix, postfix, limit, truncated, transform)

/** Appends the string from all the elements separated using [separator] and using the given [prefix] and [postfix]
 * if supplied.
 *
 * If the collection could be huge, you can specify a non-negative value of [limit], in which case only the first
 * [limit] elements will be appended, followed by the [truncated] string (which defaults to "...").
 */
fun <T, A : Appendable> Array<out T>.joinTo(
    buffer: A,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): A = ArraysBase.joinTo(this, buffer, separator, prefix, postfix, limit, truncated, transform)

/** Returns the single element, or `null` if the array is empty or has more than one element. */
fun <T> Array<out T>.singleOrNull(): T? = ArraysBase.singleOrNull(this)

/** Returns index of the given [element] or -1 if the [element] is not contained in the array. */
fun IntArray.indexOf(element: Int): Int = ArraysBase.indexOf(this, element)

/** Returns the last index of the given [element] in the array. */
fun <T> Array<out T>.lastIndexOf(element: T): Int = ArraysBase.lastIndexOf(this, element)

/** Returns an element at the given [index] or `null` if the [index]
 * is out of bounds of this collection.
 */
fun IntArray.getOrNull(index: Int): Int? = ArraysBase.getOrNull(this, index)

/** Returns the range of indexes of this array. */
fun IntArray.indexRange(): IndexRange = ArraysBase.indexRange(this)
