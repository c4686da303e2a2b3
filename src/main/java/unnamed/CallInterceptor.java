package unnamed;

/**
 * An intercept gets the current request from the chain and passes it, or a replacement, to
 * proceed.
 */
public interface CallInterceptor {

   Response2 intercept(Chain chain) throws Exception;

   public interface Chain {

      HttpRequest request();

      Response2 proceed(HttpRequest request) throws Exception;

      RequestMetrics getMetrics();
   }
}
