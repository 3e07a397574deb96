package decoder;

import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayDeque;

/**
 * SimpleDecoder is a {@link Decoder} base class which simplifies decoder implementations. This
 * implementation uses a decode thread in order to perform decoding asynchronously.
 *
 */
public abstract class SimpleDecoder<
        I extends DecoderInputBuffer, O extends OutputBuffer, E extends Exception>
    implements Decoder<I, O, E> {

  public final Object lock;
  public final Thread decodeThread;
  public final ArrayDeque<I> queuedInputBuffers;
  public final ArrayDeque<O> queuedOutputBuffers;
  /**
   * Used as stacks: the first availableXCount entries are free buffers. Every access must hold
   * lock.
   */
  public final I[] availableInputBuffers;
  public final O[] availableOutputBuffers;

  public I dequeuedInputBuffer;
  public E exception;
  public boolean flushed;
  public boolean released;
  public int availableInputBufferCount;
  public int availableOutputBufferCount;
  public int skippedOutputBufferCount;

  /**
   * @param inputBuffers An array of nulls that will be used to store references to input buffers.
   * @param outputBuffers An array of nulls that will be used to store references to output buffers.
   */
  public SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
    lock = new Object();
    queuedInputBuffers = new ArrayDeque<>();
    queuedOutputBuffers = new ArrayDeque<>();
    availableInputBuffers = inputBuffers;
    availableInputBufferCount = inputBuffers.length;
    for (int i = 0; i < availableInputBufferCount; i++) {
      // Called from this constructor, so subclass fields are not yet initialized when
      // createInputBuffer and createOutputBuffer run.
      availableInputBuffers[i] = createInputBuffer();
    }
    availableOutputBuffers = outputBuffers;
    availableOutputBufferCount = outputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      availableOutputBuffers[i] = createOutputBuffer();
    }
    decodeThread = new DecoderThread(this);
    // The thread starts before any subclass constructor body runs, but it waits until input has
    // been queued.
    decodeThread.start();
  }

  /**
   * Sets the initial size of available input buffers.
   *
   * @param bufferSize The length to which input buffers should be expanded in bytes.
   */
  public final void setInitialInputBufferSize(int bufferSize) {
    Assertions.checkState(availableInputBufferCount == availableInputBuffers.length);
    // Walks the whole array, so it belongs before any input buffer has been handed out.
    for (I inputBuffer : availableInputBuffers) {
      inputBuffer.ensureSpaceForWrite(bufferSize);
    }
  }

  @Override
  public final I dequeueInputBuffer() throws E {
    synchronized (lock) {
      maybeThrowException();
      Assertions.checkState(dequeuedInputBuffer == null);
      // Returns null when every input buffer is in use. Buffers are taken from the top of the free
      // stack.
      dequeuedInputBuffer = availableInputBufferCount == 0 ? null
          : availableInputBuffers[--availableInputBufferCount];
      return dequeuedInputBuffer;
    }
  }

  @Override
  public final void queueInputBuffer(I inputBuffer) throws E {
    synchronized (lock) {
      maybeThrowException();
      Assertions.checkArgument(inputBuffer == dequeuedInputBuffer);
      queuedInputBuffers.addLast(inputBuffer);
      maybeNotifyDecodeLoop();
      // Clearing this lets the next dequeueInputBuffer call hand out another buffer.
      dequeuedInputBuffer = null;
    }
  }

  @Override
  public final O dequeueOutputBuffer() throws E {
    synchronized (lock) {
      maybeThrowException();
      if (queuedOutputBuffers.isEmpty()) {
        return null;
      }
      return queuedOutputBuffers.removeFirst();
    }
  }

  public void releaseOutputBuffer(O outputBuffer) {
    synchronized (lock) {
      releaseOutputBufferInternal(outputBuffer);
      maybeNotifyDecodeLoop();
    }
  }

  @Override
  public final void flush() {
    synchronized (lock) {
      // The decode thread reads this to reset the decoder on its next input and to drop any output
      // decoded across the flush.
      flushed = true;
      skippedOutputBufferCount = 0;
      if (dequeuedInputBuffer != null) {
        releaseInputBufferInternal(dequeuedInputBuffer);
        dequeuedInputBuffer = null;
      }
      while (!queuedInputBuffers.isEmpty()) {
        releaseInputBufferInternal(queuedInputBuffers.removeFirst());
      }
      while (!queuedOutputBuffers.isEmpty()) {
        queuedOutputBuffers.removeFirst().release();
      }
    }
  }

  @Override
  public void release() {
    synchronized (lock) {
      released = true;
      // Wakes the decode thread so it sees released and returns false; join then waits for it to
      // exit.
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      // Restores the interrupt status instead of swallowing it.
      Thread.currentThread().interrupt();
    }
  }

  public final boolean decodeNextBuffer() throws InterruptedException {
    I inputBuffer;
    O outputBuffer;
    boolean resetDecoder;
    synchronized (lock) {
      while (!released && !canDecode()) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      inputBuffer = queuedInputBuffers.removeFirst();
      // canDecode guaranteed a queued input and a free output buffer, so neither removal can
      // underflow.
      outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
      resetDecoder = flushed;
      // Decoding runs outside the lock so callers can queue input and release output in the
      // meantime.
      flushed = false;
    }

    if (inputBuffer.isEndOfStream()) {
      outputBuffer.addFlag(4);
    } else {
      if (inputBuffer.isDecodeOnly()) {
        outputBuffer.addFlag(Integer.MIN_VALUE);
      }
      try {
        exception = decode(inputBuffer, outputBuffer, resetDecoder);
      } catch (RuntimeException e) {
        // Unexpected failures are reported in the same way as decoder errors.
        exception = createUnexpectedDecodeException(e);
      } catch (OutOfMemoryError e) {
        exception = createUnexpectedDecodeException(e);
      }
      if (exception != null) {
        // Memory barrier to ensure that the decoder exception is visible from the playback thread.
        synchronized (lock) {}
        // The loop ends here; later calls on the decoder rethrow the stored exception through
        // maybeThrowException.
        return false;
      }
    }

    synchronized (lock) {
      // A flush during decoding makes this output stale, so it is dropped.
      if (flushed) {
        outputBuffer.release();
      } else if (outputBuffer.isDecodeOnly()) {
        // Decode-only output is dropped but counted, and the count is attached to the next output
        // that gets queued.
        skippedOutputBufferCount += 1;
        outputBuffer.release();
      } else {
        outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
        skippedOutputBufferCount = 0;
        queuedOutputBuffers.addLast(outputBuffer);
      }
      // Every path that reaches here returns the input to the pool.
      releaseInputBufferInternal(inputBuffer);
    }
    return true;
  }

  /**
   * Notifies the decode loop if there is data that can be decoded.
   */
  public final void maybeNotifyDecodeLoop() {
    // lock.notify needs the monitor, so callers must already hold lock.
    if (canDecode()) {
      lock.notify();
    }
  }

  public final void maybeThrowException() throws E {
    if (exception != null) {
      throw exception;
    }
  }

  public final void decodeLoop() {
    try {
      while (decodeNextBuffer()) {}
    } catch (InterruptedException e) {
      // An interrupt ends the decode thread with an unchecked exception.
      throw new IllegalStateException(e);
    }
  }

  public final boolean canDecode() {
    return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
  }

  /** Returns a new input buffer instance for the subclass. Called during initialization. */
  public abstract I createInputBuffer();

  /** Returns a new output buffer instance for the subclass. Called during initialization. */
  public abstract O createOutputBuffer();

  /** Returns a new unexpected decode exception instance for the subclass. */
  public abstract E createUnexpectedDecodeException(Throwable error);

  /**
   * Decodes the {@code inputBuffer} and stores any decoded output in {@code outputBuffer}.
   *
   * @param inputBuffer The buffer to decode.
   * @param outputBuffer The output buffer to store decoded data.
   * @param reset Indicates that the decoder must be reset before decoding this input buffer.
   * @return A decoder exception if decoding failed, or null if decoding succeeded.
   */
  public abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

  public final void releaseInputBufferInternal(I inputBuffer) {
    inputBuffer.clear();
    // Caller must hold lock. Flags and data position are reset before the buffer goes back on the
    // free stack.
    availableInputBuffers[availableInputBufferCount++] = inputBuffer;
  }

  public final void releaseOutputBufferInternal(O outputBuffer) {
    outputBuffer.clear();
    availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
  }

}
