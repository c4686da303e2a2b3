/*
 * Contract for turning a T into text under the given load options. It may return null.
 */
package unnamed

public interface Formatter2<T> {
  fun format(data: T, options: LoadOptions): String?
}
