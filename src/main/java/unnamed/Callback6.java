package unnamed;

/**
 * Single callback with no arguments, so completion carries no result or error.
 */
public interface Callback6
{
    void onComplete();
}
