/*
 * Adapts the account service from the bus framework to UgAccountService: callback registration is
 * forwarded to the shared callback center, and account queries return null when no IAccountService
 * is registered. getUidList turns the service's asynchronous history callback into a blocking call
 * that collects the sec UID of each history entry.
 */
package unnamed;

import com.ss.android.ug.bus.UgBusFramework;
import com.ss.android.ug.bus.UgCallbackCenter;
import com.ss.android.ug.bus.account.IAccountService;
import com.ss.android.ug.bus.account.event.OnLoginEvent;
import com.ss.android.ug.bus.account.event.OnLogoutEvent;
import com.ss.android.ug.bus.account.event.OnSwitchEvent;
import com.ss.android.ug.bus.account.model.HistoryLoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AccountServiceBridge implements UgAccountService {
    @Override
    public String getSecUid() {
        IAccountService iAccountService = UgBusFramework.getService(IAccountService.class);
        if (iAccountService == null) {
            return null;
        }
        return iAccountService.getSecUid();
    }

    @Override
    public void registerSwitchCallback(UgCallbackCenter.Callback<OnSwitchEvent> callback) {
        // All three register methods hand the callback to the same center; only the generic event
        // type distinguishes them.
        UgCallbackCenter.register(callback);
    }

    @Override
    public void registerLoginCallback(UgCallbackCenter.Callback<OnLoginEvent> callback) {
        UgCallbackCenter.register(callback);
    }

    @Override
    public void registerLogoutCallback(UgCallbackCenter.Callback<OnLogoutEvent> callback) {
        UgCallbackCenter.register(callback);
    }

    @Override
    public List<String> getUidList() {
        IAccountService iAccountService = UgBusFramework.getService(IAccountService.class);
        if (iAccountService == null) {
            return null;
        }
        // The latch is counted down by both onSucc and onError, so the wait ends on either
        // outcome; a null list yields an empty result.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final ArrayList arrayList = new ArrayList();
        // Blocks until the asynchronous history lookup reports back.
        iAccountService.getHistoryLoginInfo(new IAccountService.HistoryLoginInfoCallback() {
            @Override
            public void onSucc(List<HistoryLoginInfo> list) {
                if (list != null) {
                    for (HistoryLoginInfo historyLoginInfo : list) {
                        arrayList.add(historyLoginInfo.getSecUid());
                    }
                }
                countDownLatch.countDown();
            }

            @Override
            public void onError() {
                countDownLatch.countDown();
            }
        });
        try {
            // If the wait is interrupted, the list is returned with whatever entries were added so
            // far.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
