/*
 * Handles a cloud message by scanning the manager's result filters for one that accepts it,
 * skipping null entries. On the first match it uploads an UploadInfo carrying the message id and
 * returns true. With no match or no enumeration it returns false.
 */
package unnamed;

import java.util.Enumeration;

public class HandlerDispatcher implements MessageHandler {
    public boolean dispatchToHandlers(CloudMessage cloudMessage) {
        ResultFilter resultFilter;
        Enumeration<ResultFilter> messageElements = CloudMessageManager.getInstance().getMessageElements();
        if (messageElements == null) {
            return false;
        }
        do {
            if (!messageElements.hasMoreElements()) {
                return false;
            }
            resultFilter = messageElements.nextElement();
        } while (resultFilter == null || !resultFilter.accepts(cloudMessage));
        CloudMessageProcessor.uploadInfo(new UploadInfo(0L, false, cloudMessage.getMessageId(), null));
        return true;
    }

    @Override // unnamed.MessageHandler
    public boolean handle(CloudMessage cloudMessage) {
        return dispatchToHandlers(cloudMessage);
    }
}
