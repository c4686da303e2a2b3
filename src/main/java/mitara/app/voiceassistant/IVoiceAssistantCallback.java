/*
 * Defines a callback for reporting recording start and end, volume, raw byte buffers, partial and
 * final text, local results and errors, plus the Binder code that carries these calls between
 * processes. A holder of an IBinder calls Stub.asInterface, which returns the implementation
 * itself when it lives in the same process and otherwise wraps the binder in Proxy. Proxy writes
 * the interface token and the arguments into a Parcel and calls transact with a method code.
 * Stub.onTransact checks the token, reads the arguments back in the same order and calls the
 * implementation, so both sides must share codes and argument layouts.
 */
package mitara.app.voiceassistant;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVoiceAssistantCallback extends IInterface {
    /**
     * Base class an implementation extends to receive calls. It registers itself under DESCRIPTOR
     * and turns each incoming transaction into a call on one of the abstract methods.
     */
    abstract class Stub extends Binder implements IVoiceAssistantCallback {
        /**
         * Written first into every request and checked by enforceInterface on receipt, so a Parcel
         * meant for another interface is refused; both ends must use the same string.
         */
        private static final String DESCRIPTOR = "mitara.app.voiceassistant.IVoiceAssistantCallback";
        /**
         * Method codes shared by Proxy and onTransact; changing a value on only one side sends
         * calls to the wrong handler. They do not follow declaration order: onLocalResult is 1 and
         * onRecordEnd is 8.
         */
        static final int TRANSACTION_onBuffer = 5;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onLocalResult = 1;
        static final int TRANSACTION_onPartialResult = 6;
        static final int TRANSACTION_onRecordEnd = 8;
        static final int TRANSACTION_onRecordStart = 7;
        static final int TRANSACTION_onResultRecived = 4;
        static final int TRANSACTION_onVolumeUpdate = 3;

        private static class Proxy implements IVoiceAssistantCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IVoiceAssistantCallback.Stub.DESCRIPTOR;
            }

            @Override
            public void onBuffer(byte[] buffer) throws RemoteException {
                // As in every proxy method, both Parcels come from the pool and are recycled in
                // finally, even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                    _data.writeByteArray(buffer);
                    this.mRemote.transact(IVoiceAssistantCallback.Stub.TRANSACTION_onBuffer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The boolean travels as an int, 1 for true and 0 otherwise, because the stub reads it
             * back with readInt and compares it with 0.
             */
            @Override
            public void onError(int type, int errCode, boolean isLocal) throws RemoteException {
                int i = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(errCode);
                    if (isLocal) {
                        i = 1;
                    }
                    _data.writeInt(i);
                    this.mRemote.transact(IVoiceAssistantCallback.Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLocalResult(ParcelableObject parcelableObj, boolean updateUI) throws RemoteException {
                int i = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                    // A leading int marks presence: 1 followed by the object's own fields, or 0
                    // alone for null, so the stub knows whether to call ParcelableObject.CREATOR.
                    if (parcelableObj != null) {
                        _data.writeInt(1);
                        parcelableObj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (updateUI) {
                        i = 1;
                    }
                    _data.writeInt(i);
                    // The literal 1 equals TRANSACTION_onLocalResult and matches case 1 in
                    // onTransact.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPartialResult(String partial) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                    _data.writeString(partial);
                    this.mRemote.transact(IVoiceAssistantCallback.Stub.TRANSACTION_onPartialResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the interface token with no arguments; onRecordStart does the same under
             * its own code.
             */
            @Override
            public void onRecordEnd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                    this.mRemote.transact(IVoiceAssistantCallback.Stub.TRANSACTION_onRecordEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRecordStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                    this.mRemote.transact(IVoiceAssistantCallback.Stub.TRANSACTION_onRecordStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the text, then the type, then stopSpeech as 1 or 0, matching the three reads
             * in the TRANSACTION_onResultRecived case.
             */
            @Override
            public void onResultRecived(String result, int type, boolean stopSpeech) throws RemoteException {
                int i = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                    _data.writeString(result);
                    _data.writeInt(type);
                    if (stopSpeech) {
                        i = 1;
                    }
                    _data.writeInt(i);
                    this.mRemote.transact(IVoiceAssistantCallback.Stub.TRANSACTION_onResultRecived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVolumeUpdate(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                    _data.writeInt(volume);
                    this.mRemote.transact(IVoiceAssistantCallback.Stub.TRANSACTION_onVolumeUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * attachInterface makes queryLocalInterface on this binder return this object, which lets
         * asInterface bypass the proxy within one process.
         */
        public Stub() {
            attachInterface(this, IVoiceAssistantCallback.Stub.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder was created in this process it returns
         * the local object cast to the interface; otherwise it returns a new Proxy. Nothing is
         * cached, so each call builds a fresh Proxy.
         */
        public static IVoiceAssistantCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IVoiceAssistantCallback.Stub.DESCRIPTOR);
            if (iin == null || !(iin instanceof IVoiceAssistantCallback)) {
                return new IVoiceAssistantCallback.Stub.Proxy(obj);
            }
            return (IVoiceAssistantCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each handled case calls writeNoException and returns true, so the caller's readException
         * finds a clean reply. Exceptions thrown by an implementation are not caught here, and
         * unknown codes fall through to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Starts false and becomes true only when the decoded int is nonzero: 1 gives true and
            // 0 leaves it false. Each case decodes at most one boolean into it.
            boolean flag = false;
            ParcelableObject _arg0;
            switch (code) {
            case 1:
                data.enforceInterface(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                // Mirrors the presence int written by Proxy.onLocalResult: nonzero means the
                // object's fields follow, and zero yields null.
                if (data.readInt() != 0) {
                    _arg0 = ParcelableObject.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                if (data.readInt() != 0) {
                    flag = true;
                }
                onLocalResult(_arg0, flag);
                reply.writeNoException();
                return true;
            case TRANSACTION_onError:
                data.enforceInterface(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                int errorType = data.readInt();
                int errorCode = data.readInt();
                if (data.readInt() != 0) {
                    flag = true;
                }
                onError(errorType, errorCode, flag);
                reply.writeNoException();
                return true;
            case TRANSACTION_onVolumeUpdate:
                data.enforceInterface(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                onVolumeUpdate(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_onResultRecived:
                data.enforceInterface(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                String resultText = data.readString();
                int resultType = data.readInt();
                if (data.readInt() != 0) {
                    flag = true;
                }
                onResultRecived(resultText, resultType, flag);
                reply.writeNoException();
                return true;
            case TRANSACTION_onBuffer:
                data.enforceInterface(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                // Reads the array in the form writeByteArray produced, so the handler receives the
                // bytes the proxy wrote.
                byte[] buffer = data.createByteArray();
                onBuffer(buffer);
                reply.writeNoException();
                return true;
            case TRANSACTION_onPartialResult:
                data.enforceInterface(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                onPartialResult(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_onRecordStart:
                data.enforceInterface(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                onRecordStart();
                reply.writeNoException();
                return true;
            case TRANSACTION_onRecordEnd:
                data.enforceInterface(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                onRecordEnd();
                reply.writeNoException();
                return true;
            // Replies with DESCRIPTOR alone and skips enforceInterface, so a caller can obtain the
            // interface name without sending a token.
            case 1598968902:
                reply.writeString(IVoiceAssistantCallback.Stub.DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Receives the byte array exactly as decoded from the Parcel; the stub checks neither its
     * length nor its content.
     */
    void onBuffer(byte[] buffer) throws RemoteException;

    /**
     * isLocal arrives decoded from 1 or 0, while type and errCode are passed through unchanged as
     * the sender wrote them.
     */
    void onError(int type, int errCode, boolean isLocal) throws RemoteException;

    /**
     *Used to get Local Search result 获取本地搜索结果
     */
    void onLocalResult(ParcelableObject parcelableObject, boolean updateUI) throws RemoteException;

    /**
     *Used to get the partial result 获取部分结果
     */
    void onPartialResult(String partial) throws RemoteException;

    /**
     *Used to notify the end of user's speech 用于标记录音结束
     */
    void onRecordEnd() throws RemoteException;

    /**
     *Used to notify the start of user's speech 用于标记录音开始
     */
    void onRecordStart() throws RemoteException;

    /**
     * Used to get the final result 获取完整结果
     */
    void onResultRecived(String result, int type, boolean stopSpeech) throws RemoteException;

    /**
     * Used to get the record volume 获取录音音量
     */
    void onVolumeUpdate(int volume) throws RemoteException;
}
