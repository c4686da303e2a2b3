/*
 * Contract for managing push channels: enabling, initialization, tags, default channel creation,
 * channel id validation and registration, each taking a Context.
 */
package unnamed;

import android.content.Context;

import com.bytedance.push.OooO00o;

import java.util.List;

public interface PushChannelManager {

    void setEnabled(Context context, boolean enable);

    void initialize(Context context);

    void setTags(Context context, List<PushChannel> pushChannels);

    void createDefaultChannel(Context context);

    String checkAndGetValidChannelId(Context context, String groupJson);

    void registerPush(Context context, OooO00o.OooO0OO cutterConfig);

}
