/*
 * Combines EventSink and ConfigListener into one type for implementers.
 */
package unnamed;

public interface EventSinkConfig extends EventSink, ConfigListener {
}
