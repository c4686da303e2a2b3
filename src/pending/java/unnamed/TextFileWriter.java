/*
 * Writes text to a .txt file in the directory given by FileUtils2.getTextDir, creating the
 * directory if needed. It returns the file, or null when the text is empty or the write fails.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class TextFileWriter {
    public static File writeTextFile(Context context, String text, String fileName) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String absolutePath = FileUtils2.getTextDir(context).getAbsolutePath();
        // For fileName "notes", the file becomes <dir>/notes.txt, and an existing file of that
        // name is overwritten because FileWriter is opened without append.
        String filePath = absolutePath + File.separator + fileName + ".txt";
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(absolutePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            fileWriter = new FileWriter(filePath);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(text);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the buffered writer flushes the text. A failure on close is only printed,
            // and the file is still returned.
            try {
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
        return new File(filePath);
    }
}
