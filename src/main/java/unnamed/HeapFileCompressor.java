/*
 * Compresses a heap dump file on disk, either into a single-entry zip archive beside it or into a
 * raw deflate stream at a given path, optionally deleting the source afterwards. compressToZip
 * derives the archive name and calls zipFile, which writes the entry through addFileEntry.
 * deflateFile is a separate streaming path. Failures are logged through MemoryLog rather than
 * thrown.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HeapFileCompressor {

    /**
     * 将已有的堆转存文件压缩
     *
     * @param heapFile 需要压缩的堆转存文件
     * @return 压缩包文件
     */
    @NonNull
    public static File compressToZip(@NonNull File heapFile, boolean isDelOriFile) {
        String oriFileName = heapFile.getName();
        int index = oriFileName.lastIndexOf(".");
        // Strips only the last extension: "heap.a.hprof" gives "heap.a.zip", a name with no dot is
        // kept whole, and ".hprof" (dot at index 0) gives ".zip".
        String name = index >= 0 ? oriFileName.substring(0, index) : oriFileName;
        File zipFile = new File(heapFile.getParentFile(), name + ".zip");
        zipFile(heapFile, zipFile);
        // zipFile deletes the archive when compression fails, so its existence here stands for
        // success, and only then is the source removed if requested.
        if (zipFile.exists() && isDelOriFile) {
            //原文件删除
            heapFile.delete();
        }
        // The File is returned even when compression failed and no archive exists, so callers
        // should check exists().
        return zipFile;
    }

    public static void zipFile(File heapFile, File zipFile){
        long startTime = System.currentTimeMillis();
        ZipOutputStream zos = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
            zos = new ZipOutputStream(fileOutputStream);
            String fileName = heapFile.getName();
            addFileEntry(heapFile, zos, fileName);
            // Closing here writes the zip central directory before the timing log; the second
            // close in finally then has no further effect.
            zos.close();

            MemoryLog.debug("Compress over cost： %d ms", System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            MemoryLog.error(e, "HeapFile compress failed");
            // A partial archive is removed, so compressToZip finds no file and keeps the source.
            zipFile.delete();
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void deflateFile(File sourceFile, File destFile,  boolean isDelOriFile){
        long startTime = System.currentTimeMillis();

        DeflaterOutputStream deflaterOutputStream = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(sourceFile);
            deflaterOutputStream = new DeflaterOutputStream(new FileOutputStream(destFile));

            int bufferSize = 8192; // 这里设置了缓冲区大小为8KB
            byte[] buffer = new byte[bufferSize];
            // 读取源文件内容并写入到目标文件中
            int bytesRead;
            // read returns the count of bytes filled, at most 8192, or -1 at end of file, and only
            // that many bytes are written.
            while ((bytesRead = is.read(buffer)) != -1) {
                deflaterOutputStream.write(buffer, 0, bytesRead);
            }

            MemoryLog.debug("Compress over cost： %d ms", System.currentTimeMillis() - startTime);

            // Closing writes the remaining compressed data, so destFile is complete before the
            // existence check that follows.
            deflaterOutputStream.close();
            // Reached only when the whole copy loop and the close ran without an exception.
            if (destFile.exists() && isDelOriFile) {
                //原文件删除
                sourceFile.delete();
            }

        } catch (Exception e) {
            // On failure the source file is kept and destFile is not deleted.
            MemoryLog.error(e, "HeapFile compress failed");
        } finally {
            if (deflaterOutputStream != null) {
                try {
                    deflaterOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes srcFile as one entry named entryName, copying in 2048-byte chunks. Exceptions
     * propagate to zipFile, which logs them and deletes the archive.
     */
    private static void addFileEntry(File srcFile, ZipOutputStream zipOutputStream, String entryName) throws Exception {
        byte[] buffer = new byte[2048];
        ZipEntry zipEntry = new ZipEntry(entryName);
        zipOutputStream.putNextEntry(zipEntry);
        FileInputStream fin = new FileInputStream(srcFile);
        int length = 0;
        while ((length = fin.read(buffer)) != -1) {
            zipOutputStream.write(buffer, 0, length);
        }
        // closeEntry must follow the data so the entry's sizes and CRC are recorded before the
        // stream is closed.
        zipOutputStream.closeEntry();
        fin.close();
    }
}
