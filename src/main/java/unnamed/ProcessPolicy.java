/*
 * Contract for process handling: initialization, process ids, worker-process detection, app start
 * and non-main start permission.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ProcessPolicy {

    void initialize();

    List<Integer> getProcessIds();

    boolean curIsWorkerProcess(Context context);

    void onAppStart(Context context);

    boolean allowStartNonMainProcess();
}
