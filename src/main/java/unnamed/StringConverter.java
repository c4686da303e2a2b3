/*
 * Single-method contract that maps a source string to a converted string.
 */
package unnamed;

public interface StringConverter {
    String convert(String source);
}
