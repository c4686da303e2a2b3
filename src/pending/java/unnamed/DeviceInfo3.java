/*
 * Gathers device facts: CPU fields from /proc/cpuinfo, storage and heap sizes in MiB, and kernel
 * and Build version strings. Each method is static and independent, and the file readers close
 * both readers in finally.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo3 {


    /**
     * Only IOException is caught, so a failed open leaves both entries as empty strings.
     */
    public static String[] getCpuInfo() {
        FileReader fr = null;
        BufferedReader br = null;
        String[] cpuInfo = {"", ""};
        String[] arrayOfString;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr, 8192);
            arrayOfString = br.readLine().split("\\s+");
            // Skips the label and colon tokens, so a line such as "Processor : ARMv7 rev 1" yields
            // "ARMv7 rev 1 " with a trailing space.
            for (int i = 2; i < arrayOfString.length; i++) {
                cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
            }
            arrayOfString = br.readLine().split("\\s+");
            // Takes the third whitespace token of the second line, which is the value after its
            // label and colon.
            cpuInfo[1] = cpuInfo[1] + arrayOfString[2];
        } catch (IOException e) {
            //ignore
        } finally {
            IoUtils.close(br);
            IoUtils.close(fr);
        }
        return cpuInfo;
    }

    // Storage
    public static long[] getStorageSizes() {
        // Both entries stay 0 when external storage is not mounted or no storage directory is
        // found.
        long[] size = new long[2];
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File fileDir = FileDirUtils.getStorageDir(AppRuntime.getContext());
            if (fileDir == null) {
                return size;
            }
            StatFs statFS = new StatFs(fileDir.getPath());
            long blocSize = statFS.getBlockSize();

            long totalBlocks = statFS.getBlockCount();

            long availableBlocks = statFS.getAvailableBlocks();

            // Block size times block count gives bytes, and two divisions by 1024 give whole MiB,
            // so 4096-byte blocks times 1,000,000 gives 3906.
            size[0] = (blocSize * totalBlocks / 1024 / 1024);
            size[1] = (blocSize * availableBlocks / 1024 / 1024);
            return size;
        } else {
            return size;
        }
    }

    // memory
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory() / 1024 / 1024;
    }

    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory() / 1024 / 1024;
    }

    //os
    public static String[] getSystemVersionInfo() {
        // Entries that cannot be read keep the literal string "null", not a null reference.
        String[] version = {"null", "null", "null", "null"};
        String str = "/proc/version";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(str);
            br = new BufferedReader(fr, 8192);
            String[] arrayOfString = br.readLine().split("\\s+");
            // Takes the third token of the first line, so "Linux version 4.14.116 ..." yields
            // "4.14.116".
            version[0] = arrayOfString[2];
        } catch (IOException e) {
            //ignore
        } finally {
            IoUtils.close(br);
            IoUtils.close(fr);
        }
        // These three entries are filled even when reading /proc/version failed.
        version[1] = Build.VERSION.RELEASE;
        version[2] = Build.MODEL;
        version[3] = Build.DISPLAY;
        return version;
    }

}
