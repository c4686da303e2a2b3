/*
 * Non-final binder client proxy, open for subclassing, that makes one synchronous transaction with
 * code 3 and returns the reply's String, or null after any exception. Both parcels are recycled
 * after the call, whatever its outcome.
 */
package app.root.probe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class ServiceStringProxyBase implements IInterface
{
    private final IBinder binder;

    public ServiceStringProxyBase(IBinder binderImpl) {
        this.binder = binderImpl;
    }

    public String fetchString() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result = null;

        try {
            data.writeInterfaceToken((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));
            binder.transact(3, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Throwable t) {
            result = null;
        }
        reply.recycle();
        data.recycle();

        return result;
    }


    @Override
    public IBinder asBinder() {
        return binder;
    }
}
