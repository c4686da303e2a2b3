/*
 * Adapts the static ItemHandlerOwner.handleItem to Function1 by passing the owner given at
 * construction along with each invoke argument cast to HandledItem.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ObjectInvoker implements Function1 {
    private final ItemHandlerOwner owner;

    public ObjectInvoker(ItemHandlerOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        // Null passes through; other non-HandledItem types throw ClassCastException.
        return ItemHandlerOwner.handleItem(this.owner, (HandledItem) obj);
    }
}
