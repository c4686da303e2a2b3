/*
 * Creates an instance of the given service interface for the base URL serverApp through
 * NetworkServiceLocator, one call at a time.
 */
package com.draberen.applogdeviceid;

import unnamed.NetworkServiceLocator;

public class NetworkClientManager {
    public NetworkClientManager() {}
    public static synchronized  <S> S createSsService(String serverApp,
                                                       Class<S> response) {
       return NetworkServiceLocator.createServiceForUrl(serverApp, response);
    }
}
