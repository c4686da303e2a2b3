/*
 * Serializes itself to JSON text through JsonObjectMapper.toJson, and returns null when the mapper
 * yields no object.
 */
package unnamed;

import org.json.JSONObject;

public class PayResult2 implements BaseModel
{
	public String trade_no;
	public String ptcode;
	public String ptcode_info;

	public String toJsonString()
	{
		 JSONObject json = JsonObjectMapper.toJson(this);
		 return json != null ? json.toString() : null;
	}
}
