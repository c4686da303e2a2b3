// Stand-in for the vendor OS's android.app.SmtWaveformGenerator (framework helper, not in
// android-all): turns 16-bit PCM into one level byte (0..127) per pointMs of audio, written round
// into the shared buffer; getTotalPoint counts the points since the last reset.
package android.app;

public class SmtWaveformGenerator {
    private final int mSamplesPerPoint;
    private final byte[] mSharedBuf;
    private int mTotalPoint;
    private int mSampleCount;
    private int mPeak;

    public SmtWaveformGenerator(int pointMs, int sampleRate, byte[] sharedBuf) {
        mSamplesPerPoint = Math.max(1, sampleRate * pointMs / 1000);
        mSharedBuf = sharedBuf;
    }

    public void generate(byte[] pcm, int length) {
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
            mPeak = Math.max(mPeak, sample);
            if (++mSampleCount == mSamplesPerPoint) {
                mSharedBuf[mTotalPoint % mSharedBuf.length] = (byte) Math.min(127, mPeak >> 8);
                mTotalPoint++;
                mSampleCount = 0;
                mPeak = 0;
            }
        }
    }

    public int getTotalPoint() {
        return mTotalPoint;
    }

    public void resetStatus() {
        mTotalPoint = 0;
        mSampleCount = 0;
        mPeak = 0;
    }
}
