package unnamed;

/**
 * Logging sink taking a tag and content; isDebug reports the debug flag.
 */
public interface Logger18 {
    boolean isDebug();
    void log(String tag, String content);
}
