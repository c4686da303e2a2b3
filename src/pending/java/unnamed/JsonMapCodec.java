/*
 * Converts between a map of NotificationChannelSerializer values and a JSON object whose values
 * are each channel's serialized string. encodeMap serializes every entry and adds it under its key
 * through the inherited add. decodeMap reverses this by deserializing each string value into a new
 * serializer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JsonMapCodec extends BaseComponentInfo
{
    public Map<String, NotificationChannelSerializer> createEmptyMap()
    {
        return new HashMap<String, NotificationChannelSerializer>();
    }

    public Map<String, NotificationChannelSerializer> decodeMap( String str )
    {
        Map<String, NotificationChannelSerializer> map = new HashMap<String, NotificationChannelSerializer>();
        // Any failure, such as invalid JSON or a non-string value, is printed and ends decoding.
        // Entries read before it stay in the returned map, so callers get a partial or empty map
        // instead of an exception.
        try {
            JSONObject obj = new JSONObject(str);
            Iterator keys = obj.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = (String) obj.get(key);
                NotificationChannelSerializer channelEntity = new NotificationChannelSerializer();
                channelEntity.deserialize(value);
                map.put( key, channelEntity );
            }
        } catch (Throwable t ) {
            t.printStackTrace();
        }
        return map;
    }

    public String encodeMap( Map<String, NotificationChannelSerializer> map )
    {
        JSONObject jsonObject = new JSONObject();
        for ( Map.Entry<String, NotificationChannelSerializer> entry : map.entrySet() ) {
            add( jsonObject, entry.getKey(), entry.getValue().serialize() );
        }
        return jsonObject.toString();
    }
}
