/*
 * Logging contract of verbose, info and three short-named methods, each taking a message and a
 * throwable.
 */
package unnamed;

public interface LeveledLogger {

    public void verbose(String s, Throwable throwable);

    public void d(String s, Throwable throwable);

    public void info(String s, Throwable throwable);

    public void w(String s, Throwable throwable);

    public void e(String s, Throwable throwable);
}
