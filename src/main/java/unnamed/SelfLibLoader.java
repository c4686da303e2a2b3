/*
 * Keeps native libraries unpacked under the app files directory in npth/selflib, each as
 * lib<name>.so next to a <name>.ver file that holds its version. unpackLibrary posts its work to
 * the DefaultThreadHolder thread. There the version map is loaded from disk once, and if the
 * recorded version differs from the requested one, or the .so file is missing, the library is
 * extracted again. After a successful extraction the new version is recorded in memory and in the
 * .ver file.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import java.io.File;
import java.util.HashMap;

public class SelfLibLoader {
    /**
     * Null until loadVersionMap runs. It then maps each library name to the version text read from
     * its .ver file.
     */
    private static HashMap<String, String> versionMap;

    public static String getLibraryDir() {
        return CrashRuntime.getContext().getFilesDir() + "/npth/selflib/";
    }

    /**
     * For libName foo this gives <filesDir>/npth/selflib/libfoo.so, and getVersionFilePath gives
     * foo.ver in the same directory.
     */
    public static String getLibraryPath(String libName) {
        return getLibraryDir() + "lib" + libName + ".so";
    }

    private static String getVersionFilePath(String libName) {
        return getLibraryDir() + libName + ".ver";
    }

    /**
     * Current only when the recorded version equals the requested one and the .so file exists. A
     * library with no recorded version yields null here and so counts as stale. nativeLibVersion
     * must be non-null because equals is called on it.
     */
    private static boolean isLibraryUpToDate(String libName, String nativeLibVersion) {
        String localVersion = versionMap.get(libName);
        if (nativeLibVersion.equals(localVersion)) {
            File file = new File(getLibraryPath(libName));
            return file.exists();
        }

        return false;
    }

    static void ensureLoaded() {
        loadVersionMap();
    }

    public static void unpackLibrary(final String libName, final String nativeLibVersion) {
        DefaultThreadHolder.getThread().post(new Runnable() {
            @Override
            public void run() {
                ensureLoaded();
                if (!isLibraryUpToDate(libName, nativeLibVersion)) {
                    File libFile = new File(getLibraryPath(libName));

                    // Creates the selflib directory on the first unpack.
                    libFile.getParentFile().mkdirs();

                    // Removes the stale copy so the extractor writes into an empty path.
                    if (libFile.exists()) {
                        libFile.delete();
                    }
                    NpthLog.warn("doUnpackLibrary: " + libName);
                    // A null return counts as success. Any other result leaves the version
                    // unrecorded, so the next call tries again. If writing the .ver file fails,
                    // the in-memory entry still spares repeat work for this process only, and the
                    // library is unpacked again after the map is reloaded from disk.
                    if (NativeLibExtractor.extractLibrary(CrashRuntime.getContext(), libName, libFile) == null) {
                        versionMap.put(libName, nativeLibVersion);
                        try {
                            CrashFileUtils.writeString(new File(getVersionFilePath(libName)), nativeLibVersion, false);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        });
    }

    private static void loadVersionMap() {
        // Only the first call builds the map, and later calls keep whatever it holds.
        if (versionMap != null) {
            return;
        }
        versionMap = new HashMap<>();
        File dir = new File(CrashRuntime.getContext().getFilesDir(), "/npth/selflib/");
        String[] files = dir.list();
        // File.list returns null when the directory is missing or unreadable, and in that case the
        // map stays empty.
        if (files == null) return;
        for (String filename : files) {
            if (filename.endsWith(".ver")) {
                // Strips the four-character extension, so foo.ver becomes foo.
                String libName = filename.substring(0, filename.length() - 4);
                try {
                    versionMap.put(libName, CrashFileUtils.readFile(dir.getAbsolutePath() + "/" + filename));
                } catch (Throwable t) {
                    // A version file that cannot be read leaves its library out of the map, so
                    // that library is treated as stale and unpacked again.
                    CrashReporter.getReporter().reportError("NPTH_CATCH", t);
                }
            } else if (!filename.endsWith(".so")) {
                // Any entry that is neither a .ver nor a .so file is deleted along with its
                // contents.
                CrashFileUtils.deleteRecursive(new File(dir, filename));
            }
         }
    }
}
