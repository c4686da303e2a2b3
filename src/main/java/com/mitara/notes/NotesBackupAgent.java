package com.mitara.notes;

/**
 * Declares no members; all behavior comes from BackupAgentHelper.
 */
public class NotesBackupAgent extends android.app.backup.BackupAgentHelper {
}
