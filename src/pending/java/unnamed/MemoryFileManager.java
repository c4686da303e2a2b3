/*
 * Builds, once per process, a fixed set of file locations under a monitoring root and hands them
 * out through getters. The root is the configured monitor directory or, failing that, the app's
 * folder on external storage. Subfolders are named after the current process, so separate
 * processes of one app get separate trees. The constructor creates the directories, leaves the two
 * festival files as plain paths, and removes an older memorywidget folder.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * 方便统一管理所有监控文件，并提供访问工具
 */
public final class MemoryFileManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MemoryFileManager instance;
    private final Context context;
    private final String baseDir;
    private final File memoryWidgetDir;
    private final File cacheDir;
    private final File festivalFile;
    private final File festivalHeapFile;
    private final File memoryDir;
    private final File shrinkDir;

    private MemoryFileManager(@NonNull Context context) {
        this.context = context;
        String baseDir = MonitorEnvironment.getInstance().getRootDirPath();
        if (!TextUtils.isEmpty(baseDir)) {
            File dir = new File(baseDir);
            baseDir = dir.getAbsolutePath();
        } else {
            // Fallback root when the configured path is null or empty: the external storage
            // directory followed by /Android/data/ and the package name.
            baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName();
        }
        this.baseDir = baseDir;

        // A process named com.app:push gets memorywidgets/com.app:push, while a null process name
        // falls back to the package name, for example memorywidgets/com.app.
        String currentProcessName = AppRuntime.getProcessName();
        if (currentProcessName != null) {
            memoryWidgetDir = new File(baseDir + "/memorywidgets", currentProcessName);
            memoryDir = new File(baseDir + "/memory", currentProcessName);
        } else {
            memoryWidgetDir = new File(baseDir + "/memorywidgets", context.getPackageName());
            memoryDir = new File(baseDir + "/memory", context.getPackageName());
        }
        // mkdirs results are ignored, so a directory may still be absent if creation fails.
        if (!memoryWidgetDir.exists()) {
            memoryWidgetDir.mkdirs();
        }
        if(!memoryDir.exists()){
            memoryDir.mkdirs();
        }

        cacheDir = new File(memoryWidgetDir, "cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // The festival files are only paths here; nothing in this class creates them.
        festivalFile = new File(memoryWidgetDir, "festival.jpg");
        festivalHeapFile = new File(memoryWidgetDir, "festival.jpg.heap");

        shrinkDir = new File(memoryWidgetDir, "shrink");
        if (!shrinkDir.exists()) {
            shrinkDir.mkdirs();
        }

        cleanLegacyWidgets();
    }

    /**
     * Removes the singular memorywidget folder, not memorywidgets; any exception is swallowed so
     * construction continues.
     */
    private void cleanLegacyWidgets() {
        try {
            SystemUtils.deleteRecursively(new File(baseDir, "memorywidget"));
        } catch (Exception ignore) {
        }
    }

    /**
     * The first call reads the context from MonitorEnvironment, which must already hold one; later
     * calls return the same instance.
     */
    public static MemoryFileManager getInstance() {
        if (instance == null) {
            synchronized (MemoryFileManager.class) {
                if (instance == null) {
                    instance = new MemoryFileManager(MonitorEnvironment.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    public File getMemoryWidgetDir() {
        return memoryWidgetDir;
    }

    /**
     * Deletes only festival.jpg; the .heap file stays.
     */
    public void deleteFestival() {
        if (festivalFile.exists()) {
            festivalFile.delete();
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public File getFestivalFile() {
        return festivalFile;
    }

    public File getMemoryDir() {
        return memoryDir;
    }

    public File getFestivalHeapFile() {
        return festivalHeapFile;
    }

    public File getShrinkDir() {
        return shrinkDir;
    }

    @Nullable
    public File getNullableFestivalFile() {
        return festivalFile;
    }

    /**
     * Checks on disk, at call time, the same path that festivalHeapFile holds.
     */
    public boolean hasFestivalHeap() {
        File file = new File(memoryWidgetDir, "festival.jpg.heap");
        return file.exists();
    }
}
