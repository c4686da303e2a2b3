/*
 * Finds hot log files in one directory for a time window given in seconds. The filter keeps files
 * whose name matches a fixed pattern, whose embedded numeric timestamp is positive and not after
 * the window end, and whose last-modified time is not before the window start. It returns absolute
 * paths, or null instead of a list when the input or directory is unusable.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogFileFinder implements LogProvider {

    /**
     * Lists the hot log files in the given directory whose name timestamp is not after the end
     * and which were modified no earlier than the start. Both bounds are given in seconds.
     */
    @Override
    public List<String> getLogFiles(Context context, String dirPath, long startSeconds, long endSeconds) {
        // Both bounds become milliseconds, so the filename timestamp and lastModified are compared
        // in milliseconds.
        final long startMillis = startSeconds * 1000L;
        final long endMillis = endSeconds * 1000L;
        // An inverted window returns null rather than an empty list.
        if (startMillis > endMillis) {
            return null;
        } else if (dirPath == null) {
            return null;
        } else {
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                // Group 1 captures the digits after three underscore-separated numeric fields. For
                // example, a name whose captured field is 5000 passes the end check when
                // endSeconds is 5 or more.
                final Pattern pattern = Pattern.compile("^\\d{4}_\\d{2}_\\d{2}_(\\d+)__\\S+__\\S+\\.alog\\.hot$");
                File[] matchedFiles = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File parent, String name) {
                        Matcher matcher = pattern.matcher(name);
                        if (matcher.find() && matcher.groupCount() == 1) {
                            String timestampText;
                            if ((timestampText = matcher.group(1)) == null) {
                                return false;
                            } else {
                                // More digits than a long can hold make parseLong throw
                                // NumberFormatException, which escapes listFiles and this method.
                                long timestamp = Long.parseLong(timestampText);
                                if (timestamp > 0L && timestamp <= endMillis) {
                                    long lastModified;
                                    // lastModified returns 0 when the time cannot be read, so such
                                    // files are rejected.
                                    if ((lastModified = new File(parent, name).lastModified()) > 0L) {
                                        return lastModified >= startMillis;
                                    }
                                    return false;
                                } else {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                });
                ArrayList<String> paths = new ArrayList<>();
                // listFiles returns null on an I/O error, which is passed on as null.
                if (matchedFiles == null) {
                    return null;
                } else {
                    for (File file : matchedFiles) {
                        paths.add(file.getAbsolutePath());
                    }

                    return paths;
                }
            } else {
                // A missing path or a plain file also yields null.
                return null;
            }
        }
    }
}
