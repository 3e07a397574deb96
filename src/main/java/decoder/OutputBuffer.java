package decoder;

/**
 * Subclasses define release(); SimpleDecoder calls it when it drops a buffer.
 */
public abstract class OutputBuffer extends BaseBuffer {

  /**
   * The time at which the buffer should be presented.
   */
  public long timeUs;

  /**
   * The number of buffers that have been skipped.
   */
  public int skippedOutputBufferCount;

  /** Releases the buffer. */
  public abstract void release();

}
