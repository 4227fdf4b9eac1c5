package com.huawei.hedex.mobile.common.utility;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Copies bean-style properties to and from a Parcel by reflection, pairing get/set methods with
 * Parcel read/write methods by type name.
 */
public class ParcelableReflector {

    private static final String TAG = ParcelableReflector.class.getSimpleName();

    /**
     * Keyed by canonical class name and shared across threads, so it is a concurrent map.
     */
    private static Map<String, List<ReflectedProperty>> reflectionCache = new ConcurrentHashMap<String, List<ReflectedProperty>>();

    /**
     * Utility Method to find proper method based upon parameter value
     * 
     * @param parcel The parcel to read the value from
     * @param methodName The method name
     * @param inputClass The input class
     * @return the Method
     */
    protected static Method findMethod(Object parcel, String methodName, Class<?> inputClass) {
        try {
            Method m = null;
            // A null input class means a no-argument method, which is how Parcel readers are
            // looked up.
            if (inputClass == null) {
                m = parcel.getClass().getMethod(methodName);
            } else {
                m = parcel.getClass().getMethod(methodName, inputClass);
            }
            return m;
        } catch (NoSuchMethodException nsme) {
            Logger.logThrowable(TAG, nsme);
        }
        return null;
    }

    /**
     * This is the cache getter which used to get reflected properties.
     * 
     * @param object The class for which reflected properties are required
     * @return a list of ReflectedProperty containing the property details
     */
    public static List<ReflectedProperty> getReflectedProperties(Class<?> object) {
        // Anonymous and local classes have a null canonical name and are never cached.
        String className = object.getCanonicalName();
        List<ReflectedProperty> properties;

        // Check and put are not atomic, so two threads may both reflect the same class; the later
        // result replaces the earlier one, which is harmless.
        if (className != null && reflectionCache.containsKey(className)) {
            properties = reflectionCache.get(className);
        } else {
            properties = new ArrayList<ReflectedProperty>();
            collectFields(object, properties);
            // Only classes under the com.huawei prefix are cached; all other classes are reflected
            // again on every call.
            if (className != null && className.startsWith("com.huawei")) {
                reflectionCache.put(className, properties);
            }
        }

        return properties;
    }

    /**
     * This method uses the reflection data collected on parcelable modules that is
     * written to respective fields.
     * 
     * @param parcel The parcel to write the value
     * @param object The object which needs to be written
     */
    public static void writeFields(Parcel parcel, Object object) {
        // Write order follows the property list order, and readFields must consume values in the
        // same order.
        List<ReflectedProperty> fields = getReflectedProperties(object.getClass());
        for (ReflectedProperty field : fields) {
            Method getterMethod = field.getGetterMethod();
            try {
                Object value = getterMethod.invoke(object);
                String writerMethodName = "write" + field.getTypeName();
                // For example, an int field with type name "Int" resolves to Parcel.writeInt(int).
                Method writerMethod = findMethod(parcel, writerMethodName, getWriterParameterType(field.getType()));

                if (writerMethod != null) {
                    // A field with no matching writer is skipped silently, which shifts the order
                    // on the reading side.
                    writerMethod.invoke(parcel, value);
                }
            } catch (IllegalAccessException e) {
                Logger.logThrowable(TAG, e);
            } catch (IllegalArgumentException e) {
                Logger.logThrowable(TAG, e);
            } catch (InvocationTargetException e) {
                Logger.logThrowable(TAG, e);
            }
        }
    }

    /**
     * Maps a property type to the parameter type of the matching Parcel writer.
     * 
     * @param type The property type
     * @return the writer parameter type
     */
    private static Class<?> getWriterParameterType(Class<?> type) {
        if (isInteger(type)) {
            return int.class;
        } else if (isBoolean(type)) {
            return boolean.class;
        } else if (isLong(type)) {
            return long.class;
        } else if (isFloat(type)) {
            return float.class;
        } else if (isDouble(type)) {
            return double.class;
        } else if (isList(type)) {
            return List.class;
        }
        return type;
    }

