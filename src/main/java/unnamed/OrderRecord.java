/*
 * Mutable record of one order's id, merchant, user, expiry, remark, token and update time, built
 * either empty or with everything except token and update time.
 */
package unnamed;

public class OrderRecord {
    public long updateTime;
    public String token;
    public String orderId;
    public String merchantId;
    public String userId;
    public long expireTime;
    public String remark;

    public OrderRecord() {

    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Token and updateTime stay at their defaults here and are set later through their setters.
     */
    public OrderRecord(String orderId,String merchantId, String userId, long expireTime, String remark) {
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.userId = userId;
        this.expireTime = expireTime;
        this.remark = remark;
    }
}
