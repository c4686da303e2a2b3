/*
 * Turns a view's XML attributes into SkinAttr records keyed by attribute name, each carrying the
 * resource id plus its entry and type names. parseSkinAttrs applies any style attribute through
 * StyleResolver first. It then handles attributes whose value begins with "@", trying a numeric id
 * and falling back to a type/name lookup.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.HashMap;

public class SkinAttrParser {
   private static final String TAG = "nl8";

   /**
    * Resolves entry and type names from the resource table. An id the resources do not know
    * throws, which is logged and turned into null; a null context also gives null.
    */
   public static SkinAttr parseSkinAttr2(Context context, String attrName, int attrValueRefId) {
      if (context == null) {
         return null;
      } else {
         try {
            String entryName = context.getResources().getResourceEntryName(attrValueRefId);
            String typeName = context.getResources().getResourceTypeName(attrValueRefId);
            return new SkinAttr(attrName, attrValueRefId, entryName, typeName);
         } catch (Exception e) {
            Log.e(TAG, " parseSkinAttr--- error happened ", e);
            return null;
         }
      }
   }

   // 形如 "@123456" 的值，直接按资源 id 解析
   private static SkinAttr parseResourceId(Context context, String attrName, String attrValue) {
      int resourceId = Integer.parseInt(attrValue.substring(1));
      // An id of 0 means no resource, so no attribute is recorded.
      if (resourceId == 0) {
         return null;
      } else {
         return parseSkinAttr2(context, attrName, resourceId);
      }
   }

   // 形如 "@type/name" 的值，拆分后按名称查找资源 id
   private static SkinAttr parseSplitAttr(Context context, String attrName, String attrValue) {
      try {
         // For "@drawable/bg" the slash is at index 9, giving entry "bg" and type "drawable",
         // which getIdentifier looks up in the app's own package.
         int firstSlash = attrValue.indexOf("/");
         String entryName = attrValue.substring(firstSlash + 1, attrValue.length());
         String attrType = attrValue.substring(1, firstSlash);
         int resId = context.getResources().getIdentifier(entryName, attrType, context.getPackageName());
         return new SkinAttr(attrName, resId, entryName, attrType);
      } catch (Resources.NotFoundException e) {
         Log.e(TAG, "getSkinAttrBySplit error happened", e);
         return null;
      }
   }

   public static HashMap<String, SkinAttr> parseSkinAttrs(AttributeSet attrs, View view, String[] supportedAttrNames) {
      if (view == null) {
         return null;
      } else {
         HashMap<String, SkinAttr> attrMap = new HashMap<>();
         Context context = view.getContext();

         // Style attributes go into the map before the explicit ones, so a later put under the
         // same name in the second loop replaces what the style supplied.
         for(int i = 0; i < attrs.getAttributeCount(); ++i) {
            if ("style".equals(attrs.getAttributeName(i))) {
               StyleResolver.INSTANCE.resolveStyle(view, attrs, attrMap, supportedAttrNames);
            }
         }

         for(int i = 0; i < attrs.getAttributeCount(); ++i) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            // Only names that are both registered and listed in supportedAttrNames, and whose
            // value is a reference, are parsed.
            if (SkinAttrRegistry.isRegistered(name)
                    && StringMatchUtils.matchesAnyTrimmed(name, supportedAttrNames)
                    && value.startsWith("@")) {
               SkinAttr skinAttr = null;

               try {
                  skinAttr = parseResourceId(context, name, value);
               } catch (NumberFormatException e) {
                  Log.e(TAG, "parseSkinAttr() error happened", e);
                  // A value like "@drawable/bg" is not numeric, so parseInt fails and the
                  // name-based lookup is tried instead.
                  skinAttr = parseSplitAttr(context, name, value);
               } catch (Resources.NotFoundException e) {
                  Log.e(TAG, "parseSkinAttr() error happened", e);
               }

               if (skinAttr != null) {
                  attrMap.put(skinAttr.attrName, skinAttr);
               }
            }
         }

         return attrMap;
      }
   }
}
