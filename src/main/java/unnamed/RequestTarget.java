package unnamed;

/**
 * The party a request is built for (the callback of an enqueued call), which may adjust it while
 * it is built.
 */
public interface RequestTarget<T> extends Configurable<T> {
}
