/*
 * Small file helpers. They close and delete without throwing, read a whole file, and replace a
 * file atomically through a temporary sibling. They also make random 32-character hex names,
 * binary-search a flat int array of key/value pairs, and look up the memory page size. readBytes
 * sizes its buffer from the file length and fills it through readFully. writeAtomically creates
 * its temporary file through ensureFile, which also creates any missing parent directories.
 */
package com.kwad.sdk.utils.fileio;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;

final class FileUtils {
  static final class Constants {
    /**
     * Shared by every randomHexString call.
     */
    static final SecureRandom random = new SecureRandom();
    static final char[] hexChars = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
  }

  /**
   * Tolerates null and swallows any exception from close, so it can sit in a finally block without
   * hiding the error that got there first.
   */
  static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (Exception e) {
      /*ignored*/
    }
  }

  // Searches the keys stored at even indices; returns the pair index,
  // or the index of the last smaller key when the key is absent.
  static int binarySearch(int[] entries, int path) {
    int low = 0;
    // Entries hold (key, value) pairs, so the pair count is length / 2, and an odd trailing
    // element is ignored. Keys must be sorted ascending.
    int high = (entries.length >> 1) - 1;
    int mid;
    while (low <= high) {
      // Parses as (low + high) >>> 1 because + binds tighter. The unsigned shift keeps the
      // midpoint non-negative even if the sum overflows.
      mid = low + high >>> 1;

      // The pair index doubled is the array index of that pair's key.
      int e = entries[mid << 1];

      if (e < path) {
        low = mid + 1;
      } else if (e > path) {
        high = mid - 1;
      } else {
        return mid;
      }
    }
    // Example: keys 10, 20, 30 searched for 25 go mid=1 (20<25, low=2), then mid=2 (30>25,
    // high=1), and return 1. Searching for 5 returns -1.
    return high;
  }

  static byte[] readBytes(File file) throws IOException {
    // Missing paths and directories give null, not an empty array.
    if (!file.isFile()) {
      return null;
    }

    long length = file.length();
    int atomicLength = (int) length;
    // Lengths with any bit set above the low 32 are rejected before allocation.
    if ((length >> 32) != 0) {
      throw new IllegalArgumentException("file too large, path:" + file.getPath());
    }

    byte[] bytes = new byte[atomicLength];
    readFully(file, bytes, atomicLength);
    return bytes;
  }

  static void readFully(File file, byte[] buffer, int expectLength) throws IOException {
    RandomAccessFile raf = new RandomAccessFile(file, "r");
    try {
      int readLength = 0;
      // read may return fewer bytes than asked, hence the loop. On end of file it stops early and
      // leaves the rest of the buffer untouched.
      while (readLength < expectLength) {
        int read = raf.read(buffer, readLength, expectLength - readLength);
        if (read < 0) {
          break;
        } else {
          readLength += read;
        }
      }
    } finally {
      closeQuietly(raf);
    }
  }

  /**
   * 16 random bytes become 32 lowercase hex digits. The high nibble comes first, so byte 0xA5
   * gives 'a' then '5'.
   */
  static String randomHexString() {
    byte[] bytes = new byte[16];
    Constants.random.nextBytes(bytes);
    char[] chars = new char[32];
    for (int i = 0; i < bytes.length; ++i) {
      byte b = bytes[i];
      int hex = b & 0xFF;
      chars[i << 1] = Constants.hexChars[hex >> 4 & 0XF];
      chars[(i << 1) + 1] = Constants.hexChars[hex & 0XF];
    }
    return new String(chars);
  }

  /**
   * Children are deleted before their directory because File.delete fails on a non-empty
   * directory. listFiles returns null on an I/O error, and delete results are ignored.
   */
  private static void deleteRecursively(File file) {
    if (file.isDirectory()) {
      File[] children = file.listFiles();
      if (children != null) {
        for (File child : children) {
          deleteRecursively(child);
        }
      }
    }
    file.delete();
  }

  static void deleteQuietly(File file) {
    try {
      if (file.exists()) {
        deleteRecursively(file);
      }
    } catch (Exception e) {
      /*ignored*/
    }
  }

  // Writes to a ".tmp" sibling first, then replaces the target with it.
  static boolean writeAtomically(File target, byte[] content) {
    try {
      // The temporary file sits in the same directory, so the rename stays on one filesystem.
      File tmp = new File(target.getParent(), target.getName() + ".tmp");
      if (!ensureFile(tmp)) {
        return false;
      }
      RandomAccessFile raf = new RandomAccessFile(tmp, "rw");
      try {
        // setLength trims leftovers from an earlier, longer temporary file.
        raf.setLength(content.length);
        raf.write(content);
      } finally {
        closeQuietly(raf);
      }
      // Any old target is deleted before the rename. If that delete fails, the result is false and
      // the temporary file stays behind.
      return (!target.exists() || target.delete()) && tmp.renameTo(target);
    } catch (Exception e) {
      /*ignored*/
    }
    return false;
  }

  /**
   * A path with no parent gives false. createNewFile also gives false when something else, such as
   * a directory, already occupies the path.
   */
  static boolean ensureFile(File file) throws IOException {
    if (file.isFile()) return true;

    File parent = file.getParentFile();
    return parent != null
        && (parent.isDirectory() || parent.mkdirs())
        && file.createNewFile();
  }

  // Reads the page size via sun.misc.Unsafe, falling back to 4 KB.
  static int getPageSize() {
    try {
      Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
      Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
      theUnsafe.setAccessible(true);
      Method pageSizeMethod = unsafeClass.getDeclaredMethod("pageSize");
      pageSizeMethod.setAccessible(true);
      // invoke returns a boxed Integer, which this cast unboxes. Any reflective failure lands in
      // the 4 KB fallback.
      return (int) pageSizeMethod.invoke(theUnsafe.get(null));
    } catch (Throwable ignored) {
      return 1024 * 4;
    }
  }
}
