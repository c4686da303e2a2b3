/*
 * Gson-mapped signal definition whose JSON keys use snake_case names. toString serializes the
 * object with a fresh Gson instance on each call, giving keys such as signal_name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class SignalConfig {
    @SerializedName("signal_name")
    public String name;

    @SerializedName("signal_type")
    public int type;

    @SerializedName("signal_scene")
    public List<String> scenes;

    @SerializedName("extra_config")
    public Map<String, String> extraConfig;

    @Override
    public String toString() {
        return new com.google.gson.Gson().toJson(this);
    }
}
