package decoder;

import android.media.MediaCodec;

/**
 * Holds an int bit set of flags; every flag test goes through containsFlag.
 */
public abstract class BaseBuffer {

  /** Flags describing the sample. */
  public int flags;

  /** Clears the buffer. */
  public void clear() {
    flags = 0;
  }

  /**
   * Returns whether the DECODE_ONLY flag ({@link Integer#MIN_VALUE}) is set, indicating the buffer
   * should be decoded but not output.
   */
  public final boolean isDecodeOnly() {
    return containsFlag(Integer.MIN_VALUE);
  }

  /**
   * Returns whether the buffer has all bits of the specified flag.
   *
   * @param flag The flag bits to check.
   * @return Whether the buffer has the flag.
   */
  public final boolean containsFlag(int flag) {
    // Every bit of flag must be set, so a multi-bit flag fails if any bit is missing, and flag 0
    // is always contained.
    return (flags & flag) == flag;
  }

  /**
   * Replaces this buffer's flags with {@code flags}.
   *
   * @param flags The new flags.
   */
  public final void setFlags(int flags) {
    this.flags = flags;
  }

  /** Returns whether the end of the stream has been reached. */
  public final boolean isEndOfStream() {
    return containsFlag(MediaCodec.BUFFER_FLAG_END_OF_STREAM);
  }

  /** Returns whether the buffer contains a key frame. */
  public final boolean isKeyFrame() {
    return containsFlag(MediaCodec.BUFFER_FLAG_KEY_FRAME);
  }

  /** Adds {@code flag} to the flags of this buffer. */
  public final void addFlag(int flag) {
    flags |= flag;
  }

  /** Removes {@code flag} from the flags of this buffer. */
  public final void removeFlag(int flag) {
    flags &= ~flag;
  }

}
