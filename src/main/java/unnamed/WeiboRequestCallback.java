package unnamed;

import androidx.annotation.NonNull;

/**
 * The outcome of a PostRequest, delivered on the main thread.
 */
public interface WeiboRequestCallback {
    void onError(@NonNull SimpleMessageException exception);

    void onSuccess(@NonNull String responseText);
}
