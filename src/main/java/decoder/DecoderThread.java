/*
 * Thread whose body runs the given decoder's decode loop until it returns.
 */
package decoder;

public class DecoderThread extends Thread {
  public final SimpleDecoder decoder;

  public DecoderThread(SimpleDecoder decoder) {
    this.decoder = decoder;
  }

  @Override
  public void run() {
    decoder.decodeLoop();
  }
}
