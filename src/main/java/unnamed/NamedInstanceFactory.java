/*
 * Creates settings storage objects keyed by name and caches them in one static map, so every
 * factory instance shares the same cache. createDefault funnels into create with clearing turned
 * off.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

public class NamedInstanceFactory implements ContentProvider2 {
    /**
     * Static, so cached instances outlive any single factory.
     */
    private static final ConcurrentHashMap<String, NamedInstance> sharedPreferencesMap = new ConcurrentHashMap<>();

    @Override
    public SettingsStorage create(@NonNull String name, boolean multiProcess, boolean clearEnabled) {
        // A cached instance is returned as is, so a later call for the same name with different
        // multiProcess or clearEnabled flags still gets the first instance.
        NamedInstance bridge = sharedPreferencesMap.get(name);
        if (bridge != null) {
            return bridge;
        } else {
            NamedInstance bridge2 = new NamedInstance(AppContextHolder.getAppContext(), name, multiProcess, clearEnabled);
            sharedPreferencesMap.put(name, bridge2);
            return bridge2;
        }
    }

    @Override
    public SettingsStorage createDefault(@NonNull String name, boolean multiProcess) {
        return this.create(name, multiProcess, false);
    }
}
