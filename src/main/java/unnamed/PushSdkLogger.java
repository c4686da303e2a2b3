package unnamed;

/**
 * The push SDK's log sink: PushLogFacade writes through one, BDPushLogger and LogAdapter are the two
 * kinds.
 */
public interface PushSdkLogger {
    boolean isEnabled();

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void e(String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
