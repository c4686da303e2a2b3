// Stand-in for the web view library's navigator handed to the bridge handlers: its coroutine scope
// and the back/forward state the web view client writes.
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public class BrowserNavigator {
    public boolean canGoBack;
    public boolean canGoForward;
    private CoroutineScope scope;

    public CoroutineScope getScope() {
        return scope;
    }
}
