/*
 * Kotlin one-argument function that casts its input to RawEvent and forwards it with the owner to
 * ConsumerOwner.handleEvent.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ConsumerAdapter implements Function1 {
    private final ConsumerOwner owner;

    public ConsumerAdapter(ConsumerOwner gs) {
        this.owner = gs;
    }

    @Override
    public Object invoke(Object obj) {
        return ConsumerOwner.handleEvent(this.owner, (RawEvent) obj);
    }
}
