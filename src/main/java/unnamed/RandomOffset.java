/*
 * Fixes, once per class load, a random int from 3600000 up to but not including 7200000.
 */
package unnamed;

public class RandomOffset {

    public static final int randomOffset = (int) (Math.random() * 3600000) + 3600000;
}
