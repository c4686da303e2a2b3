/*
 * Wraps a ConfigLoader so that each invoke passes it, with the argument cast to Request2, to the
 * static ConfigLoader.handleRequest.
 */
package unnamed;

class DispatcherInvoker implements UnaryFunction {
   private final ConfigLoader dispatcher;

   public DispatcherInvoker(ConfigLoader loader) {
      this.dispatcher = loader;
   }

   @Override
   public Object invoke(Object request) {
      return ConfigLoader.handleRequest(this.dispatcher, (Request2)request);
   }
}
