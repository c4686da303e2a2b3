package unnamed;

import java.io.File;

/**
 * Writes the report of an uncaught crash that the crash handler passes on: accepts says whether
 * it takes the throwable, dispose writes it under the crash's id.
 */
public interface CrashDisposer {
    boolean accepts(Throwable throwable);

    void dispose(long timeStamp, Thread thread, Throwable throwable, String crashId, File root,
                 String customLog, boolean fromDart);
}
