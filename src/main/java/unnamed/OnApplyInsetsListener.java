/*
 * Callback that gets a view's window insets and returns the insets to apply, declared non-null.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;

public interface OnApplyInsetsListener {
    
    @NonNull
    WindowInsetsCompat onApplyWindowInsets(@NonNull View view,
            @NonNull WindowInsetsCompat insets);
}
