/*
 * Queues pending downloads in a private preference file as two parallel "##"-terminated strings of
 * package names and local paths; adding appends one pair, reading splits both and blanks them.
 */
package com.draberen.moreapps.download;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadPending {

    public static final String SPLITE = "##";
    public static final String PACKAGE_NAMES = "package_names";
    public static final String LOCATION_NAMES = "location_names";
    public static final String DOWNLOAD_PENDING = "download_pending";

    public static void addDownloadTask(Context context, String packageName, String localPath) {
        SharedPreferences sp = context.getSharedPreferences(DOWNLOAD_PENDING, Context.MODE_PRIVATE);
        String names = sp.getString(PACKAGE_NAMES, SPLITE);
        String paths = sp.getString(LOCATION_NAMES, SPLITE);
        // A substring test: a pair is dropped if either value occurs anywhere in the stored text,
        // e.g. "com.a" once "com.ab" is queued; dropping both halves keeps the two lists aligned.
        if (names.contains(packageName) || paths.contains(localPath)) {
            // do nothing
        } else {
            names += packageName + SPLITE;
            paths += localPath + SPLITE;
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(PACKAGE_NAMES, names);
            edit.putString(LOCATION_NAMES, paths);
            edit.commit();
        }
    }

    public static String[][] getDownloadTask(Context context){
        String[][] results = new String[2][];
        SharedPreferences sp = context.getSharedPreferences(DOWNLOAD_PENDING, Context.MODE_PRIVATE);
        String names = sp.getString(PACKAGE_NAMES, "");
        // A fresh file gives "##a##b##", which splits to ["", "a", "b"]; after a drain the keys
        // hold "", so later text is "a##", which splits to ["a"].
        results[0] = names.split(SPLITE);
        String paths = sp.getString(LOCATION_NAMES, "");
        results[1] = paths.split(SPLITE);

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(PACKAGE_NAMES, "");
        edit.putString(LOCATION_NAMES, "");
        edit.commit();

        return results;
    }

    public static void clearDownloadInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DOWNLOAD_PENDING, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }
}
