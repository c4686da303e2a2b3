/*
 * Function2 adapter that captures ten values at construction and forwards them to
 * RequestHandler2.handle when invoked with a composer and an integer. The Timing constructor
 * argument is not stored.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
public final class BiInvoker implements Function2 {

    public final BrowserState context;
    public final Modifier2 session;
    public final boolean flag;
    public final BrowserNavigator options;
    public final Store2 store;
    public final Function1 loader;
    public final Function1 fallbackLoader;
    public final Function1 handler;
    public final int limit;
    public final int timeout;

    public BiInvoker(BrowserState currentContext, Modifier2 racRef, boolean autoReset, BrowserNavigator racOptions, Store2 store, Function1 someDelegate, Function1 unusedDelegate2, Timing timing, Function1 onLoaded, int contentMaxWidth, int contentMaxHeight) {
        this.context = currentContext;
        this.session = racRef;
        this.flag = autoReset;
        this.options = racOptions;
        this.store = store;
        this.loader = someDelegate;
        this.fallbackLoader = unusedDelegate2;
        this.handler = onLoaded;
        this.limit = contentMaxWidth;
        this.timeout = contentMaxHeight;
    }

    @Override
    public final Object invoke(Object composer, Object realizedResult) {
        return RequestHandler2.handle(context, session, flag, options, store, loader, fallbackLoader, null, handler, limit, timeout, (Composer) composer, (Integer) realizedResult);
    }
}
