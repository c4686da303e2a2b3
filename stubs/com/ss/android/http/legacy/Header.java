// Stand-in for the network SDK's legacy HTTP header type (com.ss.android.http.legacy.Header, an Apache HttpClient-style name and value).
package com.ss.android.http.legacy;

public interface Header {
    String getName();

    String getValue();
}
