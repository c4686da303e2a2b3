// Stand-in for the network SDK's handle on a running download (RequestHandler): its URI, and abort() to stop it.
package com.bytedance.frameworks.baselib.network.http;

import java.net.URI;

public interface RequestHandler {
    URI getURI();

    void abort();
}
