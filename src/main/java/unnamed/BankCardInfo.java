/*
 * Serializable holder for one bank card's id, number, certificate details and holder's name.
 */
package unnamed;

import java.io.Serializable;

public class BankCardInfo implements Serializable, BaseModel {
    public String bank_card_id;
    public String card_no;
    public String certificate_num;
    public String certificate_type;
    public String true_name;
}
