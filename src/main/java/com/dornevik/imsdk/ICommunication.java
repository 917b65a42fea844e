/*
 * Defines a two-call Binder IPC contract, with a hand-written stub and proxy: one call returns the
 * service name and the other returns a parcelable CommunicationManager. The stub lives with the
 * implementation and dispatches incoming transaction codes to it in onTransact. asInterface hands
 * callers the local object when the binder is in-process, and otherwise wraps the binder in a
 * proxy that marshals each call. Both sides must agree on the descriptor token, the transaction
 * codes and the reply layout: an exception header, then the value, and for the manager a 1/0
 * presence flag before the parcelable.
 */
package com.dornevik.imsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.dornevik.imsdk.manager.CommunicationManager;

public interface ICommunication extends IInterface {
    String getServiceName() throws RemoteException;
    CommunicationManager getManager() throws RemoteException;


    abstract class CommunicationStub extends Binder implements ICommunication{
        /**
         * The proxy writes this as the interface token and the stub checks it with
         * enforceInterface; it is also the reply to INTERFACE_TRANSACTION queries.
         */
        private static final String DESCRIPTOR = "com.dornevik.imsdk.ICommunication";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and proxy and stub share these constants,
         * so renumbering them changes the wire protocol for both sides at once.
         */
        private static final int TRANSACTION_getServiceName = IBinder.FIRST_CALL_TRANSACTION + 0;
        private static final int TRANSACTION_getManager = IBinder.FIRST_CALL_TRANSACTION + 1;

        public CommunicationStub() {
            // Registering this object under the descriptor lets queryLocalInterface on the same
            // binder return it, which is how asInterface avoids a proxy in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a same-process binder gives the stub itself with no
         * marshalling, and any other binder is wrapped in a new CommunicationProxy.
         */
        public static ICommunication asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICommunication) {
                return (ICommunication) iin;
            }
            return new CommunicationProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each known code checks the token, calls the local implementation, writes the
         * no-exception header and then the result, which is the order the proxy reads them back
         * in.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getServiceName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getServiceName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getManager: {
                    data.enforceInterface(DESCRIPTOR);
                    CommunicationManager result = this.getManager();
                    reply.writeNoException();
                    // The leading int tells the proxy whether a parcelable follows: 1 then the
                    // object, or 0 alone for null.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side marshaller used when the service binder belongs to another process; each
         * call blocks in transact until the reply parcel is filled.
         */
        private static class CommunicationProxy implements ICommunication{
            private IBinder remote;

            CommunicationProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getServiceName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                // The finally block recycles both pooled parcels even when transact or
                // readException throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getServiceName, data, reply, 0);
                    // readException consumes the header the stub wrote first and rethrows a remote
                    // exception if one was recorded, so it must come before reading the value.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public CommunicationManager getManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                CommunicationManager result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getManager, data, reply, 0);
                    reply.readException();
                    // Mirrors the stub's presence flag: a 0 yields null without touching CREATOR.
                    if (reply.readInt() != 0) {
                        result = CommunicationManager.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
