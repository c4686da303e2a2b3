/*
 * A thread runs two application startup steps in order: first the text-format preference
 * migration, then resource preloading.
 */
package com.mitara.notes;

import android.os.Process;

class InitThread extends Thread {
    final NotesApplication application;

    InitThread(NotesApplication notesApplication) {
        application = notesApplication;
    }

    @Override
    public void run() {
        super.run();
        // Lowering priority first keeps this work from competing with foreground threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        application.migrateTextFormatPreference();
        application.preloadResources();
    }
}
