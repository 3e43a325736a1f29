/*
 * Wraps a raw binder in two blocking calls. Each one writes the interface token, sends a numbered
 * transaction, rethrows any failure the service wrote into the reply, and then reads one result.
 * Both parcels are obtained fresh for each call and recycled in finally, so they go back to the
 * pool on success and on RemoteException alike.
 */
package adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Reads the advertising id and limit flag from the bound id service. */
public final class AdIdClient {
    private static final String TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final IBinder binder;

    public AdIdClient(IBinder binder) {
        this.binder = binder;
    }

    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(TOKEN);
            binder.transact(1, data, reply, 0);
            // This must run before the result is read, because it consumes the reply's exception
            // header and throws if the service reported an error.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean readFlag() throws RemoteException {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(TOKEN);
            data.writeInt(1);
            binder.transact(2, data, reply, 0);
            reply.readException();
            // Any nonzero int counts as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
