// Stand-in for the network SDK's client interface (IHttpClient): makes the raw call of one request.
package com.bytedance.frameworks.baselib.network.http;

import java.io.IOException;

import unnamed.HttpRequest;
import unnamed.NetworkCall;

public interface IHttpClient {
    NetworkCall newSsCall(HttpRequest request) throws IOException;
}
