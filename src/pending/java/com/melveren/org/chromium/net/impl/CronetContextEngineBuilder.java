/*
 * Builds the engine by constructing a CronetUrlRequestContext from this builder, first filling in
 * the default user agent when none has been set.
 */
package com.melveren.org.chromium.net.impl;

import android.content.Context;

public class CronetContextEngineBuilder extends CronetEngineBuilderImpl {

    public CronetContextEngineBuilder(Context context, boolean useTTCronet) {
        super(context, useTTCronet);
    }

    @Override
    public com.melveren.org.chromium.net.ExperimentalCronetEngine build() {
        if (getUserAgent() == null) {
            setUserAgent(getDefaultUserAgent());
        }

        CronetUrlRequestContext result = new CronetUrlRequestContext(this);
        // This is cleared only after the context has been constructed, so the constructor still
        // read the value the builder held before.
        mockCertVerifier = 0L;
        return result;
    }
}
