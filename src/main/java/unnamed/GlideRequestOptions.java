/*
 * Subclass of Glide's RequestOptions in which every shown override calls the parent method and
 * casts the result back to this type. A chain of option calls therefore keeps the static type
 * GlideRequestOptions. None of the overrides adds behaviour: state, validation and the choice
 * between changing this object or a copy all stay in the parent. Methods marked CheckResult return
 * the options to use, so callers should keep the returned object rather than assume this one
 * changed.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Scales the requested size by a factor from 0 to 1. For example, 0.5 on a 400 by 300 target
     * asks for 200 by 150.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions sizeMultiplier(
        @FloatRange(from = 0, to = 1) float sizeMultiplier
    ) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    /**
     * When true, the request is served only from the memory or disk caches and fails instead of
     * fetching the source.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Affects only the in-memory cache. The disk cache is governed separately by
     * diskCacheStrategy.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Fixes the target size in pixels instead of taking it from the target view's measured size.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    /**
     * The single-argument form asks for a square, so 100 gives 100 by 100.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    /**
     * Has no CheckResult because it freezes and returns these same options. After that, mutating
     * calls throw unless autoClone is on.
     */
    @Override
    @NonNull
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    /**
     * Merges the options set on o into these ones, and values that o sets win over values already
     * here.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        return (GlideRequestOptions) super.apply(o);
    }

    /**
     * Locks the options but lets later mutating calls work on a copy instead of failing. This is
     * why the return value of every later call must be kept.
     */
    @Override
    @NonNull
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Placeholder, fallback and error each have a Drawable form, which accepts null, and a
     * resource-id form.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    /**
     * Fallback is shown when the requested model itself is null. Error, by contrast, is shown when
     * a load fails.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions fallback(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions fallback(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    /**
     * The theme is used when resolving the resource-id forms of placeholder, fallback and error.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    /**
     * Keeps decoded bitmaps out of hardware-backed memory, for example when their pixels must be
     * read or drawn in software later.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * fitCenter, centerCrop, centerInside and circleCrop are required transforms. Their optional
     * variants below apply the same shapes but let resources that can't be transformed load
     * unchanged instead of failing.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    /**
     * A required transformation for bitmaps: a load whose resource cannot be transformed fails
     * rather than skipping it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Final and SafeVarargs because the generic array is only passed on to the parent. Several
     * transformations are applied in order as one combined transformation.
     */
    @Override
    @NonNull
    @SafeVarargs
    @CheckResult
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    /**
     * Deprecated alias of the varargs transform above, with the same effect.
     */
    @Override
    @NonNull
    @SafeVarargs
    @CheckResult
    @Deprecated
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    /**
     * Ties the transformation to one resource class, such as Bitmap, and skips it for resources of
     * other classes.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions optionalTransform(
        @NonNull Class<Y> resourceClass,
        @NonNull Transformation<Y> transformation
    ) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions transform(
        @NonNull Class<Y> resourceClass,
        @NonNull Transformation<Y> transformation
    ) {
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Drops every transformation set earlier in the chain, including the crop shapes above.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Extra key mixed into the cache key, so cached results can be invalidated when the content
     * behind the same model changes.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions signature(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Timeout in milliseconds, 0 or more, for fetching from the source.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions timeout(@IntRange(from = 0) int value) {
        return (GlideRequestOptions) super.timeout(value);
    }

    /**
     * The Option's type parameter ties the value's type to the option at compile time.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions set(
        @NonNull Option<Y> option,
        @NonNull Y value
    ) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions decode(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    /**
     * Compression quality from 0 to 100, used together with encodeFormat when bitmaps are encoded.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int value) {
        return (GlideRequestOptions) super.encodeQuality(value);
    }

    /**
     * Time of the video frame to decode, in microseconds, 0 or more.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions frame(@IntRange(from = 0) long value) {
        return (GlideRequestOptions) super.frame(value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions format(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    /**
     * Returns an independent, unlocked copy. This is the way to adjust locked options without
     * touching the shared ones.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Chooses which data, source or decoded, is written to and read from the disk cache.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }
}
