/*
 * Map key for a remote media session user, wrapping a MediaSessionManager.RemoteUserInfo. It is
 * built from package name, pid and uid through RemoteUserInfoFactory, or from an existing info.
 * Equality and hashing both delegate to that info, so two keys for the same info are
 * interchangeable.
 */
package unnamed;

import android.media.session.MediaSessionManager;

/**
 * Key for finding a remote user
 */
final class RemoteUserKey implements SessionUserIdImpl {

    final MediaSessionManager.RemoteUserInfo userInfo;

    RemoteUserKey(String packageName, int pid, int uid) {
        userInfo = RemoteUserInfoFactory.createRemoteUserInfo(packageName, pid, uid);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RemoteUserKey)) {
            return false;
        }
        RemoteUserKey other = (RemoteUserKey) obj;
        return this.userInfo.equals(other.userInfo);
    }

    @Override
    public int hashCode() {
        return HashHelper.hash(userInfo);
    }

    RemoteUserKey(MediaSessionManager.RemoteUserInfo info) {
        userInfo = info;
    }
}
