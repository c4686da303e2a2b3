/*
 * Persists monitor records for one app id in a plain text file under the app's files directory.
 * The first line holds the last report timestamp and each later line holds one JSON object.
 * saveRecords rewrites the whole file, loadRecords reads it back into a LoadedRecords, and
 * deleteFile removes it. I/O and parse errors are logged rather than thrown, so a load always
 * returns a LoadedRecords, possibly empty or partial.
 */
package com.bytedance.applog.monitor;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import unnamed.TaggedLogger;

public class MonitorFileStore {

    private static final List<String> tagList = Collections.singletonList("Store");
    /**
     * Falls back to "\n" when the property is unset; readLine on load accepts either "\n" or
     * "\r\n", so files written with either separator read back.
     */
    private static final String lineSeparator =
            System.getProperty("line.separator", "\n");
    private final TaggedLogger logger;
    private final String filePath;

    protected MonitorFileStore(Context context, String appIdStr, TaggedLogger logger) {
        this.logger = logger;

        // The app id and the suffix are joined with no separator, so app id "123" gives
        // "<filesDir>/123monitor_file"; each app id gets its own file.
        filePath = context.getFilesDir() + "/" + appIdStr + "monitor_file";
    }

    /**
     * Close failures are logged and swallowed so the remaining closes in a finally block still
     * run.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable throwable) {
            logger.logTaggedError(8, tagList, "[close] error ", throwable);
        }
    }

    private LoadedRecords loadLines(String filePath) {
        LoadedRecords ret = new LoadedRecords();
        if (!new File(filePath).exists()) {
            logger.logTaggedInfo(8, tagList, "[loadByLine] not exists file: {}", filePath);
            return ret;
        }
        FileInputStream fis = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            fis = new FileInputStream(filePath);
            reader = new InputStreamReader(fis, "UTF-8");
            bufferedReader = new BufferedReader(reader);
            String line = null;
            int lineIndex = 0;
            while ((line = bufferedReader.readLine()) != null) {
                Log.d("Store", "[loadByLine]:lineIndex:" + lineIndex + ",line:" + line);
                if (lineIndex == 0) {
                    ret.lastReportTs = Long.parseLong(line);
                } else {
                    JSONObject data = new JSONObject(line);
                    ret.jsonObjects.add(data);
                }
                lineIndex++;
            }
        } catch (Exception e) {
            logger.logTaggedError(8, tagList, "load lines error ", e);
        } finally {
            // Each close is null-checked, so if opening failed partway only the streams actually
            // created get closed.
            closeQuietly(bufferedReader);
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return ret;
    }

    /**
     * FileOutputStream opened without append truncates the file, so every save replaces all
     * earlier content. The timestamp line is written even for a null or empty list, giving a
     * one-line file that loads back as that timestamp with no objects.
     */
    private void saveLines(String filePath, long lastReportTs, List<JSONObject> jsonObjects) {
        FileOutputStream fos = null;
        OutputStreamWriter writer = null;
        BufferedWriter bufferedWriter = null;
        try {
            fos = new FileOutputStream(filePath);
            writer = new OutputStreamWriter(fos, "UTF-8");
            bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(lastReportTs + lineSeparator);
            if (jsonObjects == null || jsonObjects.size() == 0) {
                // Returning here still runs the finally block, whose close of the BufferedWriter
                // flushes the buffered timestamp line to disk.
                return;
            }
            for (int i = 0; i < jsonObjects.size(); i++) {
                bufferedWriter.write(jsonObjects.get(i).toString() + lineSeparator);
            }
        } catch (Throwable e) {
            logger.logTaggedError(8, tagList, "saveByLine error ", e);
        } finally {
            closeQuietly(bufferedWriter);
            closeQuietly(writer);
            closeQuietly(fos);
        }
    }

    void deleteFile() {
        File saveFile = new File(filePath);
        if (saveFile.exists()) {
            saveFile.delete();
        }
    }

    LoadedRecords loadRecords() {

        LoadedRecords ret = loadLines(filePath);
        logger.logTagged(8, tagList, "[loadRecords]: ts:" + ret.lastReportTs + ",jsonObjects:" + ret.jsonObjects.size());
        return ret;
    }

    void saveRecords(long reportTs, List<JSONObject> jsonObjects) {
        logger.logTagged(8, tagList, "[saveRecords]: lastReportTS:" + reportTs + ",jsonObjects:" + jsonObjects.size());
        saveLines(filePath, reportTs, jsonObjects);
    }

    /**
     * The defaults of 0 and an empty list are what callers see when the file is missing or its
     * first line cannot be parsed.
     */
    static class LoadedRecords {
        long lastReportTs = 0L;
        ArrayList<JSONObject> jsonObjects = new ArrayList<>();
    }
}
