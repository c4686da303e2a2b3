package unnamed;

import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTask;

/**
 * 网络异步任务
 */
class NetworkTask extends NetworkAsyncTask {

}
