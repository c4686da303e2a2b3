package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mitara.notes.v2.share.RegionBitmapGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Stands for the class Glide's annotation processor writes for the app's @GlideModule (the build
 * runs no annotation processor): Glide looks it up by this name when it starts and hands it the
 * app's options and registry, so RegionBitmapGlideModule registers the app's loaders.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final RegionBitmapGlideModule appGlideModule = new RegionBitmapGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
