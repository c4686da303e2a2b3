package unnamed;

import org.json.JSONObject;

/**
 * Exposes two separate JSON objects, info and data, for the crash reporter.
 */
public interface CrashInfoProvider {

    JSONObject getInfoJson();

    JSONObject getDataJson();

}
