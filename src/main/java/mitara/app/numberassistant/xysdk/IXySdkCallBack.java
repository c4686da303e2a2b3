/*
 * Defines a Binder callback with four one-way calls that deliver a parsed item, a number string, a
 * logo bitmap or raw logo bytes across processes. A receiver subclasses Stub and implements the
 * four methods. A sender wraps the remote IBinder with Stub.asInterface and calls the same methods
 * on the result. Each Proxy method writes the interface token and its argument into a Parcel and
 * transacts with a fixed code. Stub.onTransact checks the token, reads the argument back in the
 * same layout and dispatches to the matching method, so both sides must agree on DESCRIPTOR and
 * the codes.
 */
package mitara.app.numberassistant.xysdk;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IXySdkCallBack extends IInterface{
    public static abstract class Stub extends Binder implements IXySdkCallBack{
        /**
         * This token is written first into every call and checked by enforceInterface on receipt,
         * which throws if the two sides use different descriptors.
         */
        private static final String DESCRIPTOR = "mitara.app.numberassistant.xysdk.IXySdkCallBack";
        /**
         * There is one code per method, counted up from FIRST_CALL_TRANSACTION, and the Proxy and
         * onTransact must use the same mapping.
         */
        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_executeNumberPublicInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_executeNumberLogo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_executeNumberLogoByte = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when it lives in this process, so
         * calls skip parceling. Any other binder is wrapped in a Proxy that marshals each call.
         */
        public static IXySdkCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IXySdkCallBack) {
                return (IXySdkCallBack) iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // Each case reads its argument in the exact layout the Proxy wrote. Nothing is written
            // to reply because these calls arrive one-way.
            case TRANSACTION_execute: {
                data.enforceInterface(DESCRIPTOR);
                XySdkParserItem _arg0;
                // A flag of 0 means the sender passed null, so no item bytes follow and execute
                // receives null.
                if (0 != data.readInt()) {
                    _arg0 = XySdkParserItem.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.execute(_arg0);
                return true;
            }
            case TRANSACTION_executeNumberPublicInfo: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                this.executeNumberPublicInfo(_arg0);
                return true;
            }
            case TRANSACTION_executeNumberLogo: {
                data.enforceInterface(DESCRIPTOR);
                Bitmap _arg0 = null;
                if (0 != data.readInt()) {
                    _arg0 = Bitmap.CREATOR.createFromParcel(data);
                }
                this.executeNumberLogo(_arg0);
                return true;
            }
            case TRANSACTION_executeNumberLogoByte: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                this.executeNumberLogoByte(_arg0);
                return true;
            }
            // Returns the descriptor to a remote side that asks for it, and unknown codes fall
            // through to Binder's default handling.
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IXySdkCallBack{
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder(){
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void execute(XySdkParserItem item) throws RemoteException{
                // The pooled parcel is recycled in finally even when transact throws. FLAG_ONEWAY
                // with a null reply means the call returns without waiting, and exceptions thrown
                // in the receiver never come back here.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 then the item, or 0 alone, matching the presence check in
                    // onTransact.
                    if (null != item) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_execute, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void executeNumberPublicInfo(String number) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_executeNumberPublicInfo, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void executeNumberLogo(Bitmap logoBitmap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (logoBitmap != null) {
                        _data.writeInt(1);
                        logoBitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_executeNumberLogo, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void executeNumberLogoByte(byte[] byteArray) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray encodes null itself, so no presence flag is written, and
                    // createByteArray in onTransact reads the same form.
                    _data.writeByteArray(byteArray);
                    mRemote.transact(Stub.TRANSACTION_executeNumberLogoByte, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    public void execute(XySdkParserItem item) throws RemoteException;

    public void executeNumberPublicInfo(String number) throws RemoteException;

    public void executeNumberLogo(Bitmap LogoBitmap) throws RemoteException;

    public void executeNumberLogoByte(byte[] byteArray) throws RemoteException;
}
