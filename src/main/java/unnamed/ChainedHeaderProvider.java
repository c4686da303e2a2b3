/*
 * Looks up header values by key through a chain of providers, each passing getValue and
 * getFallbackValue to its parent. The public constructor links to a shared default provider. That
 * default answers from the JSON of a Header built from the crash runtime context.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bytedance.crash.CrashRuntime;
import com.bytedance.crash.entity.Header;

public class ChainedHeaderProvider {
    private static final ChainedHeaderProvider DEFAULT_PROVIDER = new ChainedHeaderProvider() {

        // Built on the first getValue call and reused for every later key. While the default
        // itself is being constructed, DEFAULT_PROVIDER is still null, so its own parent is null
        // and its fallback lookups return null.
        Header header;

        @Nullable
        @Override
        public Object getValue(String key) {
            if (header == null) {
                header = Header.createHeader(CrashRuntime.getContext());
            }
            return header.getHeaderJson().opt(key);
        }
    };
    private ChainedHeaderProvider parent;

    public ChainedHeaderProvider() {
        this(DEFAULT_PROVIDER);
    }

    @Nullable
    public Object getValue(String key) {
        return parent != null ? parent.getValue(key) : null;
    }

    @Nullable
    public Object getFallbackValue(String key) {
        if (parent != null) {
            return parent.getFallbackValue(key);
        } else {
            return null;
        }
    }

    /**
     * A null parent ends the chain, so both lookups return null from this provider.
     */
    ChainedHeaderProvider(ChainedHeaderProvider parent) {
        this.parent = parent;
    }
}
