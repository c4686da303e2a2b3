/*
 * Opens a zip file whose entry names and comments are decoded with the given charset; IO errors
 * propagate.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public final class ZipFileUtils {

    public static ZipFile open(File file, Charset charset)
            throws IOException {
        return new ZipFile(file, charset);
    }
}
