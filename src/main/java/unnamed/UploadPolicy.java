/*
 * Singleton holding upload URL lists and a retry back-off table. Setters copy non-empty input into
 * lists the instance owns. Getters prefer the matching list from a remote HandlerConfig when one
 * is set and non-empty, and otherwise return the local list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class UploadPolicy {

    private List<String> primaryList = new ArrayList<>();
    private List<String> defaultList = new ArrayList<>();
    private List<String> fallbackList = new ArrayList<>();

    /**
     * Back-off per consecutive failure count in milliseconds, indexed by failCount - 1 in
     * getIntervalMillis.
     */
    private static final long[] uploadIntervals = {
            2 * 60 * 1000, // 第1次失败，2分钟后再上报
            5 * 60 * 1000, // 第2次失败，5分钟后再上报
            10 * 60 * 1000, // 第3次失败，10分钟后再上报
            30 * 60 * 1000, // 第4次失败，30分钟后再上报
            60 * 60 * 1000  // 第5次失败，60分钟后再上报
    };

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialization makes that happen once.
     */
    static class SingletonHolder {
        static UploadPolicy INSTANCE = new UploadPolicy();
    }

    public static UploadPolicy getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private HandlerConfig remoteConfig;

    private UploadPolicy() {
    }

    public void setDefaultList(List<String> defaultList) {
        // Input that CollectionUtils3 reports as empty is ignored, keeping the previous entries.
        if (CollectionUtils3.isEmpty(defaultList)) {
            return;
        }

        this.defaultList.clear();
        this.defaultList.addAll(defaultList);
    }

    List<String> getPrimaryList() {

        if (remoteConfig != null && !CollectionUtils3.isEmpty(remoteConfig.getExceptionUrls())) {
            return remoteConfig.getExceptionUrls();
        }

        // Without remote exception URLs this falls back to fallbackList, not primaryList;
        // primaryList backs getSecondaryList.
        return fallbackList;
    }

    List<String> getSecondaryList() {
        if (remoteConfig != null && !CollectionUtils3.isEmpty(remoteConfig.getReportUrlList())) {
            return remoteConfig.getReportUrlList();
        }

        return primaryList;
    }

    long getIntervalMillis(int failCount) {
        // Examples: failCount 1 gives 120000, 3 gives 600000, 0 or less gives 0, and 6 or more
        // stays at the last entry, 3600000.
        int index = failCount - 1;
        if (index < 0) {
            return 0;
        }
        if (index >= uploadIntervals.length) {
            return uploadIntervals[uploadIntervals.length - 1];
        }
        return uploadIntervals[index];
    }

    /**
     * 远程开关，默认开启
     */
    boolean isRemoteSwitchOn() {
        // With no remote config the switch reads as on; otherwise it follows
        // remoteConfig.isEncrypt().
        return remoteConfig == null ? true : remoteConfig.isEncrypt();
    }

    List<String> getDefaultList() {
        if (remoteConfig != null && !CollectionUtils3.isEmpty(remoteConfig.getTraceReportUrls())) {
            return remoteConfig.getTraceReportUrls();
        }
        return defaultList;
    }

    public void setFallbackList(List<String> fallbackList) {
        if (CollectionUtils3.isEmpty(fallbackList)) {
            return;
        }

        this.fallbackList.clear();
        this.fallbackList.addAll(fallbackList);
    }

    public void setPrimaryList(List<String> primaryList) {
        if (CollectionUtils3.isEmpty(primaryList)) {
            return;
        }

        this.primaryList.clear();
        this.primaryList.addAll(primaryList);
    }

    public void setRemoteConfig(HandlerConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

}
