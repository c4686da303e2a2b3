/*
 * Reads, writes, copies, deletes and zips the files of a crash directory, and turns those files
 * into upload requests. buildUploadRequest drives the main path: buildCrashLog calls readStack on
 * the directory's logEventStack file, loadSteps then merges the numbered step files into the same
 * CrashJsonBuilder, and a freshly built header fills in the header and data sections. writeRequest
 * stores a request as JSON with url, body, dump_file and encrypt keys, and parseRequest reads
 * those keys back into a ShareContentInfo. lockFile returns the value that unlockFile takes, and
 * isLocked probes the same "lock" file.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.util.NativeTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crash 日志相关的 FileUtils
 */
public class CrashFileUtils {

    /**
     * Maps the keys that writeRequest writes: url to name, body to json, dump_file to channel, and
     * encrypt (default false) to enabled. Any failure returns null, including an empty path, an
     * empty file (new JSONObject("") throws) or malformed JSON.
     */
    public static ShareContentInfo parseRequest(String val) {
        try {
            String content = readFile(val);
            if (content == null) {
                return null;
            }
            JSONObject json = new JSONObject(content);

            ShareContentInfo shareContentInfo = new ShareContentInfo();
            shareContentInfo.setName(json.optString("url"));
            shareContentInfo.setJson(json.optJSONObject("body"));
            shareContentInfo.setChannel(json.optString("dump_file"));
            shareContentInfo.setEnabled(json.optBoolean("encrypt", false));
            return shareContentInfo;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void copyFile(File from, File to) {
        // With Integer.MAX_VALUE as the limit, the loop ends only at end of input.
        copyFile(from, to, Integer.MAX_VALUE);
    }

    public static void copyFile(File from, File to, int sizeLimit) {
        // Nothing is copied when the destination already exists, so an earlier copy is never
        // overwritten; a missing source is also a silent no-op.
        if (from == null || to == null || !from.exists() || to.exists()) {
            return;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            to.getParentFile().mkdirs();
            input = new FileInputStream(from);
            output = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            // The limit is checked only after each full write, so the copy can overshoot by up to
            // one buffer: with sizeLimit 10000, reads of 8192 and 8192 give 16384 bytes before the
            // loop stops. Any exception leaves a partial destination file in place.
            int copied = 0;
            // stops once at least sizeLimit bytes have been copied
            do {
                int read = input.read(buffer);
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
                copied += read;
            } while (copied < sizeLimit);
        } catch (Exception e) {
            // ignore, copy is best effort
        } finally {
            IoUtils2.closeQuietly(input);
            IoUtils2.closeQuietly(output);
        }
    }

    /**
     * Returns true for a path that does not exist. Results are combined with &=, so one failed
     * delete makes the result false while the remaining children are still tried.
     */
    public static boolean deleteRecursive(@NonNull File file) {
        if (!file.exists()) {
            return true;
        }
        // A root that is not writable is not touched at all.
        if (!file.canWrite()) {
            return false;
        }
        boolean result = true;
        if (file.isFile()) {
            result &= file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isFile()) {
                    // A child file that is not writable is skipped and counted as a failure; the
                    // parent's final delete then fails as well, because the directory is not
                    // empty.
                    if (!files[i].canWrite()) {
                        result = false;
                        continue;
                    }
                    result &= files[i].delete();
                } else {
                    result &= deleteRecursive(files[i]);
                }
            }
            result &= file.delete();
        }
        return result;
    }

    public static boolean deletePath(String p) {
        // An empty or null path returns false, unlike a missing path, which deleteRecursive
        // reports as true.
        if (TextUtils.isEmpty(p)) {
            return false;
        }
        return deleteRecursive(new File(p));
    }

    public static boolean isDirEmpty(File dir) {
        // list() returns null for a non-directory or on an I/O error, and those cases also count
        // as empty.
        String[] files = dir.list();
        if (files == null || files.length == 0) {
            return true;
        }
        return false;
    }

