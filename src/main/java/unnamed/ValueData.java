/*
 * Holds a string value with a code and an absolute expiry time fixed when the object is built.
 */
package unnamed;

public class ValueData {
    public String value;
    public int code;
    public long expiredTime;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        long currentTime = System.currentTimeMillis();
        // 86400000 ms is 24 × 60 × 60 × 1000, so expiry is epoch millis one day after
        // construction.
        this.expiredTime = currentTime + 86400000L; // 24小时过期
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiredTime +
                '}';
    }
}
