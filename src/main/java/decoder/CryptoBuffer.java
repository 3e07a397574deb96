package decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

/**
 * Keeps its own crypto fields and mirrors them into one framework CryptoInfo that is reused on
 * every set call.
 */
public final class CryptoBuffer {

  /** Number of sub-samples in the buffer. */
  public int numSubSamples;

  /** Key id. */
  public byte[] key;

  /** The initialization vector. */
  public byte[] iv;

  /** The encryption mode. */
  public int mode;

  /**
   * The number of leading unencrypted bytes in each sub-sample. Will be {@code null} if {@link
   * #set} has not been called.
   */
  public int[] numBytesOfClearData;

  /**
   * The number of trailing encrypted bytes in each sub-sample. Will be {@code null} if {@link
   * #set} has not been called.
   */
  public int[] numBytesOfEncryptedData;

  /**
   * The number of encrypted blocks in the pattern. Will be 0 if {@link #set} has not been called.
   */
  public int encryptedBlocks;

  /**
   * The number of clear blocks in the pattern. Will be 0 if {@link #set} has not been called.
   */
  public int clearBlocks;

  public final MediaCodec.CryptoInfo cryptoInfo;
  public final PatternHolder patternHolder;

  public CryptoBuffer() {
    cryptoInfo = new MediaCodec.CryptoInfo();
    // patternHolder is null whenever this check fails; set() repeats the same check before using
    // it, so the two conditions must stay identical.
    patternHolder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new PatternHolder(cryptoInfo) : null;
  }

  /** Sets the crypto information and copies it to the framework {@link MediaCodec.CryptoInfo}. */
  public void set(
      int numSubSamples,
      int[] numBytesOfClearData,
      int[] numBytesOfEncryptedData,
      byte[] key,
      byte[] iv,
      int mode,
      int encryptedBlocks,
      int clearBlocks) {
    this.numSubSamples = numSubSamples;
    this.numBytesOfClearData = numBytesOfClearData;
    this.numBytesOfEncryptedData = numBytesOfEncryptedData;
    this.key = key;
    this.iv = iv;
    this.mode = mode;
    this.encryptedBlocks = encryptedBlocks;
    this.clearBlocks = clearBlocks;

    cryptoInfo.numSubSamples = numSubSamples;
    // The arrays are shared by reference, not copied, so later changes by the caller show up in
    // both this object and cryptoInfo.
    cryptoInfo.numBytesOfClearData = numBytesOfClearData;
    cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
    cryptoInfo.key = key;
    cryptoInfo.iv = iv;
    cryptoInfo.mode = mode;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      patternHolder.setPattern(encryptedBlocks, clearBlocks);
    }
  }

  /**
   * @return The framework {@link MediaCodec.CryptoInfo} instance backing this object.
   */
  public MediaCodec.CryptoInfo getCryptoInfo() {
    return cryptoInfo;
  }

  @TargetApi(24)
  private static final class PatternHolder {

    public final MediaCodec.CryptoInfo cryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;

    /** Creates a new wrapper with a {@link MediaCodec.CryptoInfo.Pattern}. */
    public PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
      this.cryptoInfo = cryptoInfo;
      // One Pattern is created per holder and overwritten by each setPattern call.
      pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /** Sets the wrapped cryptoInfos pattern. */
    public final void setPattern(int blocksToEncrypt, int blocksToSkip) {
      pattern.set(blocksToEncrypt, blocksToSkip);
      cryptoInfo.setPattern(pattern);
    }
  }

}
