/*
 * Singleton data access object for the "t_battery" table. It turns AlarmEvent records into column
 * values on insert and maps rows back into AlarmEvent objects on query. It also soft-deletes rows
 * by setting a delete flag. The public record methods synchronize on the shared instance, so
 * inserts, queries and deletions run one at a time.
 */
package unnamed;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import java.util.List;

public class BatteryRecordDao extends MonitorDbTable<AlarmEvent>
        implements MonitorDbTable.RowMapper<AlarmEvent> {
    /**
     * Columns read back into AlarmEvent; "delete_flag" is absent here but is filtered on by the
     * queries and written by markDeleted.
     */
    private static final String[] COLUMNS = {
            "_id",
            "front",
            "type",
            "timestamp",
            "accumulation",
            "version_id",
            "source",
            "status",
            "scene",
            "process",
            "main_process",
            "sid"
    };

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile BatteryRecordDao instance;
    private static String main_process_sql = "main_process = 1 AND delete_flag = 0";
    private static String limit_id_sql = "_id <= ? ";
    /**
     * Sub-process rows are bounded by timestamp, not by _id; queryRecords binds its id argument to
     * this placeholder.
     */
    private static String sub_process_sql = "main_process = 0 AND delete_flag = 0 AND timestamp <= ? ";

    private BatteryRecordDao(){}

    public static BatteryRecordDao getInstance() {
        if(instance == null) {
            synchronized (BatteryRecordDao.class) {
                if(instance == null) {
                    instance = new BatteryRecordDao();
                }
            }
        }
        return instance;
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String getPath() {
        return "t_battery";
    }

    @NonNull
    @Override
    public AlarmEvent map(Row row) {
        long id = row.getLong("_id");
        long front = row.getLong("front");
        String type = row.getString("type");
        long timestamp = row.getLong("timestamp");
        long cost = row.getLong("accumulation");
        long versionId = row.getLong("version_id");
        String source = row.getString("source");
        long status = row.getLong("status");
        String scene = row.getString("scene");

        int main_process = row.getInt("main_process");
        String process = row.getString("process");


        AlarmEvent monitorRecord = new AlarmEvent(front != 0, timestamp, type, status != 0, cost, scene, source);
        monitorRecord.setProcess(process);
        monitorRecord.setId(id);
        monitorRecord.setVersionId(versionId);
        monitorRecord.setMainProcess(main_process == 1);
        monitorRecord.setSid(row.getString("sid"));
        return monitorRecord;
    }

    /**
     * Returns -1 for a null record or if any step throws; otherwise returns whatever insert2
     * yields.
     */
    public synchronized long insertRecord(AlarmEvent record) {
        if(record == null) return -1;
        try{
            ContentValues values = new ContentValues();
            // Written as 1/0 so that map reads these columns back with the same meaning.
            values.put("front", record.isFront() ? 1:0);
            values.put("source", record.getSource());
            values.put("type", record.getType());
            values.put("timestamp", record.getTimestamp());
            values.put("accumulation", record.getAccumulation());
            values.put("version_id", record.getVersionId());
            values.put("status", record.isStatus() ? 1:0);
            values.put("scene", record.getScene());
            values.put("main_process", record.isMainProcess() ? 1:0);
            values.put("process", record.getProcess());
            values.put("sid", record.getSid());
            return insert2(values);
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * For the main process the id is ignored and all undeleted main-process rows are returned
     * ordered by _id; otherwise id acts as a timestamp ceiling, e.g. 1000 selects sub-process rows
     * with timestamp <= 1000.
     */
    public synchronized List<AlarmEvent> queryRecords(boolean isMain, long id){
        if(isMain){
            return queryList(main_process_sql, null, "_id", this);
        }else{
            return queryList(sub_process_sql, new String[]{String.valueOf(id)}, "_id", this);
        }
    }

    /**
     * Soft delete: flags every row with _id <= id, in either process, so later queries skip them
     * without removing the data.
     */
    public synchronized void markDeleted(long id){
        ContentValues values = new ContentValues();
        values.put("delete_flag", 1);
        update2(values, limit_id_sql, new String[]{String.valueOf(id)});
    }

}
