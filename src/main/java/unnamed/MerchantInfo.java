/*
 * Plain data model of merchant and app identifiers; every field defaults to zero or an empty
 * string, never null.
 */
package unnamed;

public class MerchantInfo implements BaseModel {
    public int ext_uid_type = 0;
    public String merchant_id = "";
    public String merchant_name = "";
    public String merchant_short_to_customer = "";
    public String app_id = "";
    public String jh_merchant_id = "";
    public String jh_app_id = "";
}
