/*
 * Writes the string form of a JSON object to stats.txt in the directory from
 * FileUtils2.getCloudMessageDir, replacing any earlier file. It returns that File, or null when
 * stats is null or an IOException occurs while opening or writing.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public class StatsFileWriter {

    /**
     * write stats data to file
     */
    public static File writeStatsFile(Context context, JSONObject stats) {
        if (stats == null) {
            return null;
        }
        File result = null;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        String dirPath = FileUtils2.getCloudMessageDir(context).getAbsolutePath();
        String filePath = dirPath + File.separator + "stats.txt";
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the directory still cannot be made,
                // FileWriter throws and the method returns null.
                dir.mkdirs();
            }
            fileWriter = new FileWriter(filePath);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(stats.toString());
            result = new File(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    // The text is buffered until this close flushes it to the file.
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
