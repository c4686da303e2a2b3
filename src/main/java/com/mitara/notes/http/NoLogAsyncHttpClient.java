/*
 * Creates an AsyncHttpClient from the loopj library that has logging switched off once it is
 * constructed.
 */
package com.mitara.notes.http;

import com.loopj.android.http.AsyncHttpClient;

public class NoLogAsyncHttpClient extends AsyncHttpClient {

    public NoLogAsyncHttpClient() {
        super();
        // disable log
        setLoggingEnabled(false);
    }

}
