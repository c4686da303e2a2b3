/*
 * Parses a text crash report file into its full text, its modification time and a map of native
 * library symbols. The constructor does all the work, reading the file line by line. For each
 * backtrace frame line, it sends any library path under /data/ to a NativeTools lookup. A read
 * failure is reported to CrashReporter instead of being thrown. The getters only return what the
 * constructor stored.
 */
package unnamed;

import com.bytedance.crash.util.NativeTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TombstoneParser {
    private static final Pattern errorPattern = Pattern.compile("(?<===).*?(?===ERROR)");
    private static final Pattern asanSummaryPattern = Pattern.compile("(?<=AddressSanitizer:).*?(?=on)");
    private static final Pattern asanPathPattern = Pattern.compile("(?<=asan/).*?(?=/asan_report)");
    private static final Pattern noReturnPattern = Pattern.compile("__asan_handle_no_return");
    private static final Pattern frameOffsetPattern = Pattern.compile("(?<=\\().*?(?=\\+)");

    private String reportText;
    private long lastModified;
    private String title;
    private String sourceName;
    private final boolean enabled = true;
    /**
     * Keyed by library file name. A later frame with the same name overwrites the earlier entry.
     */
    private final Map<String, String> symbols = new HashMap<>();

    public TombstoneParser(String path) {
        File file = new File(path);
        // A missing or empty file leaves the report text null, lastModified at 0 and symbols
        // empty.
        if (!file.exists() || file.length() == 0) {
            return;
        }

        long modified = file.lastModified();
        lastModified = new Date(modified).getTime();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                // Backtrace frame lines: map each library under /data/ to its NativeTools lookup result
                if (line.startsWith("    #")) {
                    // The pattern captures the text between "(" and the first "+". For example,
                    // "(/data/app/lib/libfoo.so+0x40)" yields "/data/app/lib/libfoo.so".
                    Matcher matcher = frameOffsetPattern.matcher(line);
                    if (matcher.find() && matcher.group(0) != null) {
                        String frame = matcher.group(0) + "\n";
                        if (frame.startsWith("/data/")) {
                            // Trimming removes the appended newline before the name is taken, so
                            // the example path gives "libfoo.so".
                            String name = new File(frame.trim()).getName();
                            String symbol = NativeTools.OooOO0O().OooOO0o(name);
                            if (symbol != null) {
                                symbols.put(name, symbol);
                            } else {
                                // The fallback lookup receives the full frame text, trailing
                                // newline included. Any hit is still stored under the short file
                                // name.
                                String fallbackSymbol = NativeTools.OooOO0O().OooOO0o(frame);
                                if (fallbackSymbol != null) {
                                    symbols.put(name, fallbackSymbol);
                                }
                            }
                        }
                    }
                }

                // Every line, frame lines included, is copied unchanged into the report text.
                builder.append(line + "\n");
            }
            reportText = builder.toString();
        } catch (Throwable e) {
            // If reporting the error itself throws, the reader is closed before rethrowing.
            // Otherwise it is closed after the catch.
            try {
                CrashReporter.getReporter().reportError("NPTH_CATCH", e);
            } catch (Throwable ex) {
                IoUtils2.closeQuietly(reader);
                throw ex;
            }
        }
        IoUtils2.closeQuietly(reader);
    }

    public Map<String, String> getSymbols() {
        return symbols;
    }

    public String getReportText() {
        return reportText;
    }

    /**
     * Returns true whether or not the file was found or read.
     */
    public boolean isValid() {
        return true;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTitle() {
        return title;
    }
}
