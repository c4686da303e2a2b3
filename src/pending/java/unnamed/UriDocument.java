/*
 * Base for a tree of documents addressed by Uri, each keeping an optional parent and exposing a
 * name, a type and a Uri. fromUri creates the root as a UriFile with no parent.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class UriDocument {

    @Nullable private final UriDocument parent;

    UriDocument(@Nullable final UriDocument parent) {
        this.parent = parent;
    }

    @Nullable
    public abstract String getName();

    @Nullable
    public abstract String getType();

    @NonNull
    public abstract Uri getUri();

    /**
     * The returned root has a null parent.
     */
    public static @Nullable UriDocument fromUri(@NonNull final Context context, @NonNull Uri treeUri) {
        return new UriFile(null, context, treeUri);
    }
}
