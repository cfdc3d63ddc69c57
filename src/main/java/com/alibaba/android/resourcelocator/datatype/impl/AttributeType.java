/*
 * Holds an attribute's value type, parsed from a type name, and converts string values to that
 * type. bindData maps a name such as "int" to a numeric code, ignoring case, and getValue parses a
 * string according to that code, falling back to the raw string.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import com.alibaba.android.resourcelocator.datatype.IAttributeType;

public class AttributeType implements IAttributeType<String> {
    private int type;

    /**
     * Null, "string" and any unknown name all give TYPE_STRING; for example, "Long" gives
     * TYPE_LONG and "short" gives TYPE_STRING.
     */
    private int getAttrType(String typeStr) {
        int result = IProtocolConstants.TYPE_STRING;
        if (typeStr != null && !typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_STRING)) {
            if (typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_LONG)) {
                result = IProtocolConstants.TYPE_LONG;
            } else if (typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_INT)) {
                result = IProtocolConstants.TYPE_INT;
            } else if (typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_BOOLEAN)) {
                result = IProtocolConstants.TYPE_BOOLEAN;
            } else if (typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_FLOAT)) {
                result = IProtocolConstants.TYPE_FLOAT;
            } else if (typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_DOUBLE)) {
                result = IProtocolConstants.TYPE_DOUBLE;
            }
        }
        return result;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public boolean bindData(String data) {
        // Binding always succeeds, and an unrecognised name quietly becomes the string type.
        type = getAttrType(data);
        return true;
    }

    @Override
    public Object getValue(String value) {
        // retVal starts as the raw string, so a failed parse returns the input unchanged. For
        // example, type int with "12a" prints the NumberFormatException and returns "12a", while a
        // null value returns null.
        Object retVal = value;
        try {
            switch (type) {
                case IProtocolConstants.TYPE_LONG:
                    retVal = Long.valueOf(value);
                    break;
                case IProtocolConstants.TYPE_INT:
                    // A value outside int range, such as "3000000000", also fails and comes back
                    // as the string.
                    retVal = Integer.valueOf(value);
                    break;
                case IProtocolConstants.TYPE_BOOLEAN:
                    // Boolean.valueOf never throws: anything other than "true", in any case, gives
                    // false, so "yes" gives false.
                    retVal = Boolean.valueOf(value);
                    break;
                case IProtocolConstants.TYPE_FLOAT:
                    retVal = Float.valueOf(value);
                    break;
                case IProtocolConstants.TYPE_DOUBLE:
                    retVal = Double.valueOf(value);
                    break;
                default:
                    retVal = value;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }
}
