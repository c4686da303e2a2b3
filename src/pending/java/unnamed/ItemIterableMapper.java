/*
 * Stateless adapter that casts its input to CallableKind and returns the Iterable from
 * TaskRunner3.childrenOf; the shared INSTANCE can be reused.
 */
package unnamed;

class ItemIterableMapper implements Transformer.IterableMapper {
   public static final ItemIterableMapper INSTANCE = new ItemIterableMapper();

    @Override // unnamed.Transformer.IterableMapper
   public Iterable toIterable(Object obj) {
       return TaskRunner3.childrenOf((CallableKind) obj);
    }

    public ItemIterableMapper() {
    }
}
