/*
 * Gives access to four injected push components: a task store, a config policy, a request signer
 * and a request monitor.
 */
package unnamed;

/**
 * 注入需要的组件
 */
public interface PushComponents {

    TaskService getStore();

    ConfigService getPolicy();

    HttpParamSigner getScheduler();

    PushRequestMonitor getTracker();
}
