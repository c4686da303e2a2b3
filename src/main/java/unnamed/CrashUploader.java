/*
 * Sends crash reports to upload URLs taken from CrashUploadClient, using one lazily created
 * instance bound to the runtime context. The ANR, Dart, Java and game paths first write the JSON
 * request to a file under the Java crash log directory. They then upload it directly and delete
 * that file only when the server reports success, so a failed upload leaves the file on disk.
 * Several paths tag the JSON with an upload_scene of "direct" before sending. A static
 * CrashInfoProvider slot is kept separately and is only stored and returned here.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.NpthCore;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashUploader {
   /**
    * Stored and returned as given; nothing in this class reads it.
    */
   private static volatile CrashInfoProvider infoProvider;

   @SuppressLint({"StaticFieldLeak"})
   private static volatile CrashUploader instance;
   /**
    * Taken from CrashRuntime.getContext() when the singleton is built, and used to resolve crash
    * directories and the current process name.
    */
   private final Context context;

   private CrashUploader(@NonNull Context context) {
      this.context = context;
   }

   public static void setInfoProvider(CrashInfoProvider provider) {
      infoProvider = provider;
   }

   public static CrashInfoProvider getInfoProvider() {
      return infoProvider;
   }

   /**
    * Creates the single instance from CrashRuntime's context on the first call, then keeps
    * returning that same object.
    */
   public static CrashUploader getInstance() {
      if (instance == null) {
         instance = new CrashUploader(CrashRuntime.getContext());
      }

      return instance;
   }

   /**
    * Writes native info into logFile, then uploads the JSON with crashFile, logFile and the
    * tracker's day directory for time; returns true only when the upload result reports success.
    */
   public boolean uploadWithFiles(JSONObject content, File crashFile, File logFile, long time) {
      boolean success = false;

      try {
         String uploadUrl = CrashUploadClient.getNativeCrashUploadUrl2();

         // A failure while writing native info is reported under "NPTH_CATCH" and does not stop
         // the upload.
         try {
            NativeInfoWriter.write(content, logFile);
         } catch (Throwable e) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", e);
         }

         success = CrashUploadClient.uploadCrashLogFiles(uploadUrl, content.toString(), crashFile, logFile, ProcessTracker.getDayDirectory(time)).isSuccess();
      } catch (Throwable e) {
         NpthLog.warnCatch(e);
      }

      return success;
   }

   /**
    * Writes the ANR JSON to a file named by the report id. Only when notifyUi is set and uploads
    * are allowed does it then upload the JSON with log files. An empty object does nothing, and
    * every exception is swallowed.
    */
   public void uploadAnr(JSONObject content, long timestamp, boolean notifyUi, List<String> callback) {
      if (!JsonUtils.isEmptyObject(content)) {
         try {
            String url = CrashUploadClient.getJavaCrashUploadUrl2();
            File anrLog = new File(CrashPaths.getCrashLogJavaDir(this.context), CrashRuntime.buildReportId(timestamp, CrashType.ANR, false, false));
            // Written before the direct upload so the request stays on disk if the upload fails;
            // the upload_scene and crash_uuid tags are added only after this write.
            CrashFileUtils.writeRequest(anrLog, anrLog.getName(), url, content, CrashUploadClient.shouldCompress());
            if (notifyUi && NpthCore.isCrashUploadAllowed()) {
               content.put("upload_scene", "direct");
               content.put("crash_uuid", anrLog.getName());
               File[] files;
               // The array holds one slot per other tracked process plus two fixed slots at the
               // end; the current process is left out of the loop because its own log goes in the
               // last slot. Example: 3 tracked processes give length 5, with indices 3 and 4 for
               // the day directory and session log.
               if (CrashSettings.isEnableAnrAllProcessTrace()) {
                  Map<String, ProcessTracker.TrackEntry> traces = ProcessTracker.loadDayTracks(timestamp, "anr_trace");
                  files = new File[traces.size() + 2];
                  int index = 0;

                  for (Map.Entry<String, ProcessTracker.TrackEntry> processEntry : traces.entrySet()) {
                     if (!processEntry.getKey().equals(ProcessNameUtils.getProcessName(this.context))) {
                        ProcessTracker.TrackEntry tracks = processEntry.getValue();
                        files[index] = CrashPaths.getCrashCommonLogFile(this.context, tracks.state);
                        ++index;
                     }
                  }
               } else {
                  files = new File[2];
               }

               // Last slot: this session's common log, marked as ANR and filled with native info;
               // the slot before it is the day directory for the timestamp.
               files[files.length - 1] = CrashPaths.getCrashCommonLogFile(this.context, CrashRuntime.getSessionId());
               CrashMarker.markFile(files[files.length - 1], CrashType.ANR);
               files[files.length - 2] = ProcessTracker.getDayDirectory(timestamp);
               NativeInfoWriter.write(content, files[files.length - 1]);
               ApiResult anrRet = CrashUploadClient.uploadCrashLogFiles(url, content.toString(), files);
               // On success it adds the process name to callback and deletes the request file; it
               // also removes the whole common log directory unless native monitoring has started.
               if (anrRet.isSuccess()) {
                  LogCollector.add(callback, ProcessNameUtils.getProcessName(this.context));
                  CrashFileUtils.deleteRecursive(anrLog);
                  if (!NpthCore.isNativeMonitorStarted()) {
                     CrashFileUtils.deleteRecursive(CrashPaths.getCommonLogDir(CrashRuntime.getContext()));
                  }
               }
            }
         } catch (Throwable e) {
         }
      }
   }

   /**
    * Logs the request, then uploads the listed alog files to the alog URL; any exception prints
    * its stack trace and returns false.
    */
   public boolean uploadAlog(String packageName, String sessionId, String version, List<String> alogFiles) {
      NpthLog.info("npth", "real upload alog " + version + ": " + alogFiles);

      try {
         return CrashUploadClient.uploadAlogFiles(CrashUploadClient.getAlogUploadUrl2(), packageName, sessionId, version, alogFiles);
      } catch (Throwable e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Same flow as uploadWithFiles but sends to getAsanUploadUrl without the day directory; a
    * failed native-info write aborts the upload here and returns false.
    */
   public boolean uploadCrashFiles(JSONObject content, File crashFile, File logFile) {
      boolean success = false;

      try {
         String uploadUrl = CrashUploadClient.getAsanUploadUrl();
         NativeInfoWriter.write(content, logFile);
         ApiResult anrRet = CrashUploadClient.uploadCrashLogFiles(uploadUrl, content.toString(), crashFile, logFile);
         success = anrRet.isSuccess();
      } catch (Throwable e) {
         NpthLog.warnCatch(e);
      }

      return success;
   }

   /**
    * Null or empty JSON returns false. Otherwise it writes a dart-named request file with a random
    * token and uploads the JSON directly. It deletes that file and returns true only on success.
    */
   public boolean uploadDartCrash(long timestamp, JSONObject json) {
      if (json != null && json.length() > 0) {
         try {
            String url = CrashUploadClient.getJavaCrashUploadUrl2();
            File jsonFile = new File(CrashPaths.getCrashLogJavaDir(this.context), CrashPaths.dart(CrashRuntime.createRandomToken()));
            CrashFileUtils.writeRequest(jsonFile, jsonFile.getName(), url, json, CrashUploadClient.shouldCompress());
            // The tag is added after the file is written, so the stored copy lacks upload_scene
            // while the direct upload carries it.
            json.put("upload_scene", "direct");
            ApiResult ret = CrashUploadClient.uploadCrashLog(url, json.toString());
            if (ret.isSuccess()) {
               CrashFileUtils.deleteRecursive(jsonFile);
               return true;
            }
         } catch (Throwable e) {
            NpthLog.warnCatch(e);
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Posts the upload to the default thread and returns at once; no file is written and the result
    * is ignored. Null or empty JSON is dropped.
    */
   public void uploadAsync(final JSONObject json) {
      if (json != null && json.length() != 0) {
         DefaultThreadHolder.getThread().post(new Runnable() {
            @Override
            public void run() {
               String url = CrashUploadClient.getJavaCrashUploadUrl2();

               // A failure adding the tag only prints the trace; the upload still goes ahead.
               try {
                  json.put("upload_scene", "direct");
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               CrashUploadClient.uploadCrashLog(url, json.toString());
            }
         });
      }
   }

   /**
    * Uses the caller's url rather than a looked-up one and sends through uploadCrashLogJson with
    * no upload_scene tag; the request file is deleted only on success.
    */
   public void uploadJavaCrash(String url, JSONObject json) {
      if (!JsonUtils.isEmptyObject(json)) {
         try {
            File jsonFile = new File(CrashPaths.getCrashLogJavaDir(this.context), CrashPaths.ensureName());
            CrashFileUtils.writeRequest(jsonFile, jsonFile.getName(), url, json, CrashUploadClient.shouldCompress());
            ApiResult ret = CrashUploadClient.uploadCrashLogJson(url, json.toString());
            if (ret.isSuccess()) {
               CrashFileUtils.deleteRecursive(jsonFile);
            }
         } catch (Throwable e) {
            NpthLog.warnCatch(e);
         }
      }
   }

   /**
    * Like uploadDartCrash but with a game-named file; the path returned by writeRequest is what
    * gets deleted on success, and no result is returned.
    */
   public void uploadGameCrash(JSONObject json) {
      if (!JsonUtils.isEmptyObject(json)) {
         try {
            String url = CrashUploadClient.getJavaCrashUploadUrl2();
            File jsonFile = new File(CrashPaths.getCrashLogJavaDir(this.context), CrashPaths.game(CrashRuntime.createRandomToken()));
            String content = CrashFileUtils.writeRequest(jsonFile, jsonFile.getName(), url, json, CrashUploadClient.shouldCompress());
            json.put("upload_scene", "direct");
            ApiResult ret = CrashUploadClient.uploadCrashLog(url, json.toString());
            if (ret.isSuccess()) {
               CrashFileUtils.deletePath(content);
            }
         } catch (Throwable e) {
            NpthLog.warnCatch(e);
         }
      }
   }
}
