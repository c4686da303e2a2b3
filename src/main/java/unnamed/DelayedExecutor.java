package unnamed;

/** Runs tasks after a delay. */
public interface DelayedExecutor {

    /** Runs {@code runnable} after {@code delayMillis}. */
    void postDelayed(Runnable runnable, long delayMillis);
}
