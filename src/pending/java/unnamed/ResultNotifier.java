/*
 * Main-thread step that reports a finished check: onSuccess with the task's pattern when matched,
 * onFailed otherwise.
 */
package unnamed;

class ResultNotifier implements Runnable {
    final WorkTask owner;
    final boolean matched;
    ResultNotifier(WorkTask owner, boolean matched) {
        this.owner = owner;
        this.matched = matched;
    }

    @Override
    public void run() {
        if (matched) {
            owner.callback.onSuccess(owner.pattern);
        } else {
            owner.callback.onFailed();
        }
    }
}
