/*
 * Serializable holder of four public string fields, each null until assigned.
 */
package unnamed;

import java.io.Serializable;

public class Credential implements Serializable, Identifiable {
   public String token_code;
   public String key;
   public String pwd_type;
   public String serial_num;
}
