/*
 * Single-method contract for testing a slice of a character sequence, bounded by start and end
 * indices.
 */
package unnamed;

public interface CharRangeMatcher {
  boolean matches(CharSequence input, int start, int end);
}
