/*
 * Callback that hands a Context and an OperationState to onComplete.
 */
package unnamed;

import android.content.Context;

public interface ContextCallback {
    void onComplete(Context context, OperationState state);
}
