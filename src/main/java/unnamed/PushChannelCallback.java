/*
 * Callbacks for a push channel: name and label lookups, and start, finish and error events.
 */
package unnamed;

public interface PushChannelCallback {
     String getName(PushChannel channel);

     void onStart(PushChannel channel);

     String getLabel(PushChannel channel);

     void onFinish(PushChannel channel);

     void onError(PushChannel channel);
}
