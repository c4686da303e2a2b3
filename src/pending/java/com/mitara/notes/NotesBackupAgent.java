package com.mitara.notes;

/**
 * Declares no members; all behavior comes from a_2.
 */
public class NotesBackupAgent extends android.app.backup.a_2 {
}
