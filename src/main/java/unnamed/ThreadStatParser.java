/*
 * Reads one thread's stat entry under proc/self/task and turns it into a ThreadCpuSnapshot holding
 * a leading number, a name and a CPU time. parseFile always starts from a new snapshot, while
 * parseStat can fill one the caller passes in.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;

public class ThreadStatParser extends ProcStatCollector {

    public ThreadStatParser(long tid) {
        super("proc/self/task/" + tid + "/stat");
    }

    @Override
    protected CpuSample parseFile(File file) {
        return parseStat(file, null);
    }

    protected CpuSample parseStat(File file, ThreadCpuSnapshot out) {
        BufferedReader reader = FileReaders.openReader(file);
        if (reader == null) {
            return null;
        }

        ThreadCpuSnapshot info = out;
        String[] array;
        String[] trimEmptyValues;
        String line;
        try {
            try {
                line = reader.readLine();
                if (line == null || line.isEmpty()) {
                    return info;
                }
                line = line.trim();
                // The text before the first separator is split on "(" into the number and the
                // name, and the rest is split on single spaces into the remaining fields.
                String pidStr = line.substring(0, line.indexOf(separator)).trim();
                line = line.substring(line.indexOf(separator) + 1, line.length()).trim();
                array = pidStr.split("\\(");
                trimEmptyValues = line.split(" ");

                // With no "(" in the head or fewer than 15 remaining fields, info is returned
                // unchanged, which is null when no snapshot was passed in.
                if (array.length > 1 && trimEmptyValues.length > 14) {
                    if (info == null) {
                        info = new ThreadCpuSnapshot();
                    }
                    info.setPid(Integer.parseInt(array[0].trim()));
                    info.setProcessName(array[1].trim());
                    // Tokens 11 and 12 of the remainder are summed and scaled by 10; for example,
                    // 30 and 12 give a CPU time of 420.
                    info.setCpuTime(10 * (Integer.parseInt(trimEmptyValues[11]) + Integer.parseInt(trimEmptyValues[12])));
                    return info;
                }
            } catch (final Exception e) {
                WatsonLog.error(Log.getStackTraceString(e));
            }
        } catch (Throwable ignored) {
            // any other failure still yields what was parsed so far
        } finally {
            FileReaders.closeQuietly(reader);
        }

        return info;
    }
}
