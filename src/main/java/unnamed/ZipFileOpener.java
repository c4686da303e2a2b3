/*
 * Opens a java.util.zip.ZipFile at a path, decoding entry names and comments with the given
 * charset.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public final class ZipFileOpener {
    public static java.util.zip.ZipFile open(String path, Charset charset) throws IOException {
        return new java.util.zip.ZipFile(path, charset);
    }
}
