package unnamed;

/**
 * Where LogFacade writes: one method a level, with and without a throwable.
 */
public interface LogSink {
    void d(String tag, String content);

    void e(String tag, String content);

    void i(String tag, String content);

    void w(String tag, String content);

    void e(String tag, String content, Throwable throwable);

    void w(String tag, String content, Throwable throwable);
}
