/*
 * Declares easing: a factor, a decreasing flag, and progress interpolation.
 */
package unnamed;

/**
 * Easing mode interface.
 *
 */
public interface Easing {
  float getFactor();
  boolean isDecreasing();
  float getInterpolation(float progress);
}
