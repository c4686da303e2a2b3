/*
 * Supplies extra request headers and files, each keyed by name.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public interface RequestExtras {
    Map<String, String> getHeaders();

    Map<String, File> getFiles();
}
