/*
 * Contract for an object that reports enabled, ready and loading states and can be reset.
 */
package unnamed;

public interface StatusFlags {
    boolean isEnabled();

    boolean isReady();

    boolean isLoading();

    void reset();
}
