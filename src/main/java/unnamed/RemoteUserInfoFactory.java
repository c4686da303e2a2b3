/*
 * Builds a MediaSessionManager.RemoteUserInfo from package name, pid and uid in one static call.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoFactory {

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String pkg, int pid, int uid){
        return new MediaSessionManager.RemoteUserInfo(pkg, pid, uid);
    }
}
