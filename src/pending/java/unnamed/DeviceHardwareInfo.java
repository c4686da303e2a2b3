/*
 * Reads device hardware details from kernel text files. getHardware scans /proc/cpuinfo for the
 * first line whose key contains "Hardware" or "model name", and otherwise falls back to the board
 * name from Build. getKernelVersion returns the contents of /proc/version, or null on any failure.
 */
package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceHardwareInfo {
    public static String getHardware() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            while (true){
                String str_one = bufferedReader.readLine();
                if (str_one == null) {
                    break;
                }
                if (str_one.contains(":")) {
                    // For a line "Hardware\t: X" the text between the first colon and any second
                    // colon is returned untrimmed, here " X".
                    String[] str_two = str_one.split(":");
                    if (str_two[0].contains("Hardware") || str_two[0].contains("model name")) {
                        return str_two[1];
                    }
                }
            }
        } catch (IOException e) {
            SafeThread.report(e);
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e2) {
                SafeThread.report(e2);
            }
        }
        // Reached when no line matches or reading failed.
        return Build.BOARD;
    }

    public static String getKernelVersion() {
        try {
            return TextFileUtil.readText("/proc/version");
        } catch (Throwable th) {
            return null;
        }
    }
}
