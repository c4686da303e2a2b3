package com.mitara.notes.utils;

import unnamed.NotesLog;

/**
 * The notes logger as the older list, folder, database and web-page share code calls it: d for
 * debug traces, e and error for failures. It writes through NotesLog.
 */
public class NotesDebug {
    public static final boolean DEBUG = false;

    public static void d(String message) {
        NotesLog.logDebug("Notes", message);
    }

    public static void e(String message) {
        NotesLog.logError("Notes", message);
    }

    public static void error(String message) {
        NotesLog.logError("Notes", message);
    }

    public static void error(String message, Throwable e) {
        NotesLog.logError("Notes", message);
        NotesLog.logException("Notes", e);
    }
}
