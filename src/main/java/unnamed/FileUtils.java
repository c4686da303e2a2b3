/*
 * Static helpers that delete files while swallowing any error, report available and total bytes
 * through StatFs, and read a whole file into a byte array.
 */
package unnamed;

import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
  public static void deleteQuietly(final File file) {
    if (file != null && file.exists()) {
      try {
        file.delete();
      } catch (Throwable ignored) {
      }
    }
  }

  /**
   * Gives true only when the file exists and File.delete succeeds; a null or missing file and any
   * thrown error all give false.
   */
  public static boolean delete(final File file) {
    if (file != null && file.exists()) {
      try {
        return file.delete();
      } catch (Throwable ignored) {
      }
    }
    return false;
  }

  public static long getAvailableSpace(final String absPath) {
    StatFs sf = new StatFs(absPath);
    return sf.getAvailableBytes();
  }

  public static long getTotalSpace(final String absPath) {
    StatFs sf = new StatFs(absPath);
    return sf.getTotalBytes();
  }

  /**
   * Returns null both when reading fails and for a null or missing file, since data is still null
   * in that case.
   */
  public static byte[] readBytes(final File file) {
    byte[] data = null;
    if (file != null && file.exists()) {
      // The cast to int truncates any length above Integer.MAX_VALUE.
      final int len = (int) file.length();
      data = new byte[len];
      BufferedInputStream bis = null;
      try {
        final FileInputStream fis = new FileInputStream(file);
        bis = new BufferedInputStream(fis);
        bis.read(data, 0, len);
        bis.close();
        return data;
      } catch (final FileNotFoundException e) {
        e.printStackTrace();
      } catch (final IOException e) {
        e.printStackTrace();
      } finally {
        IoUtils.close(bis);
      }
      return null;
    }
    return data;
  }
}
