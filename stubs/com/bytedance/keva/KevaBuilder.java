// Stand-in for the SDK vendor's Keva set-up entry (KevaBuilder): holds the application context Keva repos open with.
package com.bytedance.keva;

import android.content.Context;

public class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();
    private volatile Context context;

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public KevaBuilder setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    Context getContext() {
        return context;
    }
}
