package unnamed;

/**
 * A Runnable that does nothing
 */
class NoOpRunnable implements Runnable {

    /**
     * Empty body: running it has no effect, so it can be passed wherever a Runnable is required.
     */
    @Override
    public void run() {
    }
}
