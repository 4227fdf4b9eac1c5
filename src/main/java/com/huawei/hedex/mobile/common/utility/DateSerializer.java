/*
 * Turns a Date into a JSON number holding its epoch milliseconds for Gson; serialize only passes
 * its arguments on to serializeDate, which does the work.
 */
package com.huawei.hedex.mobile.common.utility;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Serializes a date as its time in milliseconds.
 */
class DateSerializer implements JsonSerializer<Date> {

    public JsonElement serializeDate(final Date src, final Type typeOfSrc,
            final JsonSerializationContext context) {
        // src must be non-null, since getTime is called on it directly.
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public JsonElement serialize(final Date src, final Type typeOfSrc,
            final JsonSerializationContext context) {
        return serializeDate(src, typeOfSrc, context);
    }

}
