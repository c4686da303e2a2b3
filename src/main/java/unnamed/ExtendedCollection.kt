package unnamed

/**
 * A read-only [Collection].
 */
public interface ExtendedCollection<out E>: Collection<E>
