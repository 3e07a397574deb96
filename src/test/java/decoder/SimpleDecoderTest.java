/*
 * Drives SimpleDecoder through a small subclass, Doubler, which has two input and two output
 * slots. Tests take an input buffer, write one byte with a time, queue it, and poll
 * dequeueOutputBuffer until the decode thread has produced the doubled value. Doubler records the
 * reset flag of each decode, so the effect of flush on the next decode is visible. The last two
 * tests cover DecoderInputBuffer's growth in each mode, and the fields CryptoBuffer hands to
 * MediaCodec.CryptoInfo.
 */
package decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A caller's decoder on SimpleDecoder: it doubles each input byte, and a zero byte is an error. */
@RunWith(RobolectricTestRunner.class)
public class SimpleDecoderTest {

    static class Doubler extends SimpleDecoder<DecoderInputBuffer, Doubler.Output, Exception> {
        /**
         * Written on the decode thread and read by the test thread, hence volatile.
         */
        volatile boolean lastReset;

        class Output extends OutputBuffer {
            int value;

            @Override
            public void release() {
                // Hands the buffer back to its decoder so the slot can hold a later result.
                releaseOutputBuffer(this);
            }
        }

        Doubler() {
            // Two slots each for input and output buffers.
            super(new DecoderInputBuffer[2], new Output[2]);
        }

        @Override
        public DecoderInputBuffer createInputBuffer() {
            // Mode 1, which the growth test shows gives a heap, non-direct buffer.
            return new DecoderInputBuffer(1);
        }

        @Override
        public Output createOutputBuffer() {
            return new Output();
        }

        @Override
        public Exception createUnexpectedDecodeException(Throwable error) {
            return new Exception(error);
        }

        @Override
        public Exception decode(DecoderInputBuffer input, Output output, boolean reset) {
            lastReset = reset;
            output.timeUs = input.timeUs;
            // Doubles the single byte and copies the time; a zero result is returned as the error
            // that dequeueOutputBuffer later throws.
            output.value = input.data.get(0) * 2;
            return output.value == 0 ? new Exception("zero") : null;
        }
    }

    private static void queue(Doubler decoder, int value) throws Exception {
        DecoderInputBuffer input = decoder.dequeueInputBuffer();
        // Space is ensured before the put, and flip sets the buffer up to be read from its start.
        // The time is value × 10, so input 1 carries 10.
        input.ensureSpaceForWrite(1);
        input.data.put((byte) value);
        input.flip();
        input.timeUs = value * 10L;
        decoder.queueInputBuffer(input);
    }

    private static Doubler.Output next(Doubler decoder) throws Exception {
        // Polls up to 400 times, 5 ms apart, about 2 s, before failing.
        for (int i = 0; i < 400; i++) {
            Doubler.Output output = decoder.dequeueOutputBuffer();
            if (output != null) {
                return output;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("nothing decoded");
    }

    @Test
    public void decodesInOrderOnItsThreadUntilReleased() throws Exception {
        Doubler decoder = new Doubler();
        queue(decoder, 1);
        queue(decoder, 2);
        Doubler.Output first = next(decoder);
        assertEquals(2, first.value);
        assertEquals(10, first.timeUs);
        // Returns the first output's buffer before asking for the second.
        first.release();
        assertEquals(4, next(decoder).value);
        decoder.release();
        // release also ends the decode thread.
        assertFalse(decoder.decodeThread.isAlive());
    }

    @Test
    public void flushDropsQueuedWorkAndResetsTheNextDecode() throws Exception {
        Doubler decoder = new Doubler();
        queue(decoder, 1);
        queue(decoder, 2);
        // Waits, under the lock the decoder itself uses, until both outputs are queued, so flush
        // finds decoded outputs as well as a queued input 3.
        for (boolean done = false; !done; Thread.sleep(5)) {
            synchronized (decoder.lock) {
                done = decoder.queuedOutputBuffers.size() == 2;
            }
        }
        queue(decoder, 3);
        decoder.flush();
        // flush drops the queued outputs and input 3 and makes both input buffers free again; the
        // next decode runs with reset true, doubling 4 to 8.
        assertNull(decoder.dequeueOutputBuffer());
        assertEquals(2, decoder.availableInputBufferCount);
        queue(decoder, 4);
        assertEquals(8, next(decoder).value);
        assertTrue(decoder.lastReset);
        decoder.release();
    }

    @Test
    public void aDecodeErrorIsRethrownToTheCaller() throws Exception {
        Doubler decoder = new Doubler();
        // A zero byte doubles to zero, so the decode error is rethrown to the caller polling for
        // output.
        queue(decoder, 0);
        Exception error = assertThrows(Exception.class, () -> next(decoder));
        assertEquals("zero", error.getMessage());
        decoder.release();
    }

    @Test
    public void inputBuffersGrowAsTheirModeAllows() {
        DecoderInputBuffer heap = new DecoderInputBuffer(1);
        heap.ensureSpaceForWrite(4);
        heap.data.put((byte) 7).put((byte) 8);
        heap.ensureSpaceForWrite(8);
        // Growing keeps the 2 bytes already written and adds the 8 asked for, so capacity is 2 + 8
        // = 10 and the bytes survive.
        assertEquals(10, heap.data.capacity());
        assertEquals(8, heap.data.get(1));
        assertFalse(heap.data.isDirect());

        DecoderInputBuffer direct = new DecoderInputBuffer(2);
        direct.ensureSpaceForWrite(4);
        // Mode 2 allocates a direct buffer.
        assertTrue(direct.data.isDirect());

        DecoderInputBuffer none = DecoderInputBuffer.newNoDataInstance();
        assertTrue(none.hasNoData());
        // A no-data instance has no buffer to grow, so ensureSpaceForWrite throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> none.ensureSpaceForWrite(1));
    }

    @Test
    public void cryptoBufferCopiesItsFieldsIntoTheFrameworkInfo() {
        CryptoBuffer buffer = new CryptoBuffer();
        int[] clear = {1, 2};
        byte[] key = {9};
        buffer.set(2, clear, new int[]{3, 4}, key, new byte[]{5}, MediaCodec.CRYPTO_MODE_AES_CBC, 1, 9);
        MediaCodec.CryptoInfo info = buffer.getCryptoInfo();
        assertEquals(2, info.numSubSamples);
        // The CryptoInfo holds the same array objects, not copies, so later changes to clear or
        // key show through it.
        assertSame(clear, info.numBytesOfClearData);
        assertSame(key, info.key);
        assertEquals(MediaCodec.CRYPTO_MODE_AES_CBC, info.mode);
    }
}
