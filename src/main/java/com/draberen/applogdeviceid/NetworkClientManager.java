package com.draberen.applogdeviceid;

import unnamed.ServiceLocator2;

public class NetworkClientManager {
    public NetworkClientManager() {}
    /**
     * Synchronized on the class. Builds a service of type S bound to the given base URL.
     */
    public static synchronized  <S> S createSsService(String serverApp,
                                                       Class<S> response) {
       return ServiceLocator2.createServiceForUrl(serverApp, response);
    }
}
