/*
 * Singleton that holds the batch-collect endpoints and a shared on/off flag. initUrls turns each
 * base URL into a batch endpoint once, and getCollectUrls serves DefaultCollectUrls.items until
 * that has happened. updateState records one boolean per key and recomputes the flag from all
 * recorded values. getIntervalForIndex turns a 1-based attempt number into a wait in milliseconds
 * from a fixed table.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CollectUrlManager {

    private List<String> urls;

    /**
     * Waits of 2, 5, 10, 30 and 60 minutes, in milliseconds; getIntervalForIndex clamps to the
     * last entry.
     */
    private final static long[] intervals = new long[]{
            2 * 60 * 1000,
            5 * 60 * 1000,
            10 * 60 * 1000,
            30 * 60 * 1000,
            60 * 60 * 1000
    };
    private final ConcurrentHashMap<String, Boolean> states = new ConcurrentHashMap<>();
    private volatile boolean enabled = true;

    /**
     * Only the host survives: scheme, port, path and query are dropped, and the scheme is forced
     * to https. Strings that are not valid URLs are printed and skipped, so the result can be
     * shorter than the input.
     */
    private static List<String> buildBatchUrls(List<String> baseList) {
        List<String> res = new LinkedList<>();
        for (String urlStr : baseList) {
            try {
                URL url = new URL(urlStr);
                String b = "https://" + url.getHost();
                res.add(b + "/monitor/collect/batch/");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    private CollectUrlManager() {
    }

    public static CollectUrlManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    long getMinInterval() {
        return 5;
    }

    /**
     * Falls back to DefaultCollectUrls.items until initUrls has stored a non-empty list.
     */
    List<String> getCollectUrls() {
        if (CollectionUtils3.isEmpty(urls)) {
            return DefaultCollectUrls.items;
        }
        return urls;
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * Index 0 or below gives 0, index 1 gives 120000 (2 minutes), and index 5 or higher gives
     * 3600000 (60 minutes).
     */
    long getIntervalForIndex(int index) {
        index = index - 1;
        if (index < 0) {
            return 0;
        }
        if (index >= intervals.length) {
            return intervals[intervals.length - 1];
        }
        return intervals[index];
    }

    /**
     * A key keeps its latest value, so enabled stays true while any key holds true. For example
     * A=true then B=false leaves it true, and a later A=false turns it off.
     */
    public void updateState(String key, boolean state) {
        states.put(key, state);
        boolean enabled = false;
        for (Boolean state1 : states.values()) {
            if (state1) {
                enabled = true;
                break;
            }
        }
        this.enabled = enabled;
    }

    /**
     * Only the first non-empty list takes effect. Later lists are ignored, and a null or empty
     * list leaves the current URLs unchanged.
     */
    public void initUrls(String aid, List<String> list) {
        if (!CollectionUtils3.isEmpty(list)) {
            if (CollectionUtils3.isEmpty(urls)) {
                urls = buildBatchUrls(list);
            }
        }
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    static class InstanceHolder {
        static CollectUrlManager INSTANCE = new CollectUrlManager();
    }
}
