/*
 * Collects format items in insertion order, flattening a concatenated structure one level into its
 * items. Other Format kinds are ignored. build wraps the collected list in a new concatenated
 * structure.
 */
package unnamed

public class FormatBuilder<T> {

  private val formats: MutableList<FormatItem<T>> = mutableListOf()

  public fun addFormat(format: Format<T>) {
    when (format) {
      is FormatItem<T> -> formats.add(format)
      is ConcatenatedFormatStructure<T> -> {
        for (formatItem in format.formats) {
          formats.add(formatItem)
        }
      }
    }
  }

  public fun build(): ConcatenatedFormatStructure<T> =
    ConcatenatedFormatStructure<T>(formats)
}
