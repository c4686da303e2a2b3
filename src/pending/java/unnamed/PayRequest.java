/*
 * Payment request model whose two public fields both start non-null.
 */
package unnamed;

public class PayRequest implements BaseModel{
    public PayResponse pay_params = new PayResponse();
    public String channel_pay_type = "";
}
