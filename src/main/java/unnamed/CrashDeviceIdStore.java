package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.crash.CrashRuntime;

public final class CrashDeviceIdStore {

  private String cachedId;
  private final int placeholder = -1;

  public CrashDeviceIdStore(Context unused) {
  }

  /**
   * Empty and "0" both count as no id. Lookup order is the cache, then the reporter's getDeviceId() (saved on success),
   * then CrashContextStore.
   */
  public String getId() {
    if (!TextUtils.isEmpty(cachedId) && !"0".equals(cachedId)) {
      return cachedId;
    }
    cachedId = CrashRuntime.getReporter().getDeviceId();
    if (!TextUtils.isEmpty(cachedId) && !"0".equals(cachedId)) {
      saveId(cachedId);
      return cachedId;
    }
    // The fallback value is returned even if it is empty or "0", and it is not re-saved.
    cachedId = CrashContextStore.getInstance().readDid();
    return cachedId;
  }

  /**
   * Checks only the cache and never triggers a lookup.
   */
  public boolean hasId() {
    return !TextUtils.isEmpty(cachedId) && !"0".equals(cachedId);
  }

  public void saveId(String id) {
    cachedId = id;
    CrashContextStore.getInstance().writeDid(id);
  }
}
