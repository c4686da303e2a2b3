/*
 * Implements EventReporter5 without declaring any members of its own.
 */
package unnamed;

public class NoopPlaceholder implements EventReporter5 {
}
