/*
 * Writes each Date as a JSON string formatted with the pattern given at construction. JsonUtils
 * registers it for Date and its subclasses when writing.
 */
package com.zenvonex.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateSerializer implements JsonSerializer<Date> {
	private final String pattern;

	DateSerializer(String pattern) {
		this.pattern = pattern;
	}
	
	public JsonElement serializeDate(Date src,
			Type typeOfSrc,
			JsonSerializationContext context) {
		// Built per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		return new JsonPrimitive(simpleDateFormat.format(src));
	}

	@Override
	public JsonElement serialize(Date src,
			Type typeOfSrc,
			JsonSerializationContext context) {
		return serializeDate(src, typeOfSrc, context);
	}

}
