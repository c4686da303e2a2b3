/*
 * Closes any Closeable, but swallows only IOException, so an unchecked exception thrown by close
 * still reaches the caller.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils3 {

    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
