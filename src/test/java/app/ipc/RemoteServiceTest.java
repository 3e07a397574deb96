/*
 * Checks a RemoteServiceStub subclass through RemoteServiceProxy under Robolectric. Doubler
 * answers code 1 by reading an int and writing a no-exception header followed by twice that int.
 * The tests cover a round trip with the matching interface token, a proxy built with another
 * token, and an unknown code sent straight to the stub.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A caller's service on RemoteServiceStub, reached through RemoteServiceProxy. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {
    private static final String DESCRIPTOR = "test.Doubler";

    static class Doubler extends RemoteServiceStub {
        Doubler() {
            super(DESCRIPTOR);
        }

        @Override
        public boolean handleTransact(int id, Parcel data, Parcel reply, int flags) {
            // Returning false means the code is not handled, which the last test checks with code
            // 2.
            if (id != 1) {
                return false;
            }
            int value = data.readInt();
            reply.writeNoException();
            // With 21 sent, this writes 42, which the first test reads back.
            reply.writeInt(value * 2);
            return true;
        }
    }

    @Test
    public void theProxySendsItsTokenAndGetsTheReply() throws Exception {
        RemoteServiceProxy proxy = new RemoteServiceProxy(new Doubler(), DESCRIPTOR);
        Parcel request = proxy.createRequestParcel();
        request.writeInt(21);
        Parcel reply = proxy.transact(1, request);
        assertEquals(42, reply.readInt());
        reply.recycle();
    }

    @Test
    public void aWrongTokenIsRefused() {
        RemoteServiceProxy proxy = new RemoteServiceProxy(new Doubler(), "test.Other");
        assertThrows(SecurityException.class, () -> proxy.transact(1, proxy.createRequestParcel()));
    }

    @Test
    public void anUnknownCodeIsNotHandled() throws Exception {
        Parcel data = Parcel.obtain();
        // The token is written by hand because the stub is called without a proxy.
        data.writeInterfaceToken(DESCRIPTOR);
        assertFalse(new Doubler().transact(2, data, Parcel.obtain(), 0));
    }
}
