/*
 * Keeps its formatters after an unchecked cast from Formatter<in T> to Formatter<T>.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
public class CompositeFormatter<T>(formatters: List<Formatter<in T>>) : Formatter<T> {
    private val formatters: List<Formatter<T>> = formatters as List<Formatter<T>>
}
