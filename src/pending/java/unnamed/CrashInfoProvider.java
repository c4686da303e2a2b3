package unnamed;

import org.json.JSONObject;

/**
 * Exposes two separate JSON objects, info and data, on top of the base provider.
 */
public interface CrashInfoProvider extends BaseInfoProvider {

    JSONObject getInfoJson();

    JSONObject getDataJson();

}
