/*
 * Serves the receiving side of a binder interface: onTransact checks the interface token on user
 * transaction codes, lets Binder process system codes, and passes whatever Binder leaves unhandled
 * to handleTransact, which subclasses override.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceStub extends Binder implements IInterface
{
    public RemoteServiceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int id, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean handled = false;

        // Codes up to 0xFFFFFF are user-defined transactions; higher ones are system transactions.
        if(id <= IBinder.LAST_CALL_TRANSACTION) {
            String descriptor = getInterfaceDescriptor();
            // This throws when the request's token differs from the descriptor attached in the
            // constructor, so mismatched calls never reach handleTransact.
            data.enforceInterface(descriptor);
        }
        else {
            handled = super.onTransact(id, data, reply, flags);
        }

        // System codes that Binder leaves unhandled also fall through to handleTransact.
        return handled ? true : handleTransact(id, data, reply, flags);
    }

    /**
     * The base version returns false, reporting every code as unknown.
     */
    public boolean handleTransact(int id, Parcel data, Parcel reply, int flags) throws RemoteException
    { return false; }
}
