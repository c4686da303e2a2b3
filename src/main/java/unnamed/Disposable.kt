package unnamed

/**
 * Represents something that can be disposed.
 */
public fun interface Disposable {

    /**
     * Disposes this instance.
     */
    public fun dispose()
}
