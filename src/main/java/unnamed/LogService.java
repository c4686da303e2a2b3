package unnamed;

/**
 * The log sink the privacy components (UPC, Helios, Timon) write to.
 */
public interface LogService {
    boolean isLoggerReady();

    void setDebugMode(boolean isDebug);

    void i(String tag, String message, Throwable throwable);

    void d(String tag, String message, Throwable throwable);

    void w(String tag, String message, Throwable throwable);

    void e(String tag, String message, Throwable throwable);

    void v(String tag, String message, Throwable throwable);
}
