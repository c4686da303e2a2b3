/*
 * Plain request model whose fixed method value is sent along with the card id, risk info and
 * process info.
 */
package unnamed;

public class CardSignRequest implements BaseModel {

    public String bank_card_id;
    public RiskInfo risk_info;
    public PaymentProcessInfo process_info;
    public String method = "cashdesk.sdk.user.cardsign";


}
