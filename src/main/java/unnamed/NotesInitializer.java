/*
 * Configures Glide once from a Context. Request defaults turn off the disk cache strategy, use
 * high priority and prefer ARGB_8888 decoding. The builder gets an internal-cache disk cache and
 * new source and disk-cache executors before Glide.init installs it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.request.RequestOptions;

/**
 * Initializes Glide with the app's default options.
 */
public class NotesInitializer {

    public static void init(Context context) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH).format(DecodeFormat.PREFER_ARGB_8888);
            // Hardware bitmaps exist only on API 26 (O) and later. So on those versions the block
            // both unblocks them globally and lets the downsampler pick the hardware config for
            // these default requests.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                HardwareConfigState.getInstance().unblockHardwareBitmaps();
                options.set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.TRUE);
            }
            GlideBuilder builder = new GlideBuilder();
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
            builder.setSourceExecutor(GlideExecutor.newSourceExecutor());
            builder.setDiskCacheExecutor(GlideExecutor.newDiskCacheExecutor());
            builder.setLogLevel(5);
            // These options become the defaults that every Glide request starts from, unless a
            // request overrides them.
            builder.setDefaultRequestOptions(options);
            // Glide.init has to run before the first Glide.get or Glide.with call, because once
            // Glide is built these settings no longer apply.
            Glide.init(context, builder);
    }
}
