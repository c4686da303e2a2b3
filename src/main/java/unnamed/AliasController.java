/*
 * Declares operations to set up, query, enable, disable, refresh, show or set an alias, most of
 * them taking a Context; no behaviour is defined here.
 */
package unnamed;

import android.content.Context;

public interface AliasController {

    void init(final Context context);

    boolean isAliasEnabled(final Context context);

    void enableAlias(final Context context);

    void disableAlias(final Context context);

    void refresh();

    boolean isAliasSupported(final Context context);

    void setAliasVisible(final boolean visible);

    void setAlias(final Context context, final String alias, final int colorId);
}
