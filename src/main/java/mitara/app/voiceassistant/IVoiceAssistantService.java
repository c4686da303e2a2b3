/*
 * Defines a binder interface for a voice recognition service, with a Proxy that packs each call
 * into a Parcel for a remote object and a Stub that unpacks incoming transactions and calls the
 * service's own implementation. A client turns an IBinder into an IVoiceAssistantService through
 * Stub.asInterface. Each call is identified by its transaction code, and the Proxy writes
 * arguments in exactly the order onTransact reads them. startRecongnize and stopRecongnize are
 * one-way and return without waiting; the other calls block until the service replies and rethrow
 * any exception it recorded.
 */
package mitara.app.voiceassistant;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVoiceAssistantService extends IInterface {

    /**
     * Base class for the service side: a subclass implements the interface methods, and onTransact
     * routes each incoming code to them.
     */
    abstract class Stub extends Binder implements IVoiceAssistantService {

        /**
         * Token written first into every request and checked by enforceInterface on arrival; both
         * ends must use the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "mitara.app.voiceassistant.IVoiceAssistantService";

        /**
         * Transaction codes identify each method across the process boundary; their values, not
         * the declaration order, are what Proxy and onTransact must agree on, so changing one
         * breaks clients built against the old value.
         */
        static final int TRANSACTION_registerCallback = 3;

        static final int TRANSACTION_startRecongnize = 1;

        static final int TRANSACTION_stopRecongnize = 2;

        static final int TRANSACTION_unregisterCallback = 4;

        static final int TRANSACTION_isRecognizing = 5;

        static final int TRANSACTION_reRecongnize = 6;

        static final int TRANSACTION_getRecognizingPackage = 7;

        static final int TRANSACTION_loadLocalData = 8;

        private static class Proxy implements IVoiceAssistantService {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getRecognizingPackage() throws RemoteException {
                // Two-way pattern used by most methods here: transact blocks until the service
                // replies, readException rethrows any exception the service wrote, and the finally
                // block recycles both parcels even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getRecognizingPackage, _data, _reply, 0);
                    _reply.readException();
                    // Reads the string onTransact wrote after writeNoException; a null written by
                    // the service reads back as null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isRecognizing() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isRecognizing, _data, _reply, 0);
                    _reply.readException();
                    // Booleans travel as an int, 1 for true and 0 for false, so any non-zero value
                    // reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void loadLocalData(String packageString, String filePath)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order onTransact reads them: package string first, then file
                    // path.
                    _data.writeString(packageString);
                    _data.writeString(filePath);
                    mRemote.transact(TRANSACTION_loadLocalData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean reRecongnize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_reRecongnize, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IVoiceAssistantCallback callback, String packageName)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder; otherwise the callback's binder
                    // object is passed so the service can call back into this process.
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    _data.writeString(packageName);
                    mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startRecongnize(String packageName, int flag, String extraPartialResult)
                    throws RemoteException {
                // No reply parcel is obtained because the call is one-way: transact returns once
                // the request is handed off, and any exception the service throws is not reported
                // back here.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Argument order String, int, String must match the reads in the
                    // TRANSACTION_startRecongnize case.
                    _data.writeString(packageName);
                    _data.writeInt(flag);
                    _data.writeString(extraPartialResult);
                    mRemote.transact(TRANSACTION_startRecongnize, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void stopRecongnize(boolean immediately) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0; onTransact treats any non-zero value as
                    // true.
                    _data.writeInt(immediately ? 1 : 0);
                    mRemote.transact(TRANSACTION_stopRecongnize, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IVoiceAssistantCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds it
         * when caller and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub itself when the binder belongs to this
         * process (so calls run directly without parceling), and otherwise a Proxy that forwards
         * over binder.
         */
        public static IVoiceAssistantService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IVoiceAssistantService) {
                return (IVoiceAssistantService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches an incoming code: each case checks the interface token, reads arguments in
         * the Proxy's write order, calls the implementation and, for two-way calls, writes
         * writeNoException before any result so the Proxy's readException finds it first.
         * Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's request for the interface name without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startRecongnize: {
                    data.enforceInterface(DESCRIPTOR);
                    // One-way call: nothing is written to reply, matching the Proxy, which passes
                    // no reply parcel.
                    startRecongnize(data.readString(), data.readInt(), data.readString());
                    return true;
                }
                case TRANSACTION_stopRecongnize: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean immediately = data.readInt() != 0;
                    stopRecongnize(immediately);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Converts the received binder back into a callback interface the
                    // implementation can invoke.
                    IVoiceAssistantCallback callback = IVoiceAssistantCallback.Stub
                            .asInterface(data.readStrongBinder());
                    String packageName = data.readString();
                    registerCallback(callback, packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IVoiceAssistantCallback callback = IVoiceAssistantCallback.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isRecognizing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isRecognizing = isRecognizing();
                    reply.writeNoException();
                    reply.writeInt(isRecognizing ? 1 : 0);
                    return true;
                }

                case TRANSACTION_reRecongnize: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = reRecongnize();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getRecognizingPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getRecognizingPackage();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case TRANSACTION_loadLocalData: {
                    data.enforceInterface(DESCRIPTOR);
                    loadLocalData(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }

            }
            // Codes not listed fall through to Binder's own handling, which covers the framework's
            // built-in codes and reports other codes as not handled.
            return super.onTransact(code, data, reply, flags);
        }
    }

    String getRecognizingPackage() throws RemoteException;

    boolean isRecognizing() throws RemoteException;

    void loadLocalData(String packageString, String filePath) throws RemoteException;

    boolean reRecongnize() throws RemoteException;

    void registerCallback(IVoiceAssistantCallback callback, String packageName)
            throws RemoteException;

    /**
     * flag and extraPartialResult are passed through unchanged; their meaning is left to the
     * implementation.
     */
    void startRecongnize(String packageName, int flag, String extraPartialResult)
            throws RemoteException;

    void stopRecongnize(boolean immediately) throws RemoteException;

    void unregisterCallback(IVoiceAssistantCallback callback) throws RemoteException;

}
