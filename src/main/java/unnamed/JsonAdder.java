/*
 * Overloaded helpers that put one value into a JSONObject, or copy every key of one object into
 * another, catching the exception and printing its stack instead of throwing, so a failed put just
 * leaves the target unchanged for that key.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAdder {

   public void add(JSONObject json, String key, float val) {
      // JSONObject.put has no float overload, so the value is widened first; 0.1f is stored as
      // 0.10000000149011612.
      double dv = val;
      try {
         json.put(key, dv);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public void add(JSONObject self, JSONObject other) {
      // Does nothing when either object is null; keys already in self are overwritten by other's
      // values, and a key that fails is skipped while the rest are still copied.
      if (self != null && other != null) {
         Iterator it = other.keys();

         while(it.hasNext()) {
            String key = (String) it.next();

            try {
               self.put(key, other.get(key));
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

      }
   }

   public void add(JSONObject json, String key, long val) {
      try {
         json.put(key, val);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public void add(JSONObject json, String key, JSONArray val) {
      try {
         json.put(key, val);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public void add(JSONObject json, String key, double val) {
      try {
         json.put(key, val);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public void add(JSONObject json, String key, String val) {
      try {
         json.put(key, val);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public void add(JSONObject json, String key, boolean val) {
      try {
         json.put(key, val);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public void add(JSONObject json, String key, JSONObject val) {
      try {
         json.put(key, val);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
