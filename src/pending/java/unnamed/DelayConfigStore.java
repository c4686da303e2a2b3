/*
 * Process-wide holder of three string lists and a stepped delay schedule. Each list getter returns
 * the attached PushConfig's list when it is non-empty and otherwise falls back to the locally set
 * copy, so local values act as defaults. Setters ignore input that CollectionUtils2 reports as
 * empty and keep the previous list. getDelayMillis maps a 1-based attempt number to a fixed delay,
 * and isConfigEnabled treats a missing provider as enabled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DelayConfigStore {

    private PushConfig configProvider;

    private List<String> primaryList;
    private List<String> secondaryList;
    private List<String> tertiaryList;

    /**
     * Delays of 2, 5, 10, 30 and 60 minutes in milliseconds, indexed by attempt number minus one.
     */
    private static final long[] DELAY_STEPS_MS = new long[]{
            2 * 60 * 1000L,
            5 * 60 * 1000L,
            10 * 60 * 1000L,
            30 * 60 * 1000L,
            60 * 60 * 1000L
    };

    /**
     * The holder class is initialised on the first getInstance call, which gives lazy creation
     * guarded by JVM class initialisation.
     */
    static class SingletonHolder {
        static DelayConfigStore instance = new DelayConfigStore();
    }

    private DelayConfigStore() {
        primaryList = new ArrayList<>();
        secondaryList = new ArrayList<>();
        tertiaryList = new ArrayList<>();
    }

    public static DelayConfigStore getInstance() {
        return SingletonHolder.instance;
    }

    public void setPrimaryList(List<String> configs) {
        // Empty input returns early, so these setters can replace a list but never clear it.
        if (CollectionUtils2.isEmpty(configs)) {
            return;
        }
        // The elements are copied into the held list, so later changes to the caller's list object
        // do not affect it.
        primaryList.clear();
        primaryList.addAll(configs);
    }

    public void setSecondaryList(List<String> configs) {
        if (CollectionUtils2.isEmpty(configs)) {
            return;
        }
        secondaryList.clear();
        secondaryList.addAll(configs);
    }

    public void setTertiaryList(List<String> configs) {
        if (CollectionUtils2.isEmpty(configs)) {
            return;
        }
        tertiaryList.clear();
        tertiaryList.addAll(configs);
    }

    List<String> getPrimaryList() {
        // The provider is queried once for the check and again for the value that is returned.
        if (configProvider == null || CollectionUtils2.isEmpty(configProvider.getPrimaryList())) {
            return primaryList;
        }
        return configProvider.getPrimaryList();
    }

    List<String> getSecondaryList() {
        if (configProvider == null || CollectionUtils2.isEmpty(configProvider.getSecondaryList())) {
            return secondaryList;
        }
        return configProvider.getSecondaryList();
    }

    List<String> getTertiaryList() {
        if (configProvider == null || CollectionUtils2.isEmpty(configProvider.getTertiaryList())) {
            return tertiaryList;
        }
        return configProvider.getTertiaryList();
    }

    long getDelayMillis(int index) {
        // Example: index 1 gives 120000 ms, index 3 gives 600000 ms, index 0 or below gives 0, and
        // index 6 or above stays at 3600000 ms.
        int step = index - 1;
        if (step < 0) {
            return 0L;
        }
        if (step >= DELAY_STEPS_MS.length) {
            return DELAY_STEPS_MS[DELAY_STEPS_MS.length - 1];
        }
        return DELAY_STEPS_MS[step];
    }

    public void setConfigProvider(PushConfig config) {
        this.configProvider = config;
    }

    boolean isConfigEnabled() {
        // A null provider counts as enabled.
        return configProvider == null || configProvider.isEnabled();
    }
}
