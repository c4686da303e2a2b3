/*
 * Delivers report records on success, or an error type and message.
 */
package unnamed;

import java.util.List;

public interface NoteListCallback {
     void onSuccess(List<ReportRecord> reportRecordList);
    void onError(int type, String errorMsg);
}
