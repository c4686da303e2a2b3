/*
 * Subclasses Glide's RequestManager so that every builder it returns is a GlideRequestBuilder and
 * the options it stores are GlideRequestOptions. as() builds a GlideRequestBuilder directly. The
 * asX, load and download overrides call the superclass and cast its result, relying on the
 * superclass creating those builders through as(). The chaining overrides only narrow the return
 * type to this class. setRequestOptions wraps plain RequestOptions in GlideRequestOptions before
 * storing them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequestManager extends RequestManager
{

    public GlideRequestManager(@NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        // Passes every argument to RequestManager unchanged; the subclass adds no state of its
        // own.
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder starts here, using the glide and context fields inherited from
        // RequestManager, which is what makes the downcasts in the other overrides hold.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    public GlideRequestManager addDefaultRequestListener(RequestListener<Object> listener) {
        // The superclass returns this, so the cast only narrows the type and keeps fluent chains
        // on GlideRequestManager.
        return (GlideRequestManager) super.addDefaultRequestListener(listener);
    }

    @Override
    @NonNull
    public synchronized GlideRequestManager applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // asBitmap, asFile, asDrawable and asGif each reach as() in the superclass with their
        // resource class, so the returned object is a GlideRequestBuilder of that type.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    public synchronized GlideRequestManager clearOnStop() {
        return (GlideRequestManager) super.clearOnStop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> download(@Nullable Object object) {
        // download and downloadOnly yield File builders; the cast narrows the type in the same way
        // as the asX methods.
        return (GlideRequestBuilder<File>) super.download(object);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload starts from the superclass's Drawable builder, so every one of them
        // is cast to GlideRequestBuilder<Drawable>.
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The Integer is treated as a drawable or raw resource id, as the annotations state.
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Object object) {
        return (GlideRequestBuilder<Drawable>) super.load(object);
    }

    @CheckResult
    @Deprecated
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable URL url) {
        // Still overridden, though deprecated, so a URL load returns the narrowed builder type
        // like the other overloads.
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }
    @NonNull
    @Override
    public synchronized GlideRequestManager setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Replaces the defaults; in Glide the superclass passes the new options to
        // setRequestOptions, so the wrapping below applies here too.
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        RequestOptions options = null;
        // An existing GlideRequestOptions is stored as-is, with no copy.
        if(requestOptions instanceof GlideRequestOptions){
            super.setRequestOptions(requestOptions);
        }else {
            // Copies the given settings onto a fresh GlideRequestOptions, so later builders start
            // from options of the subclass type.
            options = new GlideRequestOptions().apply(requestOptions);
            super.setRequestOptions(options);
        }
    }
}
