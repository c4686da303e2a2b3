package unnamed;

/**
 * Reads one file of a directory the crash reporter scans; null skips the file.
 */
public interface FileContentReader {
    String get(String dir, String fileName);
}
