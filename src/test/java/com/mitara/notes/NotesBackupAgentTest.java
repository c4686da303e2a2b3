/*
 * Reads the app's own ApplicationInfo and checks two things. The backup agent it names must be
 * NotesBackupAgent. That class must also be constructible by name as a BackupAgent.
 */
package com.mitara.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.backup.BackupAgent;
import android.content.pm.ApplicationInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The manifest names NotesBackupAgent as the app's backup agent, and the system can create it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotesBackupAgentTest {
    @Test
    public void manifestDeclaresTheBackupAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        assertEquals(NotesBackupAgent.class.getName(), info.backupAgentName);
        // Building the class reflectively from the declared name requires it to load and to have a
        // no-argument constructor; otherwise this line throws.
        Object agent = Class.forName(info.backupAgentName).getDeclaredConstructor().newInstance();
        assertTrue(agent instanceof BackupAgent);
    }
}
