/*
 * Function object that casts its argument to ChannelEntry and returns
 * ChannelHelper.Companion.apply on it; a shared INSTANCE is provided.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ChannelInvoker implements Function1 {
    public static final ChannelInvoker INSTANCE = new ChannelInvoker();

    @Override
    public Object invoke(Object obj) {
        return ChannelHelper.Companion.apply((ChannelEntry) obj);
    }

    public ChannelInvoker() {
    }
}
