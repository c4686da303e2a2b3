/*
 * Process-wide holder that records a sync task id and an implementing class name, then forwards
 * calls to that class by reflection. init must run first. Each forwarding call loads className,
 * creates a fresh instance through its no-argument constructor and invokes the method of the same
 * name. getCurrentTask lets any failure reach the caller, while the two account hooks print the
 * error and return null.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class SyncTaskProxy {
    private String className;
    private int taskId;
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static SyncTaskProxy instance;

    private SyncTaskProxy() {
    }

    public static SyncTaskProxy getInstance() {
        if (instance == null) {
            instance = new SyncTaskProxy();
        }
        return instance;
    }

    /**
     * 获取当前同步类
     */
    public BaseSyncTask getCurrentTask(Context context) throws Exception {
        // Before init, className is null, so Class.forName throws and the exception propagates out
        // of this method.
        Class cls = Class.forName(className);
        Method method = cls.getMethod("getCurrentTask", new Class[] { Context.class });
        Object target = cls.newInstance();
        return (BaseSyncTask) method.invoke(target, context);
    }

    public Runnable preAddAccount(CloudAccount account) {
        try {
            Class cls = Class.forName(className);
            Method method = cls.getMethod("preAddAccount", new Class[] { CloudAccount.class });
            Object target = cls.newInstance();
            // The target method must return a Runnable, otherwise the cast throws and this method
            // returns null.
            return (Runnable) method.invoke(target, account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Runnable preRemoveAccount(CloudAccount account, boolean e2eAllSynced) {
        try {
            Class cls = Class.forName(className);
            Method method = cls.getMethod("preRemoveAccount", new Class[] {
                    CloudAccount.class, boolean.class
            });
            Object target = cls.newInstance();
            return (Runnable) method.invoke(target, account, e2eAllSynced);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void init(Context context, int taskId, String className, String taskName) {
        DebugLog.logDebug("SyncCommonApplication", "init and taskId is " + taskId + " and class name is " + className);
        this.taskId = taskId;
        this.className = className;
        // Besides storing the id and class name, init passes the id and name to the debug log and
        // initializes CashierSdk with the context.
        DebugLog.setTaskId(context, taskId);
        DebugLog.setTaskName(taskName);
        CashierSdk.INSTANCE.init3(context);
    }

    public int getTaskId() {
        return taskId;
    }
}
