package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ContentInfoCompat;

/**
 * Receives content inserted by the user.
 */
public interface ContentReceiver {

    /**
     * @param payload The content inserted by the user.
     * @return The content that was not processed by this receiver, or null if it was fully
     * processed.
     */
    @Nullable
    ContentInfoCompat onReceiveContent(@NonNull ContentInfoCompat payload);

}
