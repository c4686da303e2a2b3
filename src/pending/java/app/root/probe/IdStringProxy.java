/*
 * Binder client proxy that makes one synchronous call with transaction code 1 and reads back a
 * single String. Any failure, including a remote exception, is printed and yields null.
 */
package app.root.probe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class IdStringProxy implements IInterface
{
    private final IBinder binder;

    public IdStringProxy(IBinder binderImpl) {
        this.binder = binderImpl;
    }

    public String fetchString()
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result = null;
        try
        {
            data.writeInterfaceToken((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));
            // Flag 0 makes the call synchronous, so reply is filled when transact returns.
            binder.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch(
                Throwable t) {
            t.printStackTrace();
            result = null;
        }
        // Both parcels are recycled after the try block, on success and on failure alike.
        data.recycle();
        reply.recycle();

        return result;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
