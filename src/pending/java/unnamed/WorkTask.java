/*
 * Background step of AsyncCallRunner.execute: runs the matcher on text and pattern, then posts a
 * ResultNotifier to the runner's main handler unless there is no callback.
 */
package unnamed;

class WorkTask implements Runnable {
    final AsyncCallRunner runner;
    final MatchResultCallback callback;
    final String text;
    final String pattern;
    WorkTask(AsyncCallRunner runner, String text, String pattern, MatchResultCallback callback) {
        this.runner = runner;
        this.text = text;
        this.pattern = pattern;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean matched = runner.dataSource.matches(text, pattern);
        if (callback == null) return;
        runner.mainHandler.post(new ResultNotifier(this, matched));
    }
}
