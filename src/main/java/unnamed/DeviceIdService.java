/*
 * Binder interface for fetching an OAID string: asInterface returns the in-process implementation
 * when the binder has one, and otherwise wraps the binder in a Proxy that marshals getOaid calls
 * across processes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {  
    
    public String getOaid() throws RemoteException;
    
    public static abstract class Stub extends Binder implements DeviceIdService {   
        
        /* 把android BInder对象转换为所需要的service对象，既
        判断是本地：直接转化为本地接口
        否则：就使用代理对象
        */
        public static DeviceIdService asInterface(IBinder binder){
            if (binder == null){
                return null;  
            }
            // The same descriptor is written as the interface token in getOaid; the two strings
            // must stay equal.
            IInterface localInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");  
            if ((localInterface == null) || !(localInterface instanceof DeviceIdService)) {
                return (DeviceIdService) new DeviceIdService.Stub.Proxy(binder);  
            }  
            return (DeviceIdService) localInterface;  
        }  
  
        private static class Proxy implements DeviceIdService {  
            private IBinder remote;  
  
            Proxy(IBinder remote){  
                this.remote = remote;  
            }  
  
            @Override
            public IBinder asBinder(){  
                return remote;  
            }  
  
            @Override
            public String getOaid() throws RemoteException {  
                Parcel data = Parcel.obtain();  
                Parcel reply = Parcel.obtain();  
                
                String result;  
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 selects getOaid on the service side, and flag 0 makes the
                    // call block until the reply arrives.
                    remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the service wrote before the string is
                    // read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();  
                    data.recycle();  
                }
                return result;  
            }  
        }   
    }  
}
