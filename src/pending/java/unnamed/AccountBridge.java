/*
 * Implements AccountProvider by looking up IAccountService from UgBusFramework on every call, and
 * passes event registrations straight to UgCallbackCenter. getHistorySecUids turns the service's
 * callback-based history lookup into a blocking call by waiting on a latch until the service
 * answers. Both getters return null when no account service is registered.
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

public class AccountBridge implements AccountProvider {
  @Override
  public List<String> getHistorySecUids() {
    IAccountService service = UgBusFramework.getService(IAccountService.class);
    if (service == null) {
      return null;
    }

    // The count of one is released by onError or onSucc, whichever the service calls.
    CountDownLatch latch = new CountDownLatch(1);
    List<String> secUids = new ArrayList<String>();
    service.getHistoryLoginInfo(new IAccountService.HistoryLoginInfoCallback() {
      public void onError() {
        latch.countDown();
      }

      public void onSucc(List<HistoryLoginInfo> infoList) {
        if (infoList != null) {
          for (HistoryLoginInfo info : infoList) {
            secUids.add(info.getSecUid());
          }
        }
        // Counted down only after every secUid is added, so the waiting thread sees the complete
        // list.
        latch.countDown();
      }
    });

    try {
      // Blocks the calling thread until a callback fires. If the wait is interrupted, execution
      // falls through and returns whatever has been collected so far.
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    // Returns an empty list, not null, after onError or a null infoList.
    return secUids;
  }

  @Override
  public void registerSwitchCallback(UgCallbackCenter.Callback<OnSwitchEvent> callback) {
    // Each register method hands its callback directly to UgCallbackCenter.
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
  public String getSecUid() {
    IAccountService service = UgBusFramework.getService(IAccountService.class);
    if (service == null) {
      return null;
    }
    return service.getSecUid();
  }
}
