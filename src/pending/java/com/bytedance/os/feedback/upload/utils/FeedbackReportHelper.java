/*
 * Builds the pieces of a user complaint report: a timestamped "others@..." folder under the
 * feedback log directory, and a ComplainReport filled from the caller's text plus device and
 * package details. createOthersDir depends on SystemFileUtils.getLogPath, so it returns null
 * whenever that path is unavailable or storage is short. createComplainReport reads version and
 * baseband values through SystemFileUtils.
 */
package com.bytedance.os.feedback.upload.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.SystemPropertyUtil;
import unnamed.FeedbackLogger;

public class FeedbackReportHelper {

    /**
     * Shared formatter for folder timestamps: date, then time with milliseconds, then the numeric
     * zone offset (for example +0800), with "_" and "-" so the result works in a file name.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSSZ");

    public static File createOthersDir() {

        String logDir = SystemFileUtils.getLogPath();
        // getLogPath returns null when there is under 50 MB free, so no folder is created then.
        if (logDir == null) {
            return null;
        }

        Date date = new Date(System.currentTimeMillis());
        String sysOnErrorDate = dateFormat.format(date);

        // Gives logDir/others@<timestamp>; the millisecond part keeps two calls in the same second
        // from sharing a folder.
        String dirPath = logDir + File.separator + "others" + "@" + sysOnErrorDate;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        FeedbackLogger.logDebug("GenerateHelper", "make dir: " + dirPath);

        return dir;
    }

    public static ComplainReport createComplainReport(Context context, int type, String contact,
        String problemDesc, String attachments, String clientVersion, String imsi, ArrayList<String> imagePaths) {
        ComplainReport report = new ComplainReport();
        report.setType(type);
        report.setDate(new Date());
        // Each new report starts waiting for user input, dated at creation.
        report.setStatus(ComplainReport.Status.WAIT_USER_INPUT);

        report.setContact(contact);
        report.setProblemDesc(problemDesc);
        report.setAttachments(attachments);

        report.setClientVersion(clientVersion);
        report.setImsi(imsi);

        StringBuilder imagePathBuilder = new StringBuilder();

        // image paths are joined with "^|^" as delimiter
        if (imagePaths != null && !imagePaths.isEmpty()) {
            // Every path, the last one included, is followed by "^|^", so ["a","b"] becomes
            // "a^|^b^|^"; a null or empty list gives "".
            for (int i = 0; i < imagePaths.size(); i++) {
                imagePathBuilder.append(imagePaths.get(i) + "^|^");
            }
        }

        report.setImagePaths(imagePathBuilder.toString());

        // Package, reporter and owner all take the calling application's package name.
        report.setPackageName(context.getApplicationContext().getPackageName());
        report.setReporterPackage(context.getApplicationContext().getPackageName());
        report.setOwnerPackage(context.getApplicationContext().getPackageName());
        report.setSystemVersion(SystemPropertyUtil.getDisplayVersion());
        report.setBasebandVersion(SystemFileUtils.getSystemProperty("gsm.version.baseband", "unknown"));
        report.setAppVersion(SystemFileUtils.getAppVersionName(context));
        return report;
    }
}
