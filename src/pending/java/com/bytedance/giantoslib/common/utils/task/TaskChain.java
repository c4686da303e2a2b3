/*
 * Runs its subtasks one after another in list order, skipping null slots. doStart maps the chain
 * input and starts the first task, and each task hands its output to next, which starts the
 * following task with it. After the last task the output is stored and stopThisAndStartNext ends
 * the chain. taskEnded nulls a slot instead of removing it, so currentIndex stays valid, while
 * cancel stops everything and empties the list.
 */
package com.bytedance.giantoslib.common.utils.task;

import com.bytedance.giantoslib.common.utils.log.HLogger;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class TaskChain<S extends ITask, U, V, R> extends BaseTask<U, R> implements Chain<S, U, R> {

    public List<S> tasks = new CopyOnWriteArrayList<>();
    private int currentIndex;
    private ITask currentRunning;
    private U input;
    private ConcurrentHashMap meta = new ConcurrentHashMap<>();

    public static final String KEY_AUDIO_ID = "follow_read_chain_audio_id";

    protected abstract V mapChainInputToTaskInput(U chainInput);
    protected abstract R mapTaskOutputToChainOutput(Object taskOutput);

    public List<S> getTasks() {
        return tasks;
    }

    @Override
    public void add(S task) {
        if (isCanceled()) {
            throw new RuntimeException("task chain is canceled, can't accept new task");
        }
        tasks.add(task);
        task.prepare(this);
    }

    @Override
    public R getOut() {
        return null;
    }

    @Override
    protected void doStart(U chainInput) {
        // With nothing runnable the chain ends at once with getOut(), which returns null unless a
        // subclass overrides it.
        if (tasks.isEmpty() || tasks.stream().allMatch(Objects::isNull)) {
            stopThisAndStartNext(getOut());
            return;
        }

        currentIndex = 0;
        try {
            // The loop stops because at least one non-null entry exists; an exception from mapping
            // or starting the task lands in the catch below.
            while (tasks.get(currentIndex) == null) {
                currentIndex++;
            }
            currentRunning = tasks.get(currentIndex);
            // A null start input falls back to the value given to setInput.
            currentRunning.start(mapChainInputToTaskInput(chainInput == null ? this.input : chainInput));
        } catch (Exception e) {
            // The error is logged and the chain finishes with getOut().
            HLogger.tag("TaskChain").e(e, "TaskChain can't start");
            stopThisAndStartNext(getOut());
        }
    }

    @Override
    public void taskEnded(S chainTask, boolean stop) {
        int index = tasks.indexOf(chainTask);
        if (index >= 0) {
            tasks.set(index, null);
        }
    }

    @Override
    public void next(S currentTask, boolean stop, Object taskOutput) {
        currentRunning = null;
        // Example with [A, null, C] after A at index 0: index 1 is null, so C at index 2 starts
        // with A's output; after C the loop runs out and currentRunning stays null.
        while (++currentIndex < tasks.size()) {
            currentRunning = tasks.get(currentIndex);
            if (currentRunning != null) {
                break;
            }
        }
        if (currentRunning == null) {
            try {
                setOut((R) taskOutput);
            } catch (Exception e) {
                HLogger.tag("TaskChain").e(e);
            }
            stopThisAndStartNext(getOut());
        } else {
            currentRunning.start(taskOutput);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        Optional.ofNullable(currentRunning).ifPresent(ITask::cancel);
        tasks.stream().filter(Objects::nonNull).forEach(ITask::cancel);
        tasks.clear();
    }

    @Override
    public TaskChain putGlobalMeta(Object key, Object value) {
        // Null keys and values are ignored, because ConcurrentHashMap rejects them.
        if (Objects.nonNull(key) && Objects.nonNull(value)) {
            meta.put(key, value);
        }
        return this;
    }

    @Override
    public Object getMeta(Object key) {
        if (key == null) {
            return null;
        }
        return meta.get(key);
    }

    @Override
    public Chain getChain() {
        if (super.getChain() == null) {
            return new EmptyChain();
        }
        return super.getChain();
    }

    public void setInput(U input) {
        this.input = input;
    }

    @Override
    public void setListener(ChainListener listener) {
        super.setListener(listener);
    }

    @Override
    public boolean replaceTask(S oldTaskChain, S newTaskChain) {
        // Matches by identity and prepares the new task once per match.
        tasks.replaceAll(item -> {
            if (item == oldTaskChain) {
                newTaskChain.prepare(this);
                return newTaskChain;
            }
            return item;
        });
        // Also true if the new task was already present without the old one.
        return tasks.contains(newTaskChain);
    }
}
