package com.mitara.notes.utils;

import android.content.Context;

import com.mitara.notes.NotesApplication;

/**
 * Values kept in the app's main preferences file ("com_draberen_notes", as NotesUtil keeps its
 * own).
 */
public class NotesPrefs {
    private static final String KEY_SHOWN_PERMISSIONS = "shown_permissions_json";

    private NotesPrefs() {
    }

    /** The permissions whose description was shown, as the JSON map PermissionDescHelper writes. */
    public static String getShownPermissionsJson() {
        return NotesApplication.getAppContext().getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE)
                .getString(KEY_SHOWN_PERMISSIONS, "");
    }

    public static void setShownPermissionsJson(String json) {
        NotesApplication.getAppContext().getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE)
                .edit().putString(KEY_SHOWN_PERMISSIONS, json).apply();
    }
}
