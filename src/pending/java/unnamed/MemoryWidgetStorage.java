/*
 * Lazily creates one process-wide storage layout and exposes its directories and festival image
 * files. The first getInstance call runs the constructor under a class lock, with a volatile field
 * for the second check. The constructor picks a root, creates the widget, memory, cache and shrink
 * directories, and removes a legacy directory, all on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public final class MemoryWidgetStorage {

  private static volatile MemoryWidgetStorage instance;

  private final File cacheDir;
  private final File festivalFile;
  private final File festivalHeapFile;
  private final File memoryDir;
  private final Context context;
  private final String storageRoot;
  private final File shrinkDir;
  private final File widgetDir;

  private MemoryWidgetStorage(@NonNull Context context) {
    this.context = context;
    String rootPath = AppContextProvider.getInstance().getStoragePath();
    String root = "";

    // A configured storage path wins; otherwise the root is the external storage path followed by
    // /Android/data/ and the package name.
    if (!TextUtils.isEmpty(rootPath)) {
      root = new File(rootPath).getAbsolutePath();
    } else {
      String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
      String packageName = context.getPackageName();
      root = externalStoragePath + "/Android/data/" + packageName;
    }
    this.storageRoot = root;


    // Both directories are named after the scope name, or after the package name when the scope is
    // null, e.g. root/memorywidgets/scope and root/memory/scope.
    String content = StorageScope.getScopeName();
    if (content != null) {
      this.widgetDir = new File(this.storageRoot + "/memorywidgets", content);
      this.memoryDir = new File(this.storageRoot + "/memory", content);
    } else {
      this.widgetDir = new File(this.storageRoot + "/memorywidgets", context.getPackageName());
      this.memoryDir = new File(this.storageRoot + "/memory", context.getPackageName());
    }

    // The results of mkdirs are ignored, so later users must not assume the directories exist.
    if (!widgetDir.exists()) {
      widgetDir.mkdirs();
    }
    if (!memoryDir.exists()) {
      memoryDir.mkdirs();
    }

    this.cacheDir = new File(widgetDir, "cache");
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }

    this.festivalFile = new File(widgetDir, "festival.jpg");
    this.festivalHeapFile = new File(widgetDir, "festival.jpg.heap");

    this.shrinkDir = new File(widgetDir, "shrink");
    if (!shrinkDir.exists()) {
      shrinkDir.mkdirs();
    }

    // The legacy directory, named memorywidget in the singular, is removed on each construction,
    // and any failure is ignored.
    deleteLegacyWidgetDir();
  }

  private void deleteLegacyWidgetDir() {
    try {
      FileHelper.delete(new File(storageRoot, "memorywidget"));
    } catch (Exception e) {
    }
  }

  public static MemoryWidgetStorage getInstance() {
    if (instance == null) {
      synchronized (MemoryWidgetStorage.class) {
        if (instance == null) {
          instance = new MemoryWidgetStorage(AppContextProvider.getInstance().getContext());
        }
      }
    }
    return instance;
  }

  public File getWidgetDir() {
    return widgetDir;
  }

  public void deleteFestivalFile() {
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
  public File getFestivalFileOrNull() {
    return festivalFile;
  }

  /**
   * Checks the same path as festivalHeapFile through a newly built File.
   */
  public boolean hasFestivalHeap() {
    File file = new File(widgetDir, "festival.jpg.heap");
    return file.exists();
  }
}
