/*
 * A RejectedExecutionException with one fixed message, used to refuse running a task inline.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class InlineExecutionException extends RejectedExecutionException {

    public InlineExecutionException() {
        super("Inline execution is prohibited for this request");
    }
}
