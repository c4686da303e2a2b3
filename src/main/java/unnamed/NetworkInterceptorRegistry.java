/*
 * Keeps one static, process-wide listener list; getListeners hands back that same list object
 * rather than a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NetworkInterceptorRegistry
{
    private static List<AppEvent2> listeners;
    
    static {
        NetworkInterceptorRegistry.listeners = new ArrayList<AppEvent2>();
    }
    
    public static void addListener(final String s, final AppEvent2 listener) {
        NetworkInterceptorRegistry.listeners.add(listener);
    }
    
    public static List<AppEvent2> getListeners() {
        return NetworkInterceptorRegistry.listeners;
    }
}
