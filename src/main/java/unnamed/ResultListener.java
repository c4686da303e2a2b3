/*
 * Receives a batch of TaskRecord results as one list in a single call.
 */
package unnamed;

import java.util.List;

public interface ResultListener {
   void onResults(List<TaskRecord> records);
}
