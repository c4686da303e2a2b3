/*
 * Serializable holder for four public string fields of a token.
 */
package unnamed;

import java.io.Serializable;

public class TokenInfo implements Serializable, BaseModel {
    public String token_code;
    public String pwd_type;
    public String serial_num;
    public String key;

}
