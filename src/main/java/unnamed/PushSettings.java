/*
 * Push channel contract covering init, enable state, register/unregister, support check, clearing
 * and alias; most methods take an application Context.
 */
package unnamed;

import android.content.Context;

public interface PushSettings {
    void onInit(Context application);

    boolean isEnabled(Context application);

    void onRegister(Context application);

    void onUnregister(Context application);

    void onClear();

    boolean isSupported(Context application);

    void setEnabled(boolean enable);

    void setAlias(Context context, String alias, int aliasType);
}
