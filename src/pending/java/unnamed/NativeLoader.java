/*
 * Loads each native library once per process. It first tries the system library path. If that
 * throws UnsatisfiedLinkError, it copies the library out of the app's own APK into a private
 * directory and loads it from there. Successfully loaded names go into a static list, which is
 * only touched inside the synchronized loadLibrary. extractLibrary returns null on success or an
 * error message, which the loader logs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLoader {

    /**
     * Only names that actually loaded are added, so a failed name is attempted again on the next
     * call.
     */
    private static List<String> loadedLibraries = new ArrayList<String>();


    private static File libraryFile(Context context, String libname) {
        String libName = System.mapLibraryName(libname);
        // Null when the context or its files directory is missing, which makes the fallback give
        // up.
        File libDirectory = libraryDir(context);
        return libDirectory != null ? new File(libDirectory, libName) : null;
    }

    private  static File libraryDir(Context context) {
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        // Uses a libso directory under the app's files directory; makeDirs is called only when it
        // does not exist yet.
        File fileDir = new File(context.getFilesDir(), "libso");
        if (!fileDir.exists()) {
            FileUtils3.makeDirs(fileDir.getAbsolutePath());
        }
        return fileDir;
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static synchronized boolean loadLibrary(Context context, String libname) {
        if (loadedLibraries.contains(libname)) {
            return true;
        }
        try {
            System.loadLibrary(libname);
            loadedLibraries.add(libname);
            return true;
        } catch (UnsatisfiedLinkError e) {
            File lib = libraryFile(context, libname);
            if (lib == null) {
                return false;
            }
            // Any earlier copy is deleted so the library is extracted fresh on each fallback.
            if (lib.exists()) {
                lib.delete();
            }
            String errmsg = extractLibrary(context, libname, lib);
            if (errmsg != null) {
                Log.e("loadLibrary", e.getMessage() + "[" + errmsg + "]");
                return false;
            }
            try {
                System.load(lib.getAbsolutePath());
                loadedLibraries.add(libname);
                return true;
            } catch (Throwable t) {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
    }

    public static String extractLibrary(Context context, String libraryName, File dest) {
        ZipFile apk = null;
        InputStream source = null;
        FileOutputStream out = null;
        try {
            // Opens the installed APK for reading; mode 1 is ZipFile.OPEN_READ.
            apk = new ZipFile(new File(context.getApplicationInfo().sourceDir), 1);
            String abi = Build.CPU_ABI;
            // The entry path is lib/<abi>/<mapped name>, for example lib/armeabi-v7a/libfoo.so for
            // library foo on Android.
            String libraryResourcePath = "lib/" + abi + "/" + System.mapLibraryName(libraryName);
            ZipEntry zlibEntry = apk.getEntry(libraryResourcePath);
            if (zlibEntry == null) {
                // Retry with the ABI name cut at its first '-'
                int dashIndex = abi.indexOf(45);
                // For example, armeabi-v7a gives armeabi. With no dash, or a dash at index 0, the
                // full name is kept, so the retry looks up the same path again.
                String baseAbi = abi.substring(0, dashIndex <= 0 ? abi.length() : dashIndex);
                libraryResourcePath = "lib/" + baseAbi + "/" + System.mapLibraryName(libraryName);
                zlibEntry = apk.getEntry(libraryResourcePath);
                if (zlibEntry == null) {
                    String message = "Library entry not found:" + libraryResourcePath;
                    FileUtils3.closeQuietly((Closeable) null);
                    FileUtils3.closeQuietly((Closeable) null);
                    FileUtils3.closeZipQuietly(apk);
                    return message;
                }
            }
            dest.createNewFile();
            source = apk.getInputStream(zlibEntry);
            out = new FileOutputStream(dest);
            byte[] buff = new byte[4096];
            while (true) {
                int n = source.read(buff);
                // read returns -1 at end of stream; a 0 return is also treated as the end.
                if (n <= 0) {
                    break;
                }
                out.write(buff, 0, n);
            }
            // 493 is octal 0755: read, write and execute for the owner, read and execute for group
            // and others.
            FileUtils3.setPermissions(dest.getAbsolutePath(), 493);
            FileUtils3.closeQuietly(out);
            FileUtils3.closeQuietly(source);
            FileUtils3.closeZipQuietly(apk);
            return null;
        } catch (Throwable t) {
            String message = t.getMessage();
            FileUtils3.closeQuietly(out);
            FileUtils3.closeQuietly(source);
            FileUtils3.closeZipQuietly(apk);
            return message;
        }
    }

}
