/*
 * Contract for a task that runs an ordered list of subtasks, lets each one report its end or pass
 * its output on through next, and keeps shared metadata.
 */
package com.bytedance.giantoslib.common.utils.task;

public interface Chain<S extends ITask, T, R> extends ITask<T, R> {

    interface ChainListener extends TaskListener {

    }

    void add(S taskChain);
    boolean replaceTask(S oldTaskChain, S newTaskChain);



    /**
     * 将当前的task给链条使其停止
     */
    void taskEnded(S chainTask, boolean stop);

    void next(S currentTask, boolean stop, Object input);

    Chain putGlobalMeta(Object key, Object value);

    Object getMeta(Object key);

    void setListener(ChainListener listener);
}
