/*
 * Keeps one process-wide set of three thread pools and tracks what each is running. Sync tasks go
 * to a one-thread pool whose queue orders waiting tasks by timestamp, and they are keyed by type.
 * Download and upload tasks each go to a three-thread FIFO pool, keyed by task id. Each map
 * rejects a second task with the same key and is emptied by the callback the manager installs on
 * the task before submitting it. Sync-task state changes are stored in lastSyncData and broadcast
 * to registered SyncStateListeners, and a listener that registers later is first replayed the
 * stored states.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池执行管理类
 * <p>
 * 单例模式管理器，用于统一管理应用中的线程池和任务执行
 * <p>
 * 功能描述：
 * 1. 管理异步任务、下载任务和上传任务的线程池
 * 2. 提供任务的提交、执行和移除功能
 * 3. 支持异步任务按时间戳优先级调度
 * 4. 向注册的监听器通知任务执行状态
 * <p>
 * 技术要点：
 * - 使用ThreadPoolExecutor管理线程池
 * - 实现任务优先级队列调度
 * - 提供线程安全的操作方法
 */
public class ThreadExecutorManager {
    private static volatile ThreadExecutorManager instance;
    private ThreadPoolExecutor taskExecutor = null;
    private BlockingQueue<Runnable> downloadQueue;
    private ThreadPoolExecutor downloadExecutor;
    private BlockingQueue<Runnable> uploadQueue;
    private ThreadPoolExecutor uploadExecutor;
    private BlockingQueue<Runnable> priorityQueue;
    /**
     * Holds download tasks by task id from submission until onEnd, guarded by its own monitor
     * rather than by this.
     */
    private HashMap<String, FileBaseTask> downloadTasks = new HashMap<>();
    private HashMap<String, FileBaseTask> uploadTasks = new HashMap<>();
    /**
     * Holds sync tasks keyed by type, so each type can be present only once at a time.
     */
    private HashMap<Integer, BaseSyncTask> asyncTasks = new HashMap<>();
    /**
     * The list is copy-on-write, so removing a listener during a broadcast does not disturb the
     * iteration in progress.
     */
    private CopyOnWriteArrayList<SyncStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Stores the last status broadcast per task type (0 start, 1 success, 2 progress). It is
     * replayed to new listeners and emptied by clearTasks.
     */
    private HashMap<Integer, Integer> lastSyncData = new HashMap<>();
    private int maxThreads;
    private int serviceStatus;
    
