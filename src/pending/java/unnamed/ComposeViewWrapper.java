package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

/**
 * Wraps an AbstractComposeView as a ViewHost.
 */

public final class ComposeViewWrapper implements ViewHost {

    /**
     * Exposed as is; the wrapper adds only the ViewHost type.
     */
    public final AbstractComposeView view;

    public ComposeViewWrapper(AbstractComposeView view) {
        this.view = view;
    }
}
