package unnamed;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;

/**
 * Per-request options the app's network helpers pass with a call.
 */
public class RequestContext extends BaseRequestContext {
}
