/*
 * Contract for a component with a name and a version, a clear operation, a payload, an enabled
 * flag, and hooks for receiving a Context and a ready Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface PlatformCallbacks {

    public void setVersion(String version);

    public void setName(String name);

    public String getName();

    public String getVersion();

    public void clear();

    public Object getPayload();

    public boolean isEnabled();

    public void attachContext(Context context);

    public void onActivityReady(Activity activity);
}
