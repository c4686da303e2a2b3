/*
 * Identifies a media session caller by package name, pid and uid, and hands equality and hashing
 * to an impl object. On API 28 and later the impl is a RemoteUserKey, and before that it is a
 * ConfigKey. Two ids are equal only when their impls are equal.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

public final class SessionUserId {
    SessionUserIdImpl impl;

    public SessionUserId(@NonNull String packageName, int pid, int uid) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new RemoteUserKey(packageName, pid, uid);
        } else {
            this.impl = new ConfigKey(packageName, pid, uid);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionUserId)) {
            return false;
        }
        return this.impl.equals(((SessionUserId) obj).impl);
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    /**
     * Wraps an existing remote user info directly; restricted to the library group and to API 28
     * or later.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    @RequiresApi(28)
    public SessionUserId(@NonNull MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.impl = new RemoteUserKey(remoteUserInfo);
    }
}
