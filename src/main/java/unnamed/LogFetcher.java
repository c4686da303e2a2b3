/*
 * Contract for fetching a list of log strings by log name and a flags value.
 */
package unnamed;

import java.util.List;

public interface LogFetcher {
   List<String> fetchLogs(String logName, long flags);
}
