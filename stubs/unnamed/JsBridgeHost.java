// Stand-in for the JS-bridge SDK's host settings: the URL filter (set by
// com.draberen.task.BridgeInitTask) decides which pages may call the bridge.
package unnamed;

public final class JsBridgeHost {
    public static final JsBridgeHost INSTANCE = new JsBridgeHost();

    private BridgeFilterChain<String> urlFilter;

    public void setUrlFilter(BridgeFilterChain<String> urlFilter) {
        this.urlFilter = urlFilter;
    }

    BridgeFilterChain<String> getUrlFilter() {
        return urlFilter;
    }
}
