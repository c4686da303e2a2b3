package unnamed;

/**
 * Captures a runner and a factory so that TaskRunner3.produce runs only when invoke is called, not
 * at construction.
 */
class DelegatingCall implements Supplier {
  private final TaskRunner3 owner;
  
  private final ConcurrentCacheFactory request;
  
  public DelegatingCall(TaskRunner3 runner, ConcurrentCacheFactory factory) {
    this.owner = runner;
    this.request = factory;
  }
  
  @Override
  public Object invoke() {
    return TaskRunner3.produce(this.owner, this.request);
  }
}
