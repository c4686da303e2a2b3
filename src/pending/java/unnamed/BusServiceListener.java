/*
 * Extends the bus service interface with callbacks for progress, result, error, message and event
 * reports, lifecycle notices for pause, resume and stop, and a start method.
 */
package unnamed;

import com.ss.android.ug.bus.IUgBusService;

public interface BusServiceListener extends IUgBusService {
   void onProgress(int progress);

   void onResult(boolean success, int code, int subCode, String message);

   void onError(boolean flag, int code, String message);

   void onStop();

   void onPause();

   void onMessage(String message, boolean flag);

   void onResume();

   void onEvent(String event, boolean flag);

   void start();
}
