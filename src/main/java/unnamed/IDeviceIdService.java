/*
 * Binder client for a remote service that returns a device identifier string. Callers pass the
 * service's IBinder to Stub.asInterface. That method hands back a same-process implementation when
 * one is registered under the descriptor, and otherwise wraps the binder in Proxy2. Proxy2's
 * getDeviceId sends transaction code 1 with the interface token and reads one string from the
 * reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
  String getDeviceId() throws RemoteException;
  
  abstract class Stub extends Binder implements IDeviceIdService {
    public static IDeviceIdService asInterface(IBinder param1IBinder) {
      if (param1IBinder == null)
        return null; 
      IInterface iInterface = param1IBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
      return (iInterface != null && iInterface instanceof IDeviceIdService) ? (IDeviceIdService)iInterface : new Proxy2(param1IBinder);
    }
    
    public static class Proxy2 implements IDeviceIdService {
      public IBinder remote;
      
      public Proxy2(IBinder param2IBinder) {
        this.remote = param2IBinder;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      @Override
      public String getDeviceId() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
          this.remote.transact(1, parcel1, parcel2, 0);
          // readException rethrows any exception the service wrote into the reply, before the
          // string is read.
          parcel2.readException();
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
    }
  }
}
