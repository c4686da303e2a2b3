/*
 * Declares four callbacks for a back gesture: start and update each take a BackEventCompat, while
 * cancel and commit take no argument.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface BackGestureListener {
    void startBackProgress(@NonNull BackEventCompat backEvent);

    void updateBackProgress(@NonNull BackEventCompat backEvent);

    void cancelBackProgress();

    void commitBackProgress();
}
