/*
 * Exposes assets as two name-keyed maps, one of strings and one of files.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public interface AssetSource {
    Map<String, String> getStrings();

    Map<String, File> getFiles();
}
