/*
 * Callbacks that report process ids, detect a worker process, attach a context and prepare
 * startup.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ProcessStartHandler {
  List<Integer> getPids();

  boolean curIsWorkerProcess(Context context);

  void attachContext(Context context);

  void prepareProcess();

  boolean allowStartNonMainProcess();
}
