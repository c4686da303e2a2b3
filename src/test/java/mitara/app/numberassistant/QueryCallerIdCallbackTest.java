/*
 * Sends caller-id results through a real binder transaction into a QueryCallerIdCallback and
 * checks they arrive intact. The callback sits behind a bare Binder, and the interface obtained
 * from that binder marshals each call into a Parcel. The callback's transact then unmarshals it,
 * so both a full CallerIdDetail and a null one cross the parcel.
 */
package mitara.app.numberassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A caller-id answer from the number assistant crosses the binder into the app's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryCallerIdCallbackTest {

    @Test
    public void detailArrivesThroughTheBinder() throws Exception {
        List<CallerIdDetail> heard = new ArrayList<>();
        List<Boolean> local = new ArrayList<>();
        QueryCallerIdCallback callback = new QueryCallerIdCallback() {
            @Override
            public void onQueryComplete(CallerIdDetail info, boolean isLocal) {
                heard.add(info);
                local.add(isLocal);
            }
        };
        // The service holds the callback as a remote binder, so calls go through the Proxy.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return callback.transact(code, data, reply, flags);
            }
        };
        IQueryCallerIdCallback fromService = IQueryCallerIdCallback.Stub.asInterface(remote);

        // The number, the classification and a marked count of 12 are checked on arrival, along
        // with isLocal true.
        fromService.onQueryComplete(new CallerIdDetail("10086", "Carrier", CallerIdDetail.CUSTOMER_SERVICE,
                true, true, null, null, null, 12, CallerIdDetail.SOURCE_BASE, "Beijing"), true);
        // A null detail must come out as null, not as an empty object.
        fromService.onQueryComplete(null, false);

        // The checks run right after the calls without idling any looper, so delivery happens
        // synchronously on the calling thread.
        assertEquals("10086", heard.get(0).getNumber());
        assertEquals(CallerIdDetail.CUSTOMER_SERVICE, heard.get(0).getClassify());
        assertEquals(12, heard.get(0).getMarkedCount());
        assertTrue(local.get(0));
        assertNull(heard.get(1));
    }
}
