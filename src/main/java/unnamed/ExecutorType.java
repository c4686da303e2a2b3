/*
 * Enumerates four executor kinds; declaration order gives ordinals 0 to 3.
 */
package unnamed;

public enum ExecutorType {
  IO,
  LIGHT_WEIGHT,
  TIME_SENSITIVE,
  CPU
}
