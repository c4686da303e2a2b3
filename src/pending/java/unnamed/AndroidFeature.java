/*
 * Features gated either by a minimum Android SDK level or by being advertised in the feature list
 * of the WebView provider's boundary factory. Every constructed feature adds itself to a static
 * set readable through getAllFeatures. isAvailable tries the SDK check first and falls back to the
 * provider list, which is fetched once on first use. Each nested subclass fixes its own SDK
 * threshold, and Unavailable never passes it.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class AndroidFeature implements Feature {
    private final String featureName;
    private final String permission;

    /**
     * Lazy holder: the provider's feature list is read when hasPermission first touches this
     * class, not when AndroidFeature loads.
     */
    private static class PermissionHolder {
        static final Set<String> permissions = new HashSet<>(Arrays.asList(WebViewProviderLoader.getBoundaryFactory().getFeatures()));
    }

    AndroidFeature(@NonNull String featureName, @NonNull String permission) {
        this.featureName = featureName;
        this.permission = permission;
        // Registration happens in the constructor, so every subclass instance lands in the shared
        // set.
        instances.add(this);
    }

    private static final Set<AndroidFeature> instances = new HashSet<>();

    @NonNull
    public static Set<AndroidFeature> getAllFeatures() {
        // Read-only view backed by the live set, so features constructed later still show up.
        return Collections.unmodifiableSet(instances);
    }

    @Override
    public boolean isAvailable() {
        // An SDK match short-circuits, so the provider list is consulted only for features the SDK
        // check rejects.
        return isSupportedBySdk() || hasPermission();
    }

    @NonNull
    @Override
    public String getFeatureName() {
        return featureName;
    }

    @ChecksSdkIntAtLeast(api = 21)
    public boolean hasPermission() {
        // Looks up this feature's permission string in the provider's advertised set through
        // ProxyUtils.containsOrDebugVariant.
        return ProxyUtils.containsOrDebugVariant(PermissionHolder.permissions, permission);
    }

    abstract public boolean isSupportedBySdk();

    /**
     * Never satisfied by SDK level, so availability rests entirely on the provider list.
     */
    public static class Unavailable extends AndroidFeature {
        Unavailable(@NonNull String featureName, @NonNull String permission) {
            super(featureName, permission);
        }

        @Override
        public final boolean isSupportedBySdk() {
            return false;
        }
    }

    /**
     * Passes the SDK check on API 23 and above; the classes below follow the same pattern, each
     * with its own threshold.
     */
    public static class Sdk23 extends AndroidFeature {
        Sdk23(@NonNull String featureName, @NonNull String permission) {
            super(featureName, permission);
        }

        @Override
        public final boolean isSupportedBySdk() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }
    }

    public static class Sdk24 extends AndroidFeature {
        Sdk24(@NonNull String featureName, @NonNull String permission) {
            super(featureName, permission);
        }

        @Override
        public final boolean isSupportedBySdk() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        }
    }

    public static class Sdk26 extends AndroidFeature {
        Sdk26(@NonNull String featureName, @NonNull String permission) {
            super(featureName, permission);
        }

        @Override
        public final boolean isSupportedBySdk() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }
    }

    public static class Sdk27 extends AndroidFeature {
        Sdk27(@NonNull String featureName, @NonNull String permission) {
            super(featureName, permission);
        }

        @Override
        public final boolean isSupportedBySdk() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
        }
    }

    public static class Sdk28 extends AndroidFeature {
        Sdk28(@NonNull String featureName, @NonNull String permission) {
            super(featureName, permission);
        }

        @Override
        public final boolean isSupportedBySdk() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        }
    }

    public static class Sdk29 extends AndroidFeature {
        Sdk29(@NonNull String featureName, @NonNull String permission) {
            super(featureName, permission);
        }

        @Override
        public final boolean isSupportedBySdk() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }
    }

    public static class Sdk33 extends AndroidFeature {
        Sdk33(@NonNull String featureName, @NonNull String permission) {
            super(featureName, permission);
        }

        @Override
        public final boolean isSupportedBySdk() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
    }
}
