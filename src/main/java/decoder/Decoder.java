package decoder;

/**
 * A decoder that decodes media samples.
 *
 * @param <I> The type of buffer that will be queued as an input.
 * @param <O> The type of buffer that will be output.
 * @param <E> The type of exception will be thrown if a decode operation fails.
 */
public interface Decoder<I, O, E extends Exception> {

  /**
   * Dequeues the next input buffer to be filled and queued to the decoder, or null if no input
   * buffers are currently available.
   */
  I dequeueInputBuffer() throws E;

  /**
   * Queues an input buffer to the decoder. After this method is called, {@code inputBuffer} is no
   * longer owned by the caller.
   *
   * @param inputBuffer The input buffer to queue.
   */
  void queueInputBuffer(I inputBuffer) throws E;

  /**
   * Dequeues the next output buffer to be rendered, or null if no output buffers are currently
   * available.
   */
  O dequeueOutputBuffer() throws E;

  /** Flushes the decoder. */
  void flush();

  /** Releases the decoder. */
  void release();

}
