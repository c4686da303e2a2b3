/*
 * Cleans a folder of daily log files. The names are sorted, and the newest file is read, or the
 * one before it when the newest is today's; its content is wrapped as JSON and uploaded. Files
 * before it are then deleted, and the uploaded file goes too unless the upload failed. start hands
 * the work to a new thread, and removeOldLogs is synchronized so that runs on one instance don't
 * overlap.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清理按天生成的日志文件：上传当天之外最新的一份日志，然后删除之前的日志。
 * 当天的日志始终保留，上传失败时也保留待上传的那一份。
 */
public final class LogCleaner {

    public File logDir = null;

    public ReportLogUploader uploader = null;

    public LogCleaner(String logDir, ReportLogUploader uploader) {

        this.logDir = new File(logDir);
        this.uploader = uploader;
    }

    public final void start() {
        Thread cleanThread = new Thread(new SafeTask(this));
        cleanThread.start();
    }

    private synchronized void removeOldLogs() throws JSONException {

        if (logDir == null) {
            return;
        }

        final boolean exists = logDir.exists();
        final boolean isDir = logDir.isDirectory();
        final String[] files = logDir.list();

        boolean isFilesEmpty = false;
        if (files != null && files.length == 0) {
            isFilesEmpty = true;
        }

        if ((exists && isDir) && (!isFilesEmpty)) {
            final List<String> logDays = new ArrayList<String>();
            for (String day : files) {
                logDays.add(day);
            }

            // Plain string order; yyyyMMdd.log names sort by date, so the last entry is the newest
            // day.
            Collections.sort(logDays, new Comparator<String>() {
                @Override
                public int compare(String aDay, String bDay) {
                    return aDay.compareTo(bDay);
                }
            });

            int currentIdx = logDays.size() - 1;
            String currentDay = logDays.get(currentIdx);
            int checkIdx = logDays.size();
            Calendar calendar = Calendar.getInstance();
            Date nowDate = calendar.getTime();
            String logName = (new SimpleDateFormat("yyyyMMdd")).format(nowDate);
            logName += ".log";
            if (currentDay.equals(logName)) {
                //跳过当天的日志
                if (logDays.size() < 2) {
                    // A folder holding only today's file needs neither an upload nor a deletion.
                    return;
                }
                checkIdx = logDays.size() - 1;
                currentIdx = logDays.size() - 2;
                currentDay = logDays.get(currentIdx);
            }

            //读取待上传的日志内容
            String logDayContent = FileTextReader.readTextFile(logDir.getAbsolutePath(), currentDay);
            String postData = LogCleaner.buildErrorJson(logDayContent);
            boolean bResult = uploader.logCollect(postData);

            // With sorted [A, B, today], checkIdx is 2 and B is uploaded: success deletes A and B,
            // while failure drops checkIdx to 1 so only A is deleted. Without today's file, [A, B]
            // gives checkIdx 2 and uploads B, and success deletes B as well.
            if (!bResult) {
                checkIdx--;
            }

            for (int i = 0; i < checkIdx; i++) {
                //删除旧的日志文件
                String oldLog = logDays.get(i);
                new File(logDir, oldLog).delete();
            }
        }
    }

    public static String buildErrorJson(String error) {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", "id");
            // When error is null, org.json leaves the error key out, giving {"type":"id"}.
            jsonObj.put("error", error);
        } catch (Exception e) {
            return "";
        }
        return jsonObj.toString();
    }

    public static void runCleanup(LogCleaner cleaner) throws JSONException {

        cleaner.removeOldLogs();
    }
}