    public static boolean isLocked(File lockFile) {
        // Accepts either the lock file itself or the directory that holds it; anything that is not
        // a regular file gets "lock" appended, which matches the name lockFile creates.
        if (!lockFile.isFile()) {
            lockFile = new File(lockFile, "lock");
        }
        if (!lockFile.exists()) {
            return false;
        }

        try {
            // A positive result from the native call on the lock path is passed straight to the
            // same call unlockFile uses, and the file is reported unlocked; zero or a negative
            // result means locked. Any throwable is reported under NPTH_CATCH and treated as
            // unlocked.
            int fd = NativeTools.OooOO0O().OooOo(lockFile.getAbsolutePath());
            if (fd > 0) {
                NativeTools.OooOO0O().OooOoo(fd);
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            CrashReporter.getReporter().reportError("NPTH_CATCH",
                    throwable);
            return false;
        }
    }

    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * @param lockFileDir lock所在的文件夹
     * @return FileDescriptor Int
     */
    public static int lockFile(File lockFileDir) {
        // Stays -1 if creating the file or the native call throws. createNewFile does nothing when
        // the lock file already exists, so repeated calls reuse it; the returned value is what
        // unlockFile expects.
        int fd = -1;
        File tempLock = new File(lockFileDir, "lock");
        try {
            tempLock.createNewFile();
            fd = NativeTools.OooOO0O().OooOo(tempLock.getAbsolutePath());
        } catch (Throwable throwable) {
            CrashReporter.getReporter().reportError("NPTH_CATCH",
                    throwable);
        }
        return fd;
    }

    public static String readFile(File file) throws IOException {
        return readFile(file, "\n");
    }

    public static String readFile(File file, String separator) throws IOException {
        return readFile(file, separator, -1);
    }

    public static String readFile(File file, String separator, long skipSize) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            // skip counts characters, not bytes, and the following readLine always discards the
            // rest of the line it lands in. For lines ab, cd, ef: skipSize 1 lands on b, drops it
            // and returns cd and ef; skipSize 3 lands at the start of cd, drops that whole line
            // and returns only ef.
            if (skipSize > 0) {
                reader.skip(skipSize);
                // drop the partial line after skipping
                reader.readLine();
            }
            String line;
            while ((line = reader.readLine()) != null) {
                // The separator goes only between lines, never after the last one; a null
                // separator joins lines with nothing between them.
                if (builder.length() != 0 && separator != null) {
                    builder.append(separator);
                }
                builder.append(line);
            }
        } finally {
            IoUtils2.closeQuietly(reader);
        }
        return builder.toString();
    }

    public static String readFile(String path, String separator) throws IOException {
        // An empty or null path returns null rather than an empty string, which callers can tell
        // apart from an empty file.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return readFile(new File(path), separator);
    }

    public static String readFile(String path) throws IOException {
        return readFile(path, "\n");
    }

    public static JSONArray readLines(File file) throws IOException {
        return readLines(file, -1);
    }

    /**
     * Uses the same skipping rule as readFile, but each remaining line becomes one array element
     * with no separator; an empty file gives an empty array.
     */
    public static JSONArray readLines(@NonNull File file, long skipSize) throws IOException {
        JSONArray array = new JSONArray();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            if (skipSize > 0) {
                reader.skip(skipSize);
                // drop the partial line after skipping
                reader.readLine();
            }
            String line;
            while ((line = reader.readLine()) != null) {
                array.put(line);
            }
        } finally {
            IoUtils2.closeQuietly(reader);
        }
        return array;
    }

    /**
     * Returns null when the file is missing or unreadable, after logging the IOException;
     * otherwise returns a plain map from every property name to its value.
     */
    @Nullable
    public static Map<String, String> readProperties(File file) {
        FileInputStream input = null;

        try {
            Properties properties = new Properties();
            input = new FileInputStream(file);

            properties.load(input);
            Set<String> keys = properties.stringPropertyNames();
            HashMap<String, String> result = new HashMap<>();
            for (String item : keys) {
                result.put(item, properties.getProperty(item));
            }

            return result;
        } catch (IOException e) {
            NpthLog.warnCatch(e);
        } finally {
            IoUtils2.closeQuietly(input);
        }
        return null;
    }


    public static JSONArray readLines(String val) throws IOException {
        // An empty or null path returns null instead of an empty array.
        if (TextUtils.isEmpty(val)) {
            return null;
        }
        return readLines(new File(val));
    }

    private static CrashJsonBuilder buildCrashLog(File file) {
        // The stack is flagged as OOM only when the directory name contains the lowercase text
        // oom; the match is case-sensitive.
        CrashJsonBuilder crashJson = readStack(new File(file, "logEventStack"), file.getName().contains("oom"));

        // Step data is merged into the same builder that readStack filled, before any header work.
        loadSteps(crashJson, file);

        JSONObject existData = crashJson.getRoot().optJSONObject("header");
        // A missing app_start_time or crash_time defaults to 0.
        CrashJsonBuilder newBuilder = Header.createCrashBuilder(crashJson.getRoot().optString("process_name"),
                CrashRuntime.getContext(),
                crashJson.getRoot().optLong("app_start_time", 0), crashJson.getRoot().optLong("crash_time", 0));
        // With no stored header, the fresh one is used whole; otherwise the stored header stays as
        // the base and is passed to mergeMissingKeys together with the fresh one.
        if (existData == null) {
            crashJson.setHeaderObject(newBuilder.getHeader().getJson());
        } else {
            JsonUtils.mergeMissingKeys(existData, newBuilder.getHeader().getJson());
        }

        // The same merge is applied to the data section (or root) of both builders.
        JsonUtils.mergeMissingKeys(crashJson.getDataOrRoot(), newBuilder.getDataOrRoot());

        return crashJson;
    }

    /**
     * spliter is treated as a regular expression, as String.split takes it, and trailing empty
     * pieces are dropped: "a,b,," split on "," gives ["a","b"]. A null source or spliter gives an
     * empty array.
     */
    public static JSONArray splitToJsonArray(String source, String spliter) {
        JSONArray array = new JSONArray();
        if (source != null && spliter != null) {
            String[] traces = source.split(spliter);

            for (String trace : traces) {
                array.put(trace);
            }
        }
        return array;
    }

    /**
     * 从 logEventStack 里面读取 stack
     */
    private static CrashJsonBuilder readStack(File file, boolean isOOM) {
        // The file is read in sections. Lines before any marker are positional fields: process
        // name, Java stack info, C exception string and crash thread name. Lines after the first
        // "stack:" line form the stack, and once the first "err:" line is seen, content lines go
        // to the error section. Only the first marker of each kind switches state; a repeated
        // marker line is kept as content.
        CrashJsonBuilder builder = new CrashJsonBuilder();

        String stackContent;
        String processName = null, crashThreadName = null;
        if (file.exists()) {
            String stackProp = null;
            try {
                stackProp = readFile(file.getAbsolutePath(), "\n");
            } catch (IOException e) {
                //ignore
            }
            if (!TextUtils.isEmpty(stackProp)) {
                int stackIndex = 0, errIndex = 0;
                String[] stackLines = stackProp.split("\n");
                ArrayList<String> stackData = new ArrayList<>();
                StringBuilder stackSb = new StringBuilder(), errSb = new StringBuilder();
                for (String line : stackLines) {
                    if (stackIndex == 0 && line.startsWith("stack:")) {
                        stackIndex = 1;
                    } else if (errIndex == 0 && line.startsWith("err:")) {
                        errIndex = 1;
                    } else {
                        if (errIndex != 0) {
                            errSb.append(line);
                            errSb.append("\n");
                        } else if (stackIndex != 0) {
                            stackSb.append(line);
                            stackSb.append("\n");
                        } else {
                            stackData.add(line);
                        }
                    }
                }
                // Missing positional lines leave these fields null; for example, a file with only
                // two leading lines sets processName and javaStackInfo and leaves cExceptionStr
                // and crashThreadName null.
                processName = stackData.size() >= 1 ? stackData.get(0) : null;
                String javaStackInfo = stackData.size() >= 2 ? stackData.get(1) : null;
                String cExceptionStr = stackData.size() >= 3 ? stackData.get(2) : null;
                crashThreadName = stackData.size() >= 4 ? stackData.get(3) : null;
                // When there is no non-empty stack section, the fallback order is the C exception
                // string, then the Java stack info, each followed by a Caused by line with the OOM
                // or non-OOM marker, and last the marker alone.
                if (stackIndex != 0 && stackSb.length() > 0) {
                    stackContent = stackSb.toString();
                } else {
                    if (cExceptionStr != null) {
                        stackContent = cExceptionStr + "\nCaused by: " + (isOOM ? "InvalidStack" +
                                ".NoStackAvailable: Is OOM.\n" : "InvalidStack.NoStackAvailable: " +
                                "Not OOM.\n");
                    } else if (javaStackInfo != null) {
                        stackContent = javaStackInfo + "\nCaused by: " + (isOOM ? "InvalidStack" +
                                ".NoStackAvailable: Is OOM.\n" : "InvalidStack.NoStackAvailable: " +
                                "Not OOM.\n");
                    } else if (isOOM) {
                        stackContent = "InvalidStack.NoStackAvailable: Is OOM.\n";
                    } else {
                        stackContent = "InvalidStack.NoStackAvailable: Not OOM.\n";
                    }
                }
                // A non-empty error section is appended as an extra Caused by block after
                // whichever stack was chosen.
                if (errIndex != 0 && errSb.length() > 0) {
                    stackContent += ("\nCaused by: InvalidStack.CrashWhenWriteStack: err\n" + errSb);
                }
            } else {
                // An empty or unreadable file yields only the marker text.
                stackContent = (isOOM ? "InvalidStack.NoStackAvailable: Is OOM.\n" : "InvalidStack.NoStackAvailable: Not OOM.\n");
            }
        } else {
            // For a missing file the result is the marker only, and process_name and
            // crash_thread_name stay null.
            stackContent = (isOOM ? "InvalidStack.NoStackAvailable: Is OOM.\n" : "InvalidStack" +
                    ".NoStackAvailable: Not OOM.\n");
        }
        // All four keys are written even when the name fields are null.
        builder.putValue("data", stackContent);
        builder.putValue("process_name", processName);
        builder.putValue("crash_thread_name", crashThreadName);
        builder.putValue("isOOM", isOOM);

        return builder;
    }

    public static ShareContentInfo buildUploadRequest(File ir, CrashType type) {
        CrashJsonBuilder crashRequest = buildCrashLog(ir);

        String oldPid = ir.getName();
        // The text after the last underscore of the directory name becomes the pid part of
        // unique_key, so "java_1234" gives "1234". A name with no underscore is used whole,
        // because lastIndexOf returns -1.
        oldPid = oldPid.substring(oldPid.lastIndexOf('_') + 1);

        JSONObject header = crashRequest.getRoot().optJSONObject("header");
        // A unique_key already in the header is kept; otherwise it is built as android, storage
        // id, pid part and the CrashType's string form, joined by underscores.
        if (header.optString("unique_key", null) == null) {
            try {
                header.put("unique_key", "android" + "_" + CrashRuntime.getStorage().getId()
                        + "_" + oldPid + "_" + type);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        ShareContentInfo crashShareContentInfo = new ShareContentInfo();
        // LAUNCH crashes use the launch upload URL and every other type the Java crash URL. Here
        // enabled carries the compression setting, while parseRequest fills it from encrypt.
        crashShareContentInfo.setName(type == CrashType.LAUNCH ? CrashUploadClient.getLaunchCrashUploadUrl2() :
                CrashUploadClient.getJavaCrashUploadUrl2());
        crashShareContentInfo.setJson(crashRequest.getRoot());
        crashShareContentInfo.setEnabled(CrashUploadClient.shouldCompress());
        return crashShareContentInfo;
    }

    /**
     * This also merges every readable step file into builder and sets succ_step, as loadSteps
     * does, so it is not a read-only check.
     */
    public static boolean hasSuccessStep(CrashJsonBuilder builder, File immortalityFile) {
        return loadSteps(builder, immortalityFile) != -1;
    }

    /**
     * 读取各个 step 文件并合并到 builder
     *
     * @param builder       目标 builder
     * @param immortalityFile 目标路径
     * @return success step
     */
    public static int loadSteps(CrashJsonBuilder builder, File immortalityFile) {
        // Steps are tried from 0 up to one below getCrashType(), each from the file for suffix
        // ".i". Later files are merged after earlier ones, so successStep ends as the highest
        // index that read, parsed and merged, and succ_step is rewritten each time. A failing file
        // is skipped without resetting it: with .0 and .2 readable and .1 corrupt the result is 2,
        // and with none it is -1.
        int successStep = -1;
        for (int i = 0; i < JavaCrashReporter.getCrashType(); ++i) {
            File stepFile = CrashPaths.getSuffixedFile(immortalityFile, "." + i);

            if (stepFile.exists()) {
                try {
                    String jsonStr = readFile(stepFile.getAbsolutePath());
                    builder.mergeData(new JSONObject(jsonStr));
                    successStep = i;

                    builder.putValue(
                            "succ_step",
                            successStep);
                } catch (Throwable e) {
                    // ignore, can't parse step file.
                }
            }
        }

        // The filter is added even when no step loaded, in which case it carries "-1".
        builder.addFilter("succ_step", String.valueOf(successStep));
        return successStep;
    }

    private static String writeRequest(File immortalityDir, String pathInImmortality, String url,
                                       JSONObject data, String dumpFilePath,
                                       boolean enableEncrypt) {
        // writeJson also creates the file's parent, which covers a pathInImmortality that contains
        // subfolders.
        if (!immortalityDir.exists()) {
            immortalityDir.mkdirs();
        }

        File file = new File(immortalityDir, pathInImmortality);

        JSONObject requestContainer = new JSONObject();
        try {
            requestContainer.put("url", url);
            requestContainer.put("body", data);
            // A null dump path is stored as an empty string, so parseRequest reads dump_file back
            // as empty rather than null.
            requestContainer.put("dump_file", dumpFilePath == null ? "" : dumpFilePath);
            requestContainer.put("encrypt", enableEncrypt);

            writeJson(file, requestContainer, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The path is returned even if writing failed, because writeJson swallows its errors and a
        // JSONException only prints a trace.
        return file.getAbsolutePath();
    }

    public static void unlockFile(int fd) {
        // Takes the value that lockFile returned.
        NativeTools.OooOO0O().OooOoo(fd);
    }

    public static String writeRequest(File immortalityDir, String pathInImmortality, String url,
                                      JSONObject data,
                                      boolean enableEncrypt) {
        // Passes no dump file, which writeRequest stores as an empty string.
        return writeRequest(immortalityDir, pathInImmortality, url, data, null, enableEncrypt);
    }

    public static void writeJsonArray(@NonNull File file, @NonNull JSONArray jsonContent,
                                      boolean append) {
        // Overwrites the file unless append is true; any write error is swallowed, so callers
        // cannot tell whether the file was written.
        if (jsonContent == null) {
            return;
        }

        file.getParentFile().mkdirs();

        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new FileWriter(file, append));

            JsonStreamWriter.writeArray(jsonContent, writer);
        } catch (Throwable throwable) {
            // do nothing, just catch.
        } finally {
            IoUtils2.closeQuietly(writer);
        }
    }

    public static void writeString(@NonNull File file, @NonNull String stringContent,
                                   boolean append) throws IOException {
        // An empty or null string returns before the file or its parent is created; unlike
        // writeJson, I/O errors reach the caller.
        if(TextUtils.isEmpty(stringContent)){
            return;
        }

        file.getParentFile().mkdirs();
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file, append);
            // getBytes uses the platform default charset.
            outputStream.write(stringContent.getBytes());
            outputStream.flush();
        } finally {
            IoUtils2.closeQuietly(outputStream);
        }
    }

    public static void writeJson(@NonNull File file, @NonNull JSONObject jsonContent,
                                 boolean append) {
        // Follows the same contract as writeJsonArray, but for an object.
        if (jsonContent == null) {
            return;
        }

        file.getParentFile().mkdirs();

        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new FileWriter(file, append));

            JsonStreamWriter.writeObject(jsonContent, writer);
        } catch (Throwable throwable) {
            // do nothing, just catch.
        } finally {
            IoUtils2.closeQuietly(writer);
        }
    }

    @Nullable
    public static void writeProperties(File file, Map<String, String> data) {
        // An empty or null map leaves any existing file untouched. Otherwise the file is replaced
        // and the comment "no" is written before the entries; IOExceptions are logged, not thrown.
        if (data == null || data.isEmpty()) {
            return;
        }
        FileOutputStream output = null;

        try {
            Properties properties = new Properties();
            output = new FileOutputStream(file);

            Set<Map.Entry<String, String>> entries = data.entrySet();

            for (Map.Entry<String, String> entry : entries) {
                properties.setProperty(entry.getKey(), entry.getValue());
            }
            properties.store(output, "no");
        } catch (IOException e) {
            NpthLog.warnCatch(e);
        } finally {
            IoUtils2.closeQuietly(output);
        }
    }

    /**
     * Adds the children of a directory, or the single file, at the top level of the archive under
     * their own names, so the directory's own name never appears in entry paths. A missing
     * resource or a directory that cannot be listed adds nothing.
     */
    private static void addToZip(ZipOutputStream zos, File resource) throws IOException {
        if (resource == null || !resource.exists()) {
            return;
        }

        File[] files;
        if (resource.isDirectory()) {
            files = resource.listFiles();
        } else {
            files = new File[]{resource};
        }

        if (files == null) {
            return;
        }

        for (File f : files) {
            addEntry(zos, f, f.getName());
        }
    }

    /**
     * 打包文件
     *
     * @param out     输出流
     * @param sources 文件或文件夹
     * @throws IOException 打包失败
     */
    public static void zipFiles(OutputStream out, File... sources) throws IOException {
        // The leading "/" entry comes before all sources, which are then added in argument order.
        // ZipOutputStream throws on a duplicate entry name, so two sources that each hold a child
        // with the same name end the zip with an IOException.
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(out);
            //添加一个以/结尾的对象
            ZipEntry entry = new ZipEntry("/");
            zos.putNextEntry(entry);
            for (File resource : sources) {
                addToZip(zos, resource);
            }
        } finally {
            IoUtils2.closeQuietly(zos);
        }
    }

    private static void zipFile(String zipPath, File resource) throws Exception {
        ZipOutputStream zos = null;
        try {
            // The root resource is added with an empty name, so its own entry is "/" and its
            // children sit at the top level.
            new File(zipPath).getParentFile().mkdirs();
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            addEntry(zos, resource, "");
        } finally {
            IoUtils2.closeQuietly(zos);
        }
    }

    public static void zipDirectory(String unzipDir, String zipPath) throws Exception {
        // For example, a directory holding a.txt and sub/b.txt gives the entries "/", "a.txt",
        // "sub/" and "sub/b.txt".
        zipFile(zipPath, new File(unzipDir));
    }

    private static void addEntry(ZipOutputStream zos, File resource,
                                 String parent) throws IOException {
        // A directory that cannot be listed gets no entry at all, while an empty directory still
        // gets its trailing-slash entry.
        if (resource == null || !resource.exists()) {
            return;
        }
        if (resource.isDirectory()) {
            File[] files = resource.listFiles();

            if (files == null) {
                return;
            }

            ZipEntry entry = new ZipEntry(parent + "/");

            zos.putNextEntry(entry);

            // An empty parent, as for the root in zipFile, keeps child names from starting with a
            // slash.
            String eachEntryPrefix = (parent.length() == 0) ? "" : (parent + "/");

            for (File f : files) {
                addEntry(zos, f, eachEntryPrefix + f.getName());
            }
        } else {
            // A file's entry name is exactly parent, so callers pass its full path inside the
            // archive.
            ZipEntry entry = new ZipEntry(parent);

            zos.putNextEntry(entry);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(resource);
                // Copies in 4 KB chunks until read returns -1; the entry stays open until the next
                // putNextEntry or until the stream is closed.
                byte[] buffer = new byte[4 * 1024];
                int length;
                while (-1 != (length = fis.read(buffer))) {
                    zos.write(buffer, 0, length);
                }
            } finally {
                IoUtils2.closeQuietly(fis);
            }
        }
    }
}
