/*
 * Stateless Supplier whose invoke calls InstanceFactory.createInstance each time; INSTANCE can be
 * shared.
 */
package unnamed;

class SingletonCall implements Supplier {

  public static final SingletonCall INSTANCE = new SingletonCall();

  public SingletonCall() {
  }

  @Override
  public Object invoke() {
    return InstanceFactory.createInstance();
  }
}
