/*
 * Document node backed by a single content Uri. Its name and type are queried through the Context
 * on every call rather than cached, while the Uri itself is returned as stored, and the parent may
 * be null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.KITKAT)
class UriFile extends UriDocument {

    private Context context;

    private Uri uri;

    UriFile(@Nullable UriDocument parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Nullable
    @Override
    public String getName() {
        return UriDocumentQueries.queryName(context, uri);
    }


    @Nullable
    @Override
    public String getType() {
        return UriDocumentQueries.queryType(context, uri);
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
