/*
 * Gathers the app's database files into dbFiles/tmp under the app's data directory, zips that
 * folder to dbFiles/db.zip, removes tmp and returns the zip. It returns null when a copy or the
 * zip step fails. clearDbFiles deletes the whole dbFiles folder, including the zip.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class DbFileManager {

    private static String ZIP_NAME = "db.zip";
    private static String customName;
    private static boolean hasCustomName;

    /**
     * 删除db 文件
     */
    public static void clearDbFiles(Context context) {
        String sourcePath = context.getApplicationInfo().dataDir + File.separator + "dbFiles";
        FileUtils2.deleteDirectory(sourcePath);
    }

    /**
     * 获取到应用内所有的数据库文件
     * 并拷贝到同个目录下的dbFiles 压缩
     */
    public static File zipDatabases(Context context, String assignName) {
        // Only a non-empty name switches to single-file mode; the flag and name are static and an
        // empty name resets them, so that call zips all databases again.
        if (!TextUtils.isEmpty(assignName)) {
            hasCustomName = true;
            customName = assignName;
        } else {
            hasCustomName = false;
            customName = null;
        }

        String databaseDir = context.getApplicationInfo().dataDir + File.separator + "databases";
        String dbFilesDir = context.getApplicationInfo().dataDir + File.separator + "dbFiles";
        // The zip target sits in dbFilesDir beside tmp, so zipping tmp does not pick up the
        // archive itself.
        String tempDir = dbFilesDir + File.separator + "/tmp";

        File databaseDirFile = new File(databaseDir);

        if (databaseDirFile.exists()) {
            for (File file : databaseDirFile.listFiles()) {
                String dbFileName = file.getName();
                // 获取到所有的db 并拷贝到dbFiles 目录下
                // 如果使用自定义的dbName 那么就需要取出该db 文件并添加到dbFiles 目录
                if (dbFileName.endsWith(".db") && !hasCustomName) {
                    if (!FileUtils2.copyFileToDir(file.getAbsolutePath(), tempDir, dbFileName)) {
                        return null;
                    }
                }
                // With a custom name, only the exact match is copied and no .db suffix is needed:
                // assignName user.db copies user.db and nothing else.
                if (hasCustomName && !TextUtils.isEmpty(customName) && customName.equals(dbFileName)) {
                    if (!FileUtils2.copyFileToDir(file.getAbsolutePath(), tempDir, dbFileName)) {
                        return null;
                    }
                }
            }
        }
        // 开始ZIP
        try {
            FileUtils2.zipFile(tempDir, dbFilesDir + File.separator + ZIP_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached only after a successful zip, so an early null return skips this deletion.
        FileUtils2.deleteDirectory(tempDir);
        return new File(dbFilesDir + File.separator + ZIP_NAME);
    }
}
