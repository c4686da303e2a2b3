/*
 * A bus service for looking up a push body by id, reading a body's id, checking for a tag and
 * handling a body with a type.
 */
package unnamed;

import com.bytedance.push.PushBody;
import com.ss.android.ug.bus.IUgBusService;

public interface PushBusService extends IUgBusService {
    PushBody getPushBody(long id);

    int getPushId(PushBody pushBody);

    boolean hasPushTag(String tag);

    void handlePushBody(PushBody pushBody, int type);
}
