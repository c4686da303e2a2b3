/*
 * Forwards each UserInfoEvent's data to the InstallListener held by the base class, and does
 * nothing when getListener returns null.
 */
package unnamed;

public class UserInfoEventHandler extends ListenerHolder<UserInfoEvent, InstallListener> implements TypedEventCallback<UserInfoEvent> {


    public UserInfoEventHandler(InstallListener publishTaskEntity) {
        super(publishTaskEntity);
    }

    @Override
    public void onCall(UserInfoEvent event) {
        InstallListener listener = getListener();
        if (listener != null) {
            listener.onInstall(event.getData());
        }
    }
}
