package unnamed;

import java.util.ArrayList;

/**
 * Receives message entities singly or in batches, raw data, and close.
 */
public interface ResultListener2 {
    void onItems(ArrayList<CommonMessageEntity> arrayList);

    void onData(Object obj);

    void onItem(CommonMessageEntity messageEntity);

    void onClose();
}
