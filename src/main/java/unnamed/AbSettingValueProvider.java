package unnamed;

import java.lang.reflect.Type;

/**
 * Values of AB parameters that the app supplies itself (the "setting" source of
 * AbExperimentManager.getValue); a key it doesn't know gives defaultValue.
 */
public interface AbSettingValueProvider {
    <T> T getValue(String key, Type type, T defaultValue);
}
