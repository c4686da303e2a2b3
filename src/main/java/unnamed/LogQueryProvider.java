/*
 * Contract that returns log lines for an aid, given a line count and JSON parameters.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public interface LogQueryProvider extends BackHandlerProvider {

    List<String> queryLines(long aid, long lineCount, JSONObject params);

}
