/*
 * Contract for a type that supplies one String value on request.
 */
package unnamed;

public interface Provider2 {
  String getValue();
}
