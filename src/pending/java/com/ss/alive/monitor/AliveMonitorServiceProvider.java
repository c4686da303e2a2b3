/*
 * Implements the alive-monitor service interface by passing each call on to shared singletons.
 * Process start info comes from SharedInitializer's delegate. Hook-status checks and
 * association-start monitoring go through a helper built by ServiceProvider4 from the given
 * context, and user-activity events go to its config. No state is kept here, and every method
 * fetches its singleton on each call.
 */
package com.ss.alive.monitor;

import android.content.Context;

import com.bytedance.android.push.service.manager.annotation.ServiceProvider;
import com.bytedance.android.service.manager.alive.monitor.AliveMonitorService;
import com.bytedance.android.service.manager.alive.monitor.IMonitorCallback;

import org.json.JSONObject;

import unnamed.SharedInitializer;
import unnamed.ServiceProvider4;

/**
 * <p/>
 * AliveMonitorService 的对外实现
 */
@ServiceProvider
public class AliveMonitorServiceProvider implements AliveMonitorService {

    /**
     * 返回进程启动信息的 JSON 对象
     */
    @Override
    public JSONObject getProcessStartInfoObject(Context context) {
        // The delegate's JSON object is returned as it is, with no caching at this level.
        return SharedInitializer.getInstance(context).getDelegate().getProcessStartInfo();
    }

    /**
     * 是否成功 hook ActivityManager
     */
    @Override
    public boolean hasHookActivityManagerSuccess(final Context context) {
        return ServiceProvider4.getInstance().createHelper(context).hasHookActivityManagerSuccess();
    }

    /**
     * 是否成功 hook ActivityTaskManager
     */
    @Override
    public boolean hasHookActivityTaskManagerSuccess(final Context context) {
        return ServiceProvider4.getInstance().createHelper(context).hasHookActivityTaskManagerSuccess();
    }

    /**
     * 监控关联启动
     */
    @Override
    public void monitorAssociationStart(final Context context) {
        // This overload calls the helper's monitoring method without a callback, while the
        // overload below passes its callback through.
        ServiceProvider4.getInstance().createHelper(context).monitorAssociationStart();
    }

    /**
     * 用户活跃时回调
     */
    @Override
    public void onUserActive() {
        // This method takes no context, so it goes to the config rather than to a helper built
        // from a context.
        ServiceProvider4.getInstance().getConfig().onUserActive();
    }

    /**
     * 监控关联启动
     */
    @Override
    public void monitorAssociationStart(final Context context, final IMonitorCallback callback) {
        ServiceProvider4.getInstance().createHelper(context).monitorAssociationStart(callback);
    }
}
