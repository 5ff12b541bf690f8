/*
 * Builds an object of a given class from a nested Map by reflection. convert creates the instance,
 * walks the fields from getAllFields and copies matching map values, recursing into nested maps
 * and lists of maps. getGenericClass supplies list element types, and a thread-local holder
 * carries an element type into nested calls when a field's own type argument cannot be resolved.
 */
package net.zenratix.vax.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class MapUtils {

    /**
     * Element class for List fields whose declared argument cannot be loaded; set when an
     * enclosing field's generic argument resolves and cleared after a list is filled. Being
     * thread-local keeps conversions on different threads apart.
     */
    private static ThreadLocal<Class> classHolder = new ThreadLocal<>();

    /**
     * Needs an accessible no-argument constructor. Static fields and keys that are absent or null
     * are skipped, leaving the field's default. Basic-typed values are assigned as they are, so
     * they must already fit the field: an Integer into a Long field makes field.set throw
     * IllegalArgumentException.
     */
    public static <T> T convert(Map<String, Object> map, Class<T> classInfo) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        T t = classInfo.newInstance();
        List<Field> fields = getAllFields(classInfo);
        for (Field field : fields) {
            field.setAccessible(true);
            if (Modifier.isStatic(field.getModifiers())) continue;
            Object value = map.get(field.getName());
            if (value == null) continue;
            Class<?> type = field.getType();
            boolean isBasicType = isBasicType(type);
            if (!isBasicType) {
                // Dates arrive as text and are parsed through DateTimeUtils.asDate.
                if (type == Date.class) {
                    value = DateTimeUtils.asDate(value.toString());
                } else {
                    Class elementClass = getGenericClass(field);
                    if (elementClass != null) {
                        classHolder.set(elementClass);
                    }
                    // A non-list object field expects its value to be a Map and converts it
                    // recursively.
                    if (type != List.class) {
                        value = convert((Map) value, type);
                    } else {
                        if (elementClass == null) elementClass = classHolder.get();
                        // Example: a List<Item> field with value [{...}, {...}] becomes a
                        // two-element list of Item, each built by convert; the list is set here
                        // and the assignment below is skipped.
                        List<Map> valueList = (List<Map>) value;
                        List<Object> prepareList = new ArrayList<>(valueList.size());
                        for (Map m : valueList) {
                            prepareList.add(MapUtils.convert(m, elementClass));
                        }
                        field.set(t, prepareList);
                        classHolder.set(null);
                        continue;
                    }
                }
            }
            field.set(t, value);
        }
        return t;
    }

    /**
     * Only the direct superclass is scanned, not further ancestors; its fields come first, so a
     * subclass field of the same name is set after it.
     */
    private static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fieldList = new ArrayList<>();
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {
            Field[] fields = superClass.getDeclaredFields();
            for (Field f : fields) {
                fieldList.add(f);
            }
        }
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            fieldList.add(f);
        }
        return fieldList;
    }

    /**
     * Loads the first type argument of a parameterized field by name. Type.getTypeName exists only
     * from Android P, so below that only a plain class argument gives its name. A name without a
     * dot, such as a type variable, gives null.
     */
    private static Class getGenericClass(Field field) throws ClassNotFoundException {
        Type type = field.getGenericType();
        if (type != null && type instanceof ParameterizedType) {
            final String typeName;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeName = ((ParameterizedType) type).getActualTypeArguments()[0].getTypeName();
            } else {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                typeName = argument instanceof Class ? ((Class) argument).getName() : null;
            }
            if (typeName != null && typeName.contains(".")) {
                return Class.forName(typeName);
            }
        }
        return null;
    }

    private static boolean isBasicType(Class<?> type) {
        return type == Short.class || type == short.class
                || type == Integer.class || type == int.class
                || type == Long.class || type == long.class
                || type == Float.class || type == float.class
                || type == Double.class || type == double.class
                || type == Boolean.class || type == boolean.class
                || type == String.class;
    }
}