    /**
     * 私有构造函数，初始化线程池配置
     * 设置最大线程数，创建优先级队列、下载队列和上传队列
     * 
     * @param maxThreads 最大线程数量
     */
    private ThreadExecutorManager(int maxThreads) {
        this.maxThreads = maxThreads;
        // With core and maximum pool size both maxThreads, tasks beyond the busy threads wait
        // here, and a task with timestamp 100 leaves before one with 200. A task submitted while a
        // thread slot is free starts directly without passing through this queue.
        priorityQueue = new PriorityBlockingQueue(6, new TaskPriorityComparator());
        taskExecutor = new ThreadPoolExecutor(this.maxThreads, 
                                             this.maxThreads, 60L, TimeUnit.SECONDS, priorityQueue);
        downloadQueue = new LinkedBlockingQueue();
        // Three fixed threads run downloads, and extra downloads wait in arrival order in an
        // unbounded queue.
        downloadExecutor = new ThreadPoolExecutor(3, 3, 180L, TimeUnit.SECONDS, downloadQueue);
        uploadQueue = new LinkedBlockingQueue();
        uploadExecutor = new ThreadPoolExecutor(3, 3, 180L, TimeUnit.SECONDS, uploadQueue);
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定模式确保线程安全
     * 
     * @return ThreadExecutorManager实例
     */
    public static synchronized ThreadExecutorManager getInstance() {
        if (instance == null) {
            synchronized (ThreadExecutorManager.class) {
                if (instance == null) {
                    // The manager is always built with one sync-task thread, so queued sync tasks
                    // run one at a time in timestamp order.
                    instance = new ThreadExecutorManager(1);
                }
            }
        }
        return instance;
    }

    /**
     * 通知单个监听器
     * 根据任务执行状态通知相应的监听器方法
     * 
     * @param listener 监听器
     * @param status 任务状态
     * @param taskType 任务类型
     * @param args 可变参数
     */
    private synchronized void notifyListener(SyncStateListener listener, int status, int taskType,
            Object... args) {
        DebugLog.logDebug("ThreadExecutorManager",
                "notify Listener and task is " + taskType + " type " + status);
        // Status codes other than 0, 1 and 2 are ignored. For progress the first extra argument is
        // unboxed as an int, and with no argument, as in a replay from addListener, 0 is sent.
        switch (status) {
            case 0:
                listener.onStart(taskType);
                break;

            case 1:
                listener.onSuccess(taskType);
                break;

            case 2:
                if (args.length > 0) {
                    listener.onProgress(taskType, (int) args[0]);
                } else {
                    listener.onProgress(taskType, 0);
                }
                break;
        }
    }

    /**
     * 通知所有监听器
     * 遍历所有注册的监听器，调用相应的监听器方法
     * 
     * @param status 任务状态
     * @param taskType 任务类型
     * @param args 可变参数
     */
    private synchronized void notifyAllListeners(int status, int taskType, Object... args) {
        // The status is stored before the broadcast, so a listener that registers afterwards sees
        // it.
        this.lastSyncData.put(taskType, status);
        DebugLog.logDebug("ThreadExecutorManager",
                "notify all Listeners and task is " + taskType + " type " + status);
        for (SyncStateListener listener : this.listeners) {
            notifyListener(listener, status, taskType, args);
        }
    }

    public synchronized void clearTasks() {
        // Iterates over a copy because removeTask deletes from asyncTasks while the loop runs.
        // Idle or running tasks are also cancelled.
        for (BaseSyncTask task : new ArrayList<>(asyncTasks.values())) {
            removeTask(task.getType());
        }
        DebugLog.logDebug("ThreadExecutorManager", "clear  mLastSyncData ");
        // After this, newly added listeners are replayed nothing.
        this.lastSyncData.clear();
        synchronized (uploadTasks) {
            // Only tasks still waiting in a queue are taken out, and tasks already running keep
            // running.
            for (FileBaseTask task : uploadTasks.values()) {
                uploadQueue.remove(task);
            }
            uploadTasks.clear();
        }
        synchronized (downloadTasks) {
            for (FileBaseTask task : downloadTasks.values()) {
                downloadQueue.remove(task);
            }
            downloadTasks.clear();
        }
    }

    /**
     * 检查服务是否可用
     * 
     * @return true-服务可用，false-服务不可用
     */
    public boolean isServiceAvailable() {
        // Any status below 2 counts as available, and the field starts at 0.
        return serviceStatus < 2;
    }

    public int executeDownloadTask(FileBaseTask task) {
        // Returns -1 for a null task, -3 if the id is already tracked, -2 when the service is
        // unavailable, and 0 once the task is submitted.
        if (task == null || downloadExecutor == null) {
            return -1;
        }
        if (isServiceAvailable()) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "executeDownloadTask and task is " + task.getTaskId());
            synchronized (downloadTasks) {
                if (downloadTasks.get(task.getTaskId()) != null) {
                    DebugLog.logDebug("ThreadExecutorManager",
                            "executeDownloadTask and task already exist ");
                    return -3;
                }
            }
            // The listener is installed before submission so the task's end callback removes it
            // from downloadTasks, freeing the id for reuse.
            task.setListener(this.downloadListener);
            synchronized (downloadTasks) {
                downloadTasks.put(task.getTaskId(), task);
                try {
                    downloadExecutor.execute(task);
                } catch (Exception e) {
                    // An exception from execute is only printed, and the method still returns 0.
                    e.printStackTrace();
                }
            }
            return 0;
        }
        DebugLog.logDebug("ThreadExecutorManager",
                "executeDownloadTask can't run service, return error and task is " + task.getTaskId()
                        + " type = 2");
        return -2;
    }

    /**
     * 执行异步任务
     * 将任务提交到线程池中执行，支持任务优先级调度和状态监控
     * 
     * @param task 要执行的任务
     * @return 0-成功，-1-参数错误，-2-服务不可用，-3-任务已存在
     */
    public int executeTask(BaseSyncTask task) {
        // A negative type is rejected with -1, since types are map keys and removeTask also
        // refuses negative types.
        if (task == null || taskExecutor == null || asyncTasks == null || task.getType() < 0) {
            return -1;
        }
        if (isServiceAvailable()) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "executeTask and task is " + task.getType());
            if (hasTask(task.getType())) {
                DebugLog.logDebug("ThreadExecutorManager", "executeTask fail because task exists and task is "
                        + task.getType() + " type = 0");
                // A duplicate still broadcasts status 0 for that type. Listeners see a start event
                // and lastSyncData records it, even though nothing new runs.
                notifyAllListeners(0, task.getType());
                return -3;
            }
            // The callback is set before the task enters the map and pool, so its completion
            // reaches asyncTaskListener, which removes the task again.
            task.setCallback(this.asyncTaskListener);
            synchronized (asyncTasks) {
                asyncTasks.put(task.getType(), task);
                try {
                    taskExecutor.execute(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
        DebugLog.logDebug("ThreadExecutorManager", "can't run service, return error and task is " + task.getType()
                + " type = 2");
        return -2;
    }

    /**
     * Mirrors executeDownloadTask with the upload map, listener and pool, and returns the same
     * codes.
     */
    public int executeUploadTask(FileBaseTask task) {
        if (task == null || uploadExecutor == null) {
            return -1;
        }
        if (isServiceAvailable()) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "executeUploadTask and task is " + task.getTaskId());
            synchronized (uploadTasks) {
                if (uploadTasks.get(task.getTaskId()) != null) {
                    DebugLog.logDebug("ThreadExecutorManager",
                            "executeUploadTask and task already exist ");
                    return -3;
                }
            }
            task.setListener(this.uploadListener);
            synchronized (uploadTasks) {
                uploadTasks.put(task.getTaskId(), task);
                try {
                    uploadExecutor.execute(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
        DebugLog.logDebug("ThreadExecutorManager",
                "executeUploadTask can't run service, return error and task is " + task.getTaskId()
                        + " type = 2");
        return -2;
    }

    public int getAsyncTaskCount() {
        int size;
        synchronized (asyncTasks) {
            size = asyncTasks.size();
        }
        return size;
    }

    /**
     * 检查指定任务是否存在
     * 
     * @param taskType 任务类型
     * @return true-任务存在，false-任务不存在
     */
    public boolean hasTask(int taskType) {
        synchronized (asyncTasks) {
            return asyncTasks.get(taskType) != null;
        }
    }

    
    /**
     * Each stored status is replayed before the listener is added. A listener registering after
     * task type 3 succeeded receives onSuccess(3) at once. A listener already present is neither
     * replayed nor added twice.
     */
    public synchronized void addListener(SyncStateListener listener) {
        if (null == listener) {
            return;
        }
        if (!listeners.contains(listener)) {
            for (Integer taskType : this.lastSyncData.keySet()) {
                DebugLog.logDebug("ThreadExecutorManager",
                        "registerListener and task is " + taskType + " type " + this.lastSyncData.get(taskType));
                notifyListener(listener, lastSyncData.get(taskType), taskType);
            }
            listeners.add(listener);
        }
    }

    protected SyncStateListener asyncTaskListener = new SyncStateListener() {
        @Override
        public void onStart(int taskType) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "mOnAsyncTaskExecuteListener onStart and task is " + taskType);
            notifyAllListeners(0, taskType);
        }

        @Override
        public void onProgress(int taskType, int status) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "mOnAsyncTaskExecuteListener onError and task is " + taskType);
            // Progress is handled as an ending: the task leaves the map and the queue, freeing its
            // type, before status 2 with the value is broadcast.
            BaseSyncTask task;
            synchronized (asyncTasks) {
                task = asyncTasks.get(taskType);
                asyncTasks.remove(taskType);
                priorityQueue.remove(task);
            }
            notifyAllListeners(2, taskType, status);
        }

        @Override
        public void onSuccess(int taskType) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "mOnAsyncTaskExecuteListener onSuccess and task is " + taskType);
            BaseSyncTask task;
            synchronized (asyncTasks) {
                task = asyncTasks.get(taskType);
                asyncTasks.remove(taskType);
                priorityQueue.remove(task);
            }
            notifyAllListeners(1, taskType);
        }

        // Cancellation triggers no removal or broadcast here.
        @Override
        public void onCancel(int taskType) {
        }
    };

    public boolean removeTask(int taskType) {
        BaseSyncTask task;
        DebugLog.logDebug("ThreadExecutorManager", "remove task " + taskType);
        // Returns false for a negative or unknown type, and true once the task has been removed.
        if (taskType < 0) {
            return false;
        }
        if (asyncTasks == null || priorityQueue == null) {
            return false;
        }
        synchronized (asyncTasks) {
            task = asyncTasks.get(taskType);
            if (task == null) {
                return false;
            }
            // Tasks in any other state are removed without calling cancel().
            if (task.getState() == BaseSyncTask.TaskState.IDLE
                    || task.getState() == BaseSyncTask.TaskState.RUNNING) {
                task.cancel();
            }
            asyncTasks.remove(taskType);
            // Removing the task from the priority queue stops a task that has not started from
            // running later.
            priorityQueue.remove(task);
        }
        return true;
    }

    /**
     * 移除任务监听器
     * 从监听器列表中移除指定的监听器
     * 
     * @param listener 要移除的监听器
     */
    public void removeListener(SyncStateListener listener) {
        if (null == listener) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 任务优先级比较器
     * 按时间戳比较异步任务的执行顺序，实现Comparator接口
     */
    private static class TaskPriorityComparator<T> implements Comparator<T> {
        @Override
        public int compare(T task1, T task2) {
            // Tasks that are not both BaseSyncTask, and tasks with equal timestamps, compare as 0,
            // so their relative order in the queue is unspecified.
            if (task1 instanceof BaseSyncTask && task2 instanceof BaseSyncTask) {
                if (((BaseSyncTask) task1).getTimestamp() < ((BaseSyncTask) task2).getTimestamp()) 
                    return -1;
                else if (((BaseSyncTask) task1).getTimestamp() > ((BaseSyncTask) task2).getTimestamp()) 
                    return 1;
            }
            return 0;
        }
    }

    protected CloudSyncTaskListener downloadListener = new CloudSyncTaskListener() {
        @Override
        public void onStart(String task) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "mDownloadListener onStart and task is " + task);
        }

        @Override
        public void onSuccess(String task) {
            onEnd(task);
        }

        @Override
        public void onFailure(String task) {
            onEnd(task);
        }

        // Success and failure both end here. The task is taken out of the queue if it is still
        // waiting and out of the map, so its id can be submitted again.
        public void onEnd(String task) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "mDownloadListener onEnd and task is " + task);
            synchronized (downloadTasks) {
                downloadQueue.remove(downloadTasks.get(task));
                downloadTasks.remove(task);
            }
        }
    };

    /**
     * Performs the same cleanup as downloadListener, using the upload queue and map.
     */
    protected CloudSyncTaskListener uploadListener = new CloudSyncTaskListener() {
        @Override
        public void onStart(String task) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "mUpListener onStart and task is " + task);
        }

        @Override
        public void onSuccess(String task) {
            onEnd(task);
        }

        @Override
        public void onFailure(String task) {
            onEnd(task);
        }

        public void onEnd(String task) {
            DebugLog.logDebug("ThreadExecutorManager",
                    "mUpListener onEnd and task is " + task);
            synchronized (uploadTasks) {
                uploadQueue.remove(uploadTasks.get(task));
                uploadTasks.remove(task);
            }
        }
    };
}
