package decoder;

import java.nio.ByteBuffer;

/**
 * Input sample whose data buffer can be grown on demand, as bufferReplacementMode allows.
 */
public class DecoderInputBuffer extends BaseBuffer {

    /**
     * The buffer replacement mode: 1 replaces {@link #data} with a heap buffer, 2 with a direct
     * buffer, and any other value disables replacement.
     */
    public final int bufferReplacementMode;

    /** Crypto structure. */
    public final CryptoBuffer cryptoInfo;

    /**
     * The buffer's data, or {@code null} if no data has been set.
     */
    public ByteBuffer data;

    /**
     * The time at which the data should be presented.
     */
    public long timeUs;

    /**
     * Creates a new instance for which {@link #hasNoData()} will return {@code true}.
     */
    public static DecoderInputBuffer newNoDataInstance() {
      // Buffer replacement disabled.
      return new DecoderInputBuffer(0);
    }

    /**
     * @param bufferReplacementMode Determines the behavior of {@link #ensureSpaceForWrite(int)}: 1
     *     for heap buffers, 2 for direct buffers, any other value disables replacement.
     */
    public DecoderInputBuffer(int bufferReplacementMode) {
      cryptoInfo = new CryptoBuffer();
      this.bufferReplacementMode = bufferReplacementMode;
    }

    @Override
    public void clear() {
      super.clear();
      if (data != null) {
        // Keeps the same ByteBuffer and capacity and only resets position and limit; timeUs and
        // cryptoInfo are left as they are.
        data.clear();
      }
    }

    /**
     * Ensures that {@link #data} is a {@link ByteBuffer} with at least {@code length} bytes
     * remaining, replacing it if necessary.
     *
     * <p>The replacement behavior is determined by the {@code bufferReplacementMode} argument passed
     * to the constructor.
     *
     * @param length The length in bytes for which there must be space to write to {@code #data}.
     * @throws IllegalStateException If there is not enough space available to write {@code length}
     *     bytes and buffer replacement is disabled.
     */
    public void ensureSpaceForWrite(int length) {
      // With no buffer yet, one of exactly length bytes is created; with replacement disabled this
      // throws and reports a current capacity of 0.
      if (data == null) {
        data = createBuffer(length);
        return;
      }

      // Check whether the current buffer is sufficient.
      int capacity = data.capacity();
      int position = data.position();
      int requiredCapacity = position + length;
      if (capacity >= requiredCapacity) {
        return;
      }

      // Allocate a new buffer and copy the data into it.
      ByteBuffer newData = createBuffer(requiredCapacity);
      if (position > 0) {
        data.position(0);
        data.limit(position);
        newData.put(data);
      }
      data = newData;
    }

    /** Flips {@link #data} for reading. */
    public final void flip() {
      // data must be non-null here.
      data.flip();
    }

    /**
     * Allocates a buffer of {@code capacity} bytes as the replacement mode requires, or throws if
     * replacement is disabled.
     */
    public final ByteBuffer createBuffer(int capacity) {
      if (bufferReplacementMode == 1) {
        return ByteBuffer.allocate(capacity);
      } else if (bufferReplacementMode == 2) {
        return ByteBuffer.allocateDirect(capacity);
      } else {
        int currentCapacity = (data == null) ? 0 : data.capacity();
        throw new IllegalStateException("Buffer too small (" + currentCapacity + " < " + capacity + ")");
      }
    }

    // Flags.

    /** Returns whether the buffer is flagged as a first sample. */
    public final boolean isFirstSample() {
      return containsFlag(1073741824);
    }

    /** Indicates that this instance is only containing flags and will not contain sample data. */
    public final boolean hasNoData() {
      // Only a mode 0 instance that never got data counts; newNoDataInstance produces exactly
      // that.
      return data == null && bufferReplacementMode == 0;
    }

}
