/*
 * Writes the JSON object's text to netFlow.txt in the cloud message directory, creating the
 * directory first if it is missing. It returns that file on success, or null for a null object or
 * any IOException while writing.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public class NetFlowExporter {

    public static File exportNetFlow(Context context, JSONObject object) {
        if (object == null) {
            return null;
        }
        final String cloudMessageDir = FileUtils2.getCloudMessageDir(context).getAbsolutePath();
        final String netFlowTxtPath = cloudMessageDir + File.separator + "netFlow.txt";

        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        try {
            File file = new File(cloudMessageDir);
            if (!file.exists()) {
                // The mkdirs result is not checked; if the directory still cannot be made, the
                // FileWriter throws and the method returns null.
                file.mkdirs();
            }
            // FileWriter replaces any existing netFlow.txt rather than appending to it.
            fileWriter = new FileWriter(netFlowTxtPath);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(object.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closing the BufferedWriter flushes its buffered text to the file before the
                // FileWriter is closed.
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new File(netFlowTxtPath);
    }
}
