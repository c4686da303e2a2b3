/*
 * Callbacks that receive message entities in batches or one at a time, plus raw data and a close
 * signal.
 */
package unnamed;

import java.util.ArrayList;

public interface MessageEntityListener {
    void onItems(ArrayList<CommonMessageEntity> messageEntities);

    void onData(Object obj);

    void onItem(CommonMessageEntity messageEntity);

    void onClose();
}
