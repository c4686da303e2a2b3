/*
 * Engine builder that stores the loader given to setLibraryLoader inside a
 * VersionSafeCallbacks.LibraryLoader wrapper and returns that wrapper from libraryLoader(), which
 * returns null until a loader is set.
 */
package com.melveren.org.chromium.net.impl;

import android.content.Context;

public class CronetEngineBuilderWithCallbacks extends CronetContextEngineBuilder {
    private VersionSafeCallbacks.LibraryLoader mCallbacks;

    public CronetEngineBuilderWithCallbacks(Context context, boolean useTTCronet) {
        super(context, useTTCronet);
    }

    @Override
    public CronetEngineBuilderImpl setLibraryLoader(
            com.melveren.org.chromium.net.CronetEngine.Builder.LibraryLoader callback) {
        // Each call replaces the earlier wrapper rather than adding to it; the builder itself is
        // returned so calls can chain.
        mCallbacks = new VersionSafeCallbacks.LibraryLoader(callback);
        return this;
    }

    @Override
    VersionSafeCallbacks.LibraryLoader libraryLoader() {
        return mCallbacks;
    }
}
