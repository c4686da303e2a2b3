/*
 * Creates service interfaces for a host URL. It builds one client per distinct URL and caches it
 * in a static map, so later calls with the same URL reuse it. Each new client gets the
 * interceptors registered at that moment and a call factory from defaultClientFactory. Both
 * methods are synchronized on the class.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceFactory {
   private static Map<String, com.bytedance.retrofit2.Oooo0> retrofitCache = new HashMap<>();
   /**
    * Supplies a new MelveRenSsCallFactory on each get call.
    */
   private static CallFactory.Provider2 defaultClientFactory = new CallFactory.Provider2() {
      @Override
      public CallFactory get() {
         return new MelveRenSsCallFactory();
      }
   };

   public static synchronized <T> T createService(String hostUrl, Class<T> service) {
      return RetrofitUtils.createService(getRetrofit(hostUrl), service);
   }

   private static synchronized com.bytedance.retrofit2.Oooo0 getRetrofit(String url) {
      // A null or empty URL yields null, which createService passes on to
      // RetrofitUtils.createService.
      if (TextUtils.isEmpty(url)) {
         return null;
      } else {
         com.bytedance.retrofit2.Oooo0 retrofit = retrofitCache.get(url);
         if (retrofit != null) {
            return retrofit;
         } else {
            List<CallInterceptor> interceptors = new ArrayList<>();
            // Interceptors are copied in when the client is built, so ones registered later never
            // reach an already cached client.
            if (NetworkInterceptorRegistry.getListeners() != null) {
               interceptors.addAll(NetworkInterceptorRegistry.getListeners());
            }

            retrofit = RetrofitUtils.createRetrofit(url, interceptors, null, null, defaultClientFactory);
            retrofitCache.put(url, retrofit);
            return retrofit;
         }
      }
   }
}
