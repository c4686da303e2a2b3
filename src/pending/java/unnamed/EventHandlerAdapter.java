/*
 * Adapts an EventHandler2 to Mapper: each input is cast to TreeNode2 and handed to
 * EventHandler2.handle.
 */
package unnamed;

class EventHandlerAdapter
implements Mapper {
    private final EventHandler2 target;

    public EventHandlerAdapter(EventHandler2 eventHandler2) {
        this.target = eventHandler2;
    }

    @Override
    public Object invoke(Object object) {
        return EventHandler2.handle(this.target, (TreeNode2)object);
    }
}