    /**
     * This method collects the field information to be used in future.
     * 
     * @param clazz The Class which needs to be reflected
     * @param properties The property list in which the property details will be collected
     */
    private static void collectFields(Class<?> clazz, List<ReflectedProperty> properties) {
        // Superclass fields are collected first, so parent properties come before the class's own
        // properties.
        Class<?> parent = clazz.getSuperclass();
        if (!isSkippedType(parent)) {
            collectFields(parent, properties);
        }

        // getDeclaredFields has no guaranteed order, so both sides of a parcel rely on the same
        // runtime returning the same order.
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            ReflectedProperty property = new ReflectedProperty();
            Field field = fields[i];
            String fieldName = field.getName();
            // Names shorter than two characters are skipped because the next step reads the first
            // two characters.
            if (fieldName == null || fieldName.length() < 2) {
                continue;
            }

            Type fieldType = field.getGenericType();
            if (fieldType instanceof ParameterizedType) {
                Type[] typeArguments = ((ParameterizedType) fieldType).getActualTypeArguments();
                // Records the element class only for a single, non-wildcard type argument, such as
                // List<String>.
                if (typeArguments != null && typeArguments.length == 1
                        && typeArguments[0] instanceof Class) {
                    property.setElementType((Class<?>) typeArguments[0]);
                }
            }
            Class<?> fieldClassType = field.getType();

            char c1 = fieldName.charAt(0);
            char c2 = fieldName.charAt(1);
            String aFiledName = fieldName;
            // For example, "name" becomes "Name", giving getName/setName. A name like "xValue"
            // keeps its case, giving getxValue.
            if (Character.isLowerCase(c1) && Character.isLowerCase(c2)) {
                aFiledName = Character.toUpperCase(c1) + fieldName.substring(1);
            }

            String getterName = "get" + aFiledName;
            String setterName = "set" + aFiledName;
            Method getterMethod;
            Method setterMethod;

            try {
                getterMethod = clazz.getMethod(getterName);
                // The setter must take exactly the field's declared type; a boxed or primitive
                // mismatch drops the field.
                setterMethod = clazz.getMethod(setterName, fieldClassType);
                if (null == setterMethod || null == getterMethod) {
                    continue;
                }
            } catch (NoSuchMethodException e) {
                continue;
            }
            // Any type not matched here maps to "Object", so Parcel.writeObject/readObject are
            // looked up and generally not found.
            String fieldTypeName = getTypeName(fieldClassType);
            property.setType(fieldClassType);
            property.setPropertyName(aFiledName);
            property.setTypeName(fieldTypeName);
            property.setFieldName(fieldName);
            property.setSetterMethod(setterMethod);
            property.setGetterMethod(getterMethod);
            properties.add(property);
        }
    }

    /**
     * Checks whether a data type should be ignored for parcelation operations.
     * 
     * @param o Data Type to check
     * @return <code>true</code> if <code>o</code> has to be skipped, <code>false</code> otherwise
     * 
     */
    private static boolean isSkippedType(Object o) {
        // Compares the Class object's own class, so only a null parent, such as the superclass of
        // Object, is actually skipped.
        return o == null || (o.getClass() == Object.class || o.getClass() == Parcelable.class
                || o.getClass() == Serializable.class);
    }

    /**
     * Retrieve the type of an object
     * 
     * @param inputClass The input object
     * @return the type of the input object
     */
    protected static String getTypeName(Class<?> inputClass) {
        // Primitive and boxed forms map to the same Parcel method suffix.
        if (isInteger(inputClass)) {
            return "Int";
        } else if (isBoolean(inputClass)) {
            return "Boolean";
        } else if (isLong(inputClass)) {
            return "Long";
        } else {
            return getWrapperTypeName(inputClass);
        }
    }

    /**
     * This method uses the reflection data collected on parcelable modules that is
     * read to respective fields.
     * 
     * @param parcel The parcel to read the value from
     * @param object The object that will be set up with the extracted data
     */
    public static void readFields(Parcel parcel, Object object) {
        List<ReflectedProperty> fields = getReflectedProperties(object.getClass());
        for (ReflectedProperty field : fields) {
            Method setterMethod = field.getSetterMethod();
            try {
                String typeName = field.getTypeName();
                // The list read here is passed to the setter.
                if ("List".equalsIgnoreCase(typeName)) {
                    List<Object> list = new ArrayList<Object>();
                    parcel.readList(list, object.getClass().getClassLoader());
                    setterMethod.invoke(object, list);
                } else {
                    String readerMethodName = "read" + typeName;
                    // Readers take no arguments, for example readInt() or readString().
                    Method readerMethod = findMethod(parcel, readerMethodName, null);
                    if (readerMethod != null) {
                        Object result = readerMethod.invoke(parcel);
                        // A null setter result for a primitive parameter raises
                        // IllegalArgumentException, which is logged by the catch below.
                        setterMethod.invoke(object, result);
                    }
                }
            } catch (IllegalAccessException e) {
                Logger.logThrowable(TAG, e);
            } catch (IllegalArgumentException e) {
                Logger.logThrowable(TAG, e);
            } catch (InvocationTargetException e) {
                Logger.logThrowable(TAG, e);
            }
        }
    }

    /**
     * Retrieve the wrapper type name
     * 
     * @param inputClass The input class entity
     * @return string
     */
    private static String getWrapperTypeName(Class<?> inputClass) {
        if (isFloat(inputClass)) {
            return "Float";
        } else if (isDouble(inputClass)) {
            return "Double";
        } else if (inputClass == String.class) {
            return "String";
        } else if (isList(inputClass)) {
            return "List";
        } else {
            return "Object";
        }
    }

    /**
     * Utility method to check whether a class represents an integer
     * 
     * @param inputClass The input class entity
     * @return boolean
     */
    private static boolean isInteger(Class<?> inputClass) {
        return inputClass == Integer.class || inputClass == int.class;
    }

    /**
     * Utility method to check whether a class represents an boolean
     * 
     * @param inputClass The input class entity
     * @return boolean
     */
    private static boolean isBoolean(Class<?> inputClass) {
        return inputClass == Boolean.class || inputClass == boolean.class;
    }

    /**
     * Utility method to check whether a class represents an long
     * 
     * @param inputClass The input class entity
     * @return boolean
     */
    private static boolean isLong(Class<?> inputClass) {
        return inputClass == Long.class || inputClass == long.class;
    }

    /**
     * Utility method to check whether a class represents an float
     * 
     * @param inputClass The input class entity
     * @return boolean
     */
    private static boolean isFloat(Class<?> inputClass) {
        return inputClass == Float.class || inputClass == float.class;
    }

    /**
     * Utility method to check whether a class represents an double
     * 
     * @param inputClass The input class entity
     * @return boolean
     */
    private static boolean isDouble(Class<?> inputClass) {
        return inputClass == Double.class || inputClass == double.class;
    }

    /**
     * Utility method to check whether a class represents an List
     * 
     * @param inputClass The input class entity
     * @return boolean
     */
    private static boolean isList(Class<?> inputClass) {
        // Only ArrayList and List match exactly; other List implementations map to "Object".
        return inputClass == ArrayList.class || inputClass == List.class;
    }

}
