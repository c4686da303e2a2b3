/*
 * Contract for building a PendingIntent from a given Context.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

public interface PendingIntentProvider {

    PendingIntent createPendingIntent(Context context);
}
