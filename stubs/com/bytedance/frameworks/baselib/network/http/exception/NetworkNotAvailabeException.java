// Stand-in for the network SDK's NetworkNotAvailabeException (com.bytedance.frameworks.baselib.network.http.exception):
// the IOException a request ends with when the device has no network.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class NetworkNotAvailabeException extends IOException {
    public NetworkNotAvailabeException(String message) {
        super(message);
    }
}
