/*
 * Moves a task session from SharedPreferences into the database. saveTaskSessionToSp stores the
 * session JSON in preferences. The constructor calls restoreTaskSession, which posts a job to
 * WorkerThread2 that reads the stored session, saves it through saveTaskSession and then clears
 * the stored value. saveTaskSession copies the session into a TaskSessionBuilder and inserts it
 * together with the device header, but only when the header manager reports valid IDs and a valid
 * header; otherwise it reports an f_device_none monitor event. The preferences file name comes
 * from the app config when one exists, and is otherwise built from the app ID.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskSessionManager {
    private static final List<String> logTag = Collections.singletonList("BgSessionTaskModel");
    private final DbExecutor dbExecutor;
    private final HeaderManager2 deviceInfo;
    private final AppLogInstance appInfo;
    private final Context context;

    TaskSessionManager(AppLogInstance appInfo, DbExecutor dbExecutor, HeaderManager2 deviceInfo) {
        this.dbExecutor = dbExecutor;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.context = appInfo.getContext();
        // Called last, after every field is assigned, because the posted job reads context,
        // appInfo and deviceInfo.
        restoreTaskSession();
    }

    private void writeSessionToPrefs(String session) {
        try {
            // null is stored as an empty string, the same value clearTaskSession writes.
            if (session == null) {
                session = "";
            }
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences.Editor editor = this.context.getSharedPreferences(getPrefsName(), 0).edit();
            editor.putString("key_task_session", session);
            editor.apply();
        } catch (Throwable e) {
        }
    }

    private TaskSession readSessionFromPrefs() {
        // An absent key yields an empty string; the run method skips persisting when fromJson
        // returns null.
        return TaskSession.fromJson(this.context.getSharedPreferences(getPrefsName(), 0).getString("key_task_session", ""));
    }

    private String getPrefsName() {
        return this.appInfo.getConfig() != null ? this.appInfo.getConfig().getPrefsName() : "applog_task@" + this.appInfo.getAppId();
    }

    private void saveTaskSession(TaskSession taskSession) {
        if (taskSession != null) {
            try {
                TaskSessionBuilder dbSession = new TaskSessionBuilder();
                this.appInfo.dispatchEvent(dbSession);
                dbSession.startTime = taskSession.getStartTime();
                dbSession.sessionId = taskSession.getSessionId();
                // Every saved session is written with version 1; front and end session IDs are
                // copied only when present.
                dbSession.version = 1;
                if (taskSession.hasFrontSession()) {
                    dbSession.frontSessionId = taskSession.getFrontSessionId();
                }
                if (taskSession.hasEndSession()) {
                    dbSession.endSessionId = taskSession.getEndSessionId();
                }
                dbSession.duration = taskSession.getDuration();
                dbSession.latestEndTime = taskSession.getLatestEndTime();
                dbSession.continuityType = taskSession.getContinuityType();
                // If either device check fails, f_device_none is reported and nothing is inserted.
                if (this.deviceInfo.hasValidIds()) {
                    JSONObject headerJson = JsonUtils7.toJsonObject(this.deviceInfo.getHeader());
                    if (this.deviceInfo.isValidHeader(headerJson)) {
                        this.appInfo.ensureInitialized();
                        this.appInfo.getLogger().info(logTag, "[Task] save task session to db : {}", taskSession);
                        DbInsertRequest data = new DbInsertRequest();
                        data.populate(this.appInfo.getAppId(), headerJson, null, dbSession, null, new JSONArray[]{null, null, null}, new long[]{-1, -1, -1}, null, null, 9);
                        this.dbExecutor.insert(data, true, null, true, null);
                        return;
                    }
                    this.appInfo.getEventHandlerImpl().report(EventCategory.pack, MonitorEvent2.f_device_none);
                    return;
                }
                this.appInfo.getEventHandlerImpl().report(EventCategory.pack, MonitorEvent2.f_device_none);
            } catch (Throwable ex) {
                // Failures are logged and not rethrown.
                this.appInfo.getLogger().error(logTag, "[Task] Save task session failed", ex);
            }
        }
    }

    public void clearTaskSession() {
        this.appInfo.getLogger().info(logTag, "[Task] clear task session sp");
        writeSessionToPrefs("");
    }

    public void restoreTaskSession() {
        WorkerThread2.getInstance().post2(new Runnable() {
            @Override
            public void run() {
                TaskSession lastSession = TaskSessionManager.this.readSessionFromPrefs();
                if (lastSession != null) {
                    TaskSessionManager.this.persistTaskSession(lastSession);
                }
                // The stored value is cleared whether or not a session was read or the insert
                // happened, so a session rejected by the device checks is not kept for a later
                // attempt.
                TaskSessionManager.this.clearTaskSession();
            }
        });
    }

    public void persistTaskSession(TaskSession session) {
        saveTaskSession(session);
    }

    public void saveTaskSessionToSp(TaskSession session) {
        // A null session is ignored, leaving any previously stored session in place.
        if (session != null) {
            this.appInfo.getLogger().info(logTag, "[Task] saveTaskSessionToSp : {}", session);
            writeSessionToPrefs(session.toJson());
        }
    }
}
