package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side binder wrapper; each request must start with the descriptor's interface token so the
 * stub's enforceInterface accepts it.
 */
public class RemoteServiceProxy implements IInterface
{
    public final IBinder binder;
    public final String descriptor;

    public RemoteServiceProxy(IBinder binder, String descriptor)
    {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder()
    {
        return binder;
    }

    public final Parcel createRequestParcel()
    {
        Parcel result = Parcel.obtain();
        result.writeInterfaceToken(descriptor);
        return result;
    }

    /** Sends the request and returns the reply; the request parcel is always recycled. */
    public final Parcel transact(int id, Parcel in) throws RemoteException
    {
        // The caller owns the returned reply and must recycle it; on a RemoteException or a
        // RuntimeException, including one rethrown by readException, the reply is recycled here
        // instead.
        Parcel out = Parcel.obtain();

        try {
            binder.transact(id, in, out, 0);
            // Rethrows an exception written by the remote side.
            out.readException();
        }
        catch(RemoteException | RuntimeException ex) {
            out.recycle();
            throw ex;
        }
        finally {
            in.recycle();
        }

        return out;
    }
}
