/*
 * Lists the absolute paths of log files in a directory whose names carry a numeric timestamp. A
 * file is kept when that stamp is positive and no later than the range end, and when its
 * last-modified time is at or after the range start. Null is returned for a reversed range, a null
 * or non-directory path, or a failed listing. No matches gives an empty list.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogFileScanner implements LogFileSource {
    @Override
    public List<String> listLogFilesInRange(final Context context, String path, final long seconds1, final long seconds2) {
        // Seconds are scaled to milliseconds to compare against both the name stamp and
        // lastModified.
        final long millis1 = seconds1 * 1000;
        final long millis2 = seconds2 * 1000;

        if (millis1 > millis2) {
            return null;
        }

        if (path == null) {
            return null;
        }

        File directory = new File(path);
        if (!directory.exists() || !directory.isDirectory()) {
            return null;
        }

        // The name must be four, two and two digits joined by underscores, then an underscore and
        // the digits captured as group 1, then two non-space parts each preceded by a double
        // underscore, and finally the .alog.hot suffix.
        final Pattern pattern = Pattern.compile("^\\d{4}_\\d{2}_\\d{2}_(\\d+)__\\S+__\\S+\\.alog\\.hot$");

        File[] logFiles = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                Matcher matcher = pattern.matcher(name);
                if (matcher.find() && matcher.groupCount() == 1) {
                    String group = matcher.group(1);
                    if (group == null) {
                        return false;
                    }
                    long fileTimeMillis = Long.parseLong(group);
                    // Example with a range of 100 to 200 seconds: a name stamp of 150000 passes
                    // this check and 250000 fails. The file must also have been modified at or
                    // after 100000 ms.
                    if (fileTimeMillis <= 0 || fileTimeMillis > millis2) {
                        return false;
                    }
                    long modifiedAt = new File(dir, name).lastModified();
                    return modifiedAt > 0 && modifiedAt >= millis1;
                }
                return false;
            }
        });

        List<String> filePaths = new ArrayList<>();
        // A null listing yields null rather than an empty list.
        if (logFiles == null) {
            return null;
        }
        for (File file : logFiles) {
            filePaths.add(file.getAbsolutePath());
        }
        return filePaths;
    }
}
