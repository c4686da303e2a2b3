/*
 * Converts between JSON objects and BaseModel subclasses by reflection. fromJson and
 * fromJsonObject create the model through its no-arg constructor and fill its public non-final
 * fields from keys of the same name, recursing into nested models and model lists. fromJsonObject
 * also reports parse time, key count and request URL whenever the JSON carries the
 * cj_pay_network_api_to_json_url key. toJson walks the declared fields of the model class, skips
 * those annotated CJPayIgnore, and recurses the same way. Errors are swallowed at each level, so
 * bad input gives default or partly filled results rather than exceptions.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.ttcjpaysdk.base.json.CJPayIgnore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonObjectMapper {

    @Nullable
    private static <T extends BaseModel> T parseJson(String str, Class<T> cls) {
        // A null or empty string, or text that new JSONObject cannot parse, yields a freshly
        // constructed model with default fields.
        if (str == null || str.isEmpty()) {
            return createInstance(cls);
        }
        try {
            return jsonToObject(new JSONObject(str), cls);
        } catch (Exception ignored) {
            return createInstance(cls);
        }
    }

    private static <T extends BaseModel> T createInstance(Class<T> cls) {
        T t = null;
        try {
            // Class.newInstance needs an accessible no-arg constructor; if construction fails the
            // result is null, and callers pass that null on.
            t = cls.newInstance();
        } catch (Exception ignored) {
        }
        return t;
    }

    public static <T extends BaseModel> T fromJson(String str, Class<T> cls) {
        T model = parseJson(str, cls);
        return model;
    }

    @Nullable
    public static <T extends BaseModel> T fromJsonObject(JSONObject json, Class<T> clazz) {
        // Only the mapping is timed; the size is json.length(), which is the number of top-level
        // keys.
        long currentTimeMillis = System.currentTimeMillis();
        T model = jsonToObject(json, clazz);
        if (hasApiUrl(json)) {
            reportParseInfo("json2obj", clazz, System.currentTimeMillis() - currentTimeMillis, (long) json.length(), json);
        }
        return model;
    }

    private static <T extends BaseModel> Field[] getDeclaredFieldsOf(Class<T> clazz) {
        Field[] declaredFields = null;
        try {
            // getDeclaredFields returns every field declared by the class itself, private ones
            // included, but none inherited from superclasses.
            declaredFields = clazz.getDeclaredFields();
        } catch (Exception ignored) {
        }
        return declaredFields;
    }

    private static String getUrlWithoutQuery(JSONObject json) {
        String url;
        String empty = "";
        if (json == null) {
            return empty;
        }
        try {
            url = json.optString("cj_pay_network_api_to_json_url");
            if (url == null) {
                return empty;
            }
            Uri uri = Uri.parse(url);
            // Only the scheme, host and path are kept, so the port, query and fragment are
            // dropped.
            url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            return url;
        } catch (Throwable ignored) {
            return empty;
        }
    }

    private static <T extends BaseModel> Field[] getPublicFields(Class<T> clazz) {
        Field[] fields = null;
        try {
            // getFields returns public fields only, including inherited public ones, unlike the
            // getDeclaredFields call used when serializing.
            fields = clazz.getFields();
        } catch (Exception ignored) {
        }
        return fields;
    }

    private static boolean hasValueAt(JSONArray json, int index) {
        // isNull is true both for an index past the end and for a JSON null.
        return json == null ? false : !json.isNull(index);
    }

    private static boolean hasKey(JSONObject json, String keyName) {
        // False for a null object, a null key, a missing key or a JSON null value.
        return (json == null || keyName == null) ? false : !json.isNull(keyName);
    }

    @Nullable
    private static <T extends BaseModel> T jsonToObject(JSONObject json, Class<T> clazz) {
        T model = createInstance(clazz);
        // With no instance or no JSON, the model is returned as constructed, which may be null.
        if (model == null || json == null) {
            return model;
        }
        Field[] publicFields = getPublicFields(clazz);
        if (publicFields == null || publicFields.length <= 0) {
            return model;
        }
        for (Field field : publicFields) {
            // Final fields are skipped, and each field is set inside its own try. A failing
            // Field.set therefore leaves that field at its default and the loop moves on.
            if (!Modifier.isFinal(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    Class classType = field.getType();
                    if (classType.isPrimitive()) {
                        if (hasKey(json, field.getName())) {
                            // json.opt returns a boxed value that Field.set unboxes and may widen.
                            // An Integer fits a long field, but a Double for an int field throws,
                            // and the field keeps its default.
                            field.set(model, json.opt(field.getName()));
                        }
                    } else if (List.class.isAssignableFrom(classType)) {
                        List list = new ArrayList();
                        // The element class comes from the first type argument. A raw List, or an
                        // argument that is not a plain Class, fails the cast and the field is
                        // skipped.
                        ParameterizedType type = (ParameterizedType) field.getGenericType();
                        Class argSubType = (Class) type.getActualTypeArguments()[0];
                        JSONArray array = json.optJSONArray(field.getName());
                        if (array != null) {
                            for (int index = 0; index < array.length(); index++) {
                                // JSON objects are mapped recursively as the element class. Other
                                // non-null values, such as strings or numbers, are added
                                // unchanged, and JSON nulls are skipped.
                                JSONArray arrayObject = json.optJSONArray(field.getName());
                                if (arrayObject != null) {
                                    JSONObject jsonObject = arrayObject.optJSONObject(index);
                                    if (jsonObject != null) {
                                        BaseModel baseModel = jsonToObject(jsonObject, argSubType);
                                        if (baseModel != null) {
                                            list.add(baseModel);
                                        }
                                    } else if (hasValueAt(arrayObject, index)) {
                                        list.add(arrayObject.opt(index));
                                    }
                                }
                            }
                            // The list is assigned only when the key holds an array; otherwise the
                            // field keeps its initial value.
                            field.set(model, list);
                        }
                    } else if (Map.class.isAssignableFrom(classType)) {
                        HashMap map = new HashMap();
                        JSONObject optJSONObject = json.optJSONObject(field.getName());
                        if (optJSONObject != null) {
                            Iterator keys = optJSONObject.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                // Every value is stored as text from optString, so {"n":1} gives
                                // the entry n -> "1".
                                map.put(key, optJSONObject.optString(key));
                            }
                            field.set(model, map);
                        }
                    } else if (String.class.isAssignableFrom(classType)) {
                        if (hasKey(json, field.getName())) {
                            // The raw value is assigned as is, so a number under a String field's
                            // key fails Field.set and the field keeps its default.
                            field.set(model, json.opt(field.getName()));
                        }
                    } else if (JSONObject.class.isAssignableFrom(classType)) {
                        if (hasKey(json, field.getName())) {
                            field.set(model, json.opt(field.getName()));
                        }
                    } else if (BaseModel.class.isAssignableFrom(classType)) {
                        if (hasKey(json, field.getName())) {
                            // A nested model may arrive as an object or as a JSON string parsed
                            // through parseJson; any other value type is ignored.
                            Object optObject = json.opt(field.getName());
                            if (optObject instanceof JSONObject) {
                                BaseModel objModel = jsonToObject((JSONObject) optObject, classType);
                                if (objModel != null) {
                                    field.set(model, objModel);
                                }
                            } else if (optObject instanceof String) {
                                BaseModel objModel = parseJson((String) optObject, classType);
                                if (objModel != null) {
                                    field.set(model, objModel);
                                }
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return model;
    }

    @Nullable
    private static <T extends BaseModel> JSONObject objectToJson(T model) {
        if (model == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        Field[] declaredFields = getDeclaredFieldsOf(model.getClass());
        if (declaredFields == null || declaredFields.length == 0) {
            // A class with no declared fields gives null rather than an empty object.
            return null;
        }
        try {
            for (Field field : declaredFields) {
                field.setAccessible(true);
                // Fields annotated CJPayIgnore are left out. Because only declared fields are
                // read, inherited fields are never written.
                if (field.getAnnotation(CJPayIgnore.class) == null) {
                    Class classType = field.getType();
                    Object object = field.get(model);
                    String key = field.getName();
                    if (classType.isPrimitive() || classType.equals(String.class)) {
                        // Primitives and strings are put directly. The org.json put method removes
                        // the key when given a null value, so a null string is omitted.
                        json.put(key, object);
                    } else if (object != null && List.class.isAssignableFrom(classType)) {
                        ParameterizedType type = (ParameterizedType) field.getGenericType();
                        Class argSubType = (Class) type.getActualTypeArguments()[0];
                        // Lists of models become arrays of objects, and lists of primitives or
                        // String are copied element by element. Any other element type, such as
                        // Integer, leaves the key out.
                        if (BaseModel.class.isAssignableFrom(argSubType)) {
                            JSONArray array = new JSONArray();
                            for (BaseModel baseModel : (List<BaseModel>) object) {
                                JSONObject objectToJson = objectToJson(baseModel);
                                array.put(objectToJson);
                            }
                            json.put(key, array);
                        } else if (argSubType.isPrimitive() || argSubType.equals(String.class)) {
                            JSONArray array = new JSONArray();
                            for (Object argObject : (List<Object>) object) {
                                array.put(argObject);
                            }
                            json.put(key, array);
                        }
                    } else if (object != null && Map.class.isAssignableFrom(classType)) {
                        ParameterizedType type2 = (ParameterizedType) field.getGenericType();
                        Type[] types = type2.getActualTypeArguments();
                        // Only Map<String, String> fields are written, and only when they hold at
                        // least one entry.
                        if (types[0].equals(String.class) && types[1].equals(String.class)) {
                            JSONObject obj = new JSONObject();
                            for (Map.Entry<String, String> entry : ((Map<String, String>) object).entrySet()) {
                                obj.put((String) entry.getKey(), entry.getValue());
                            }
                            if (obj.keys().hasNext()) {
                                json.put(key, obj);
                            }
                        }
                    } else if (BaseModel.class.isAssignableFrom(classType)) {
                        // A null nested model yields null from objectToJson, so put drops the key.
                        JSONObject objJson = objectToJson((BaseModel) object);
                        json.put(key, objJson);
                    } else if (JSONObject.class.isAssignableFrom(classType)) {
                        json.put(key, object);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // An exception stops the loop, and the fields written before it are still returned.
        return json;
    }



    private static void reportParseInfo(String type, Class clazz, long time, long length, JSONObject json) {
        try {
            // The event combines the common params with type, class name, elapsed time, size, URL
            // and server type. It is sent both as a tracked event and as a monitor event, and any
            // failure is ignored.
            JSONObject jsonObject = LogParams.getCommonParams("", "");
            jsonObject.put("type", type);
            jsonObject.put("className", clazz.getName());
            jsonObject.put("time", time);
            jsonObject.put("size", length);
            jsonObject.put("url", getUrlWithoutQuery(json));
            jsonObject.put("server_type", TitleInfo.serverType);
            CashierManager.getInstance().trackEvent("wallet_rd_json_parser_info", jsonObject);
            CashierManager.getInstance().reportMonitorEvent("wallet_rd_json_parser_info", jsonObject);
        } catch (Throwable ignored) {
        }
    }

    private static boolean hasApiUrl(JSONObject json) {
        return json != null && json.has("cj_pay_network_api_to_json_url");
    }

    public static <T extends BaseModel> JSONObject toJson(T model) {
        // Returns null for a null model or for a class with no declared fields.
        JSONObject jsonObject = objectToJson(model);
        return jsonObject;
    }

}
