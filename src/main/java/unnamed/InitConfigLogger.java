/*
 * Logging contract with five levels, each taking a message and a throwable.
 */
package unnamed;

public interface InitConfigLogger {

    void debug(String message, Throwable e);

    void info(String message, Throwable e);

    void wtf(String message, Throwable e);

    void e(String message, Throwable e);

    void w(String message, Throwable e);

}
