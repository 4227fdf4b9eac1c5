package com.huawei.hedex.mobile.common.utility;

import java.lang.reflect.Method;

/**
 * Holds the reflected details of one property: its field, its type, its Parcel type name and its
 * accessor methods.
 */
public class ReflectedProperty {

    private Class<?> type;
    /**
     * The field name with its first letter capitalized, used to build the getter and setter names.
     */
    private String propertyName;
    /**
     * The Parcel method suffix, such as "Int", "String" or "List".
     */
    private String typeName;
    private String fieldName;
    /**
     * Set only for a generic field with one class type argument; null otherwise.
     */
    private Class<?> elementType;
    private Method setterMethod;
    private Method getterMethod;

    /**
     * @return Returns the classIfAny.
     */
    public Class<?> getType() {
        return type;
    }

    /**
     * @param classIfAny The classIfAny to set.
     */
    public void setType(final Class<?> classIfAny) {
        this.type = classIfAny;
    }

    /**
     * @param fieldName The fieldName to set.
     */
    public void setFieldName(final String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * @param setterMethod The setterMethod to set.
     */
    public void setSetterMethod(final Method setterMethod) {
        this.setterMethod = setterMethod;
    }

    /**
     * @return Returns the fieldName.
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * @param elementType The elementType to set.
     */
    public void setElementType(final Class<?> elementType) {
        this.elementType = elementType;
    }

    /**
     * @param getterMethod The getterMethod to set.
     */
    public void setGetterMethod(final Method getterMethod) {
        this.getterMethod = getterMethod;
    }

    /**
     * @param typeName The typeName to set.
     */
    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    /**
     * @return Returns the typeName.
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * @param propertyName The propertyName to set.
     */
    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * @return Returns the elementType.
     */
    public Class<?> getElementType() {
        return elementType;
    }

    /**
     * @return Returns the setterMethod.
     */
    public Method getSetterMethod() {
        return setterMethod;
    }

    /**
     * @return Returns the getterMethod.
     */
    public Method getGetterMethod() {
        return getterMethod;
    }

}
