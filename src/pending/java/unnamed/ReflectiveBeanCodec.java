/*
 * Builds objects from field maps and flattens objects into field maps by reflection, visiting the
 * declared fields of each class up the chain but not Object. fromJsonObject creates the target
 * through its no-arg constructor and sets each field for which bVal.b(key) holds, converting
 * bVal.a(key) with JsonConverter.toObject. toMap serializes each non-null instance field with
 * ValueSerializer. Every class is accepted, and failures are rethrown unchanged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

@SuppressWarnings(value = {"rawtypes", "unchecked"})
public final class ReflectiveBeanCodec implements ClassFilter, ObjectDeserializer {

    @Override
    public final boolean acceptClass(Class<?> clazz) {
        return true;
    }

    //value json数据的map对象
    //type 对象的class类
    @Override
    public Object fromJsonObject(Object value, Type type) { // 创建对象,给属性赋值
        // Anything other than exactly class b, subclasses included, yields null; a null value
        // throws NullPointerException here.
        boolean param = value.getClass().equals(b.class);
        if (!param) return null;

        b bVal = (b) value;

        // 目标类型
        Class varClass = (Class) type;
        // Needs an accessible no-arg constructor; a Type that is not a Class, such as a
        // parameterized type, fails the cast above before this try.
        try {
            Object obj = varClass.newInstance();

            // 遍历父类
            while (!varClass.equals(Object.class)) {
                Field[] fields = varClass.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        String key = field.getName();
                        // The generic type lets the converter see element types, for example
                        // List<String> rather than List.
                        Type fieldType = field.getGenericType();
                        if (bVal.b(key)) {
                            field.setAccessible(true);
                            Object dstVal = JsonConverter.toObject(bVal.a(key), fieldType);
                            field.set(obj, dstVal);
                        }
                    }
                }
                // 开始检索父类
                varClass = varClass.getSuperclass();
            }

            return obj;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 转化成map对象
    // 反射机制
    @SuppressWarnings(value = {"unchecked"})
    @Override
    public Object toMap(Object obj) {
        try {
            // 记录的数据结果
            Map map = new TreeMap();

            // 开始检索该类
            Class objClass = obj.getClass();

            // 开始检索并记录
            do {
                Field[] fields = objClass.getDeclaredFields();
                // 检查继承链
                if (objClass.equals(Object.class)) break;

                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        Object jsonStr = null;
                        // 类型抓取和规避
                        if (field == null || "this$0".equals(field.getName())) continue;
                        if (Modifier.isStatic(field.getModifiers())) continue;
                        boolean accessible = field.isAccessible();
                        field.setAccessible(true);
                        // Static fields are skipped, although getDeclaredFields includes them.
                        Object fieldVal = field.get(obj);
                        if (fieldVal != null) {
                            field.setAccessible(accessible);
                            jsonStr = ValueSerializer.serialize(fieldVal);
                            if (jsonStr != null) {
                                // 添加
                                map.put(field.getName(), jsonStr);
                            }
                        }
                    }
                }

                // 开始检索父类
                objClass = objClass.getSuperclass();

            } while (true);

            return map;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
