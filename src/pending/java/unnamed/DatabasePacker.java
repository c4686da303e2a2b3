/*
 * Copies the app's database files from its databases directory into dbFiles/tmp, zips that folder
 * into dbFiles/db.zip, then deletes the temporary copies. With a non-empty name, only the file
 * whose name equals it is copied; otherwise every file ending in .db is copied. The selection is
 * kept in static fields that are reset at the start of each call. deleteDbFiles removes the whole
 * dbFiles folder, archive included.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class DatabasePacker {

    /**
     * Set at the start of every packDatabases call from its customDbName argument.
     */
    private static boolean customNameSet = false;

    //custom db name
    private static String customName;

    //zip file name
    private static String zipFileName = "db.zip";

    public static void deleteDbFiles(Context context) {
        // Deletes the folder holding both the temporary copies and the zip archive.
        String dbFilesDir = context.getApplicationInfo().dataDir + File.separator + "dbFiles";
        FileUtils2.deleteFile(dbFilesDir);
    }

    /**
     * 将数据库文件全部拷贝到指定目录下，打包成Zip文件
     * 将databases文件拷贝到 "/data/data/<包名>/dbFiles" 下
     *
     * @param context      上下文
     * @param customDbName 如果只想获取特定某个sql文件的数据，则设置这个，否则，null
     * @return zip压缩文件
     */
    public static File packDatabases(Context context, String customDbName) {
        // A null or empty name selects every .db file. For example, "app.db" copies only a file
        // named exactly app.db, even when other .db files exist.
        if (!TextUtils.isEmpty(customDbName)) {
            customNameSet = true;
            customName = customDbName;
        } else {
            customNameSet = false;
            customName = null;
        }

        String databaseDir;
        String dbFilesDir;
        String tmpDir;

        databaseDir = context.getApplicationInfo().dataDir + File.separator + "databases";
        dbFilesDir = context.getApplicationInfo().dataDir + File.separator + "dbFiles";
        tmpDir = dbFilesDir + File.separator + "/tmp";

        //检查是否有数据库记录，有则拷贝到dbFilesDir/tmp 目录下
        File dbFile = new File(databaseDir);
        if (dbFile.exists()) {
            File[] files = dbFile.listFiles();
            for (File file : files) {
                String fileName = file.getName();
                //db 文件
                if (fileName.endsWith(".db") && !customNameSet) {
                    // Any failed copy aborts the pack and returns null. Files already copied stay
                    // in tmp.
                    boolean ret = FileUtils2.copyFile(file.getAbsolutePath(), tmpDir, fileName);
                    if (!ret) return null;
                }
                //指定数据库名称
                if (customNameSet && !TextUtils.isEmpty(customName) && customName.equals(fileName)) {
                    boolean ret = FileUtils2.copyFile(file.getAbsolutePath(), tmpDir, fileName);
                    if (!ret) return null;
                }
            }
        }
        //通过io流将文件打成zip包
        try {
            // Zipping runs even when no databases directory exists. Any exception here returns
            // null and leaves tmp in place.
            FileUtils2.zipDirectory(tmpDir, dbFilesDir + File.separator + zipFileName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The tmp copies are removed only after zipping succeeds. The returned File points at the
        // archive path.
        FileUtils2.deleteFile(tmpDir);
        return new File(dbFilesDir + File.separator + zipFileName);
    }
}
