/*
 * Do-nothing Chain: every call is ignored and every query answers null or false;
 * TaskChain.getChain returns one when no parent chain is set, so callers need not check for null.
 */
package com.bytedance.giantoslib.common.utils.task;

public class EmptyChain implements Chain {

    @Override
    public void add(ITask taskChain) {

    }

    @Override
    public boolean replaceTask(ITask oldTaskChain, ITask newTaskChain) {
        // False tells the caller that no task was replaced.
        return false;
    }

    @Override
    public void taskEnded(ITask chainTask, boolean stop) {

    }

    @Override
    public void next(ITask currentTask, boolean stop, Object input) {

    }

    @Override
    public Chain putGlobalMeta(Object key, Object value) {
        // Returns null, not this instance.
        return null;
    }

    @Override
    public Object getMeta(Object key) {
        return null;
    }

    @Override
    public void setListener(ChainListener listener) {

    }

    @Override
    public void prepare(Chain chain) {

    }

    @Override
    public void start(Object in) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public Object getIn() {
        return null;
    }

    @Override
    public Object getOut() {
        return null;
    }

    /**
     * All status checks report false, so the chain looks never consumed, running or canceled.
     */
    @Override
    public boolean isConsumed() {
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public Chain getChain() {
        return null;
    }
}
