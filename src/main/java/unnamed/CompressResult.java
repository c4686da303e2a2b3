/*
 * Holds mutable public figures for one compression run (sizes, encode type, time, result code and
 * token) and prints all of them as a brace-wrapped key=value string.
 */
package unnamed;

public class CompressResult {

    public int dataSize;

    public int compressSize;

    public int encodeType;

    public long compressTime;

    public int result;

    public int token;

    @Override
    public String toString() {
        return "{" +
                "dataSize=" + dataSize +
                ", compressSize=" + compressSize +
                ", encodeType=" + encodeType +
                ", compressTime=" + compressTime +
                ", result=" + result +
                ", token=" + token +
                '}';
    }
}
