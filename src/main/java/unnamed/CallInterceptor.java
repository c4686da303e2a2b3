/*
 * An interceptor receives a chain that holds the request and its metrics, and calls proceed to
 * pass the request on.
 */
package unnamed;

public interface CallInterceptor {

   CallResponse intercept(Chain chain) throws Exception;

   public interface Chain {

      HttpRequest request();

      CallResponse proceed(HttpRequest request) throws Exception;

      RequestMetrics getMetrics();
   }
}
