/*
 * Logger2 that forwards each call to a delegate while holding this instance's lock, so calls from
 * different threads reach the delegate one at a time. The constructor sets the delegate to a
 * NoOpLogWriter.
 */
package unnamed;

public class SyncLogger implements Logger2 {
    /**
     * 同步代理
     */
    private Logger2 logger;

    public SyncLogger() {
        logger = new NoOpLogWriter();
    }

    @Override
    public void debug(String tag) {
        synchronized (this) {
            logger.debug(tag);
        }
    }

    @Override
    public void info(String message) {
        synchronized (this) {
            logger.info(message);
        }
    }

    @Override
    public void error(String message, Throwable tr) {
        synchronized (this) {
            logger.error(message, tr);
        }
    }

}
