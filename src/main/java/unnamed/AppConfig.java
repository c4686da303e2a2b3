/*
 * Builds process-wide configuration once, at class load, in a static initializer. The server host
 * and bug-report service come from property lookups that fall back to the given defaults when a
 * key is absent. Storage paths come from the Android external storage directory and environment
 * variables, and each endpoint URL is built by appending a path to the server host.
 */
package unnamed;

import android.os.Environment;

import java.util.Properties;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

public class AppConfig {
  private static CookieStore cookieStore;
  public static final String bugReportService;
  public static final String serverHost;
  public static final String externalStorageDir;
  public static final String feedbackDir;
  public static String secondaryStorageDir;
  public static final String secondaryFeedbackDir;

  static {
    Properties properties = new Properties();
    bugReportService = properties.getProperty("bugreport.service", "bugreport");
    serverHost = properties.getProperty("server.host", "https://auto.acme.example");
    externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    feedbackDir = externalStorageDir + "/acme/feedback";
    // A value such as "/a:/b" yields "/a", so secondaryFeedbackDir becomes "/a/acme/feedback".
    String SECONDARY_STORAGE = System.getenv("SECONDARY_STORAGE");
    if (SECONDARY_STORAGE != null) {
      // Only the first entry of the colon-separated list is used
      secondaryStorageDir = SECONDARY_STORAGE.split("[:]")[0];
    } else {
      // If neither variable is set, this stays null and so does secondaryFeedbackDir.
      secondaryStorageDir = System.getenv("EXTERNAL_ALT_STORAGE");
    }
    // Computed only once here, so later reassignments of the non-final secondaryStorageDir do not
    // change it.
    secondaryFeedbackDir = (secondaryStorageDir != null) ? (secondaryStorageDir + "/acme/feedback") : null;

    // Each endpoint ends with "?" so callers can append query parameters directly.
    loginUrl = serverHost + "/cloud-api/login/clientLogon" + "?";
    logoutUrl = serverHost + "/cloud-api/login/clientLogout" + "?";
    fileListUrl = serverHost + "/cloud-api/files/list" + "?";
    uploadSalUrl = serverHost + "/cloud-api/files/uploadSal" + "?";
    folderCreateUrl = serverHost + "/cloud-api/folder/create" + "?";
    getUploadIdUrl = serverHost + "/cloud-api/files/getuploadid" + "?";
    uploadUrl = serverHost + "/cloud-api/files/upload" + "?";
    resumeUrl = serverHost + "/cloud-api/files/resume" + "?";
    cookieStore = new BasicCookieStore();
  }

  public static final String loginUrl;
  public static final String logoutUrl;
  public static final String fileListUrl;
  public static final String uploadSalUrl;
  public static final String folderCreateUrl;
  public static final String getUploadIdUrl;
  public static final String uploadUrl;
  public static final String resumeUrl;
}
