/*
 * Signals, through a RejectedExecutionException with a fixed message, that a request may not run
 * inline.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class InlineExecutionRejectedException extends RejectedExecutionException {

    /**
     * 创建一个新的 {@code InlineExecutionRejectedException} 实例。
     */
    public InlineExecutionRejectedException() {
        super("Inline execution is prohibited for this request");
    }
}
