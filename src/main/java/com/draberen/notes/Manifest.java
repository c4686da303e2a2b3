/*
 * Holds the notes read and write permission name strings in a nested permission class.
 */
package com.draberen.notes;

public final class Manifest {

    public static final class permission {

        public static final String READ_NOTES = "android.smartisan.permission.READ_NOTES";

        public static final String WRITE_NOTES = "android.smartisan.permission.WRITE_NOTES";
    }
}
