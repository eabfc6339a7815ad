/*
 * Parses a JSON string into a Date using the pattern given at construction. JsonUtils registers it
 * for Date fields when reading.
 */
package com.zenvonex.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateDeserializer implements JsonDeserializer<Date> {

	private final String pattern;
	
	DateDeserializer(String pattern){
		this.pattern = pattern;
	}

	public Date deserializeDate(JsonElement json, 
			Type typeOfT,
			JsonDeserializationContext context) {
		// A new formatter is made per call because SimpleDateFormat keeps mutable state and is not
		// thread-safe.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		String dateStr = json.getAsString();
		Date date = null;
		try {
			date = simpleDateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	@Override
	public Date deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		return deserializeDate(json, typeOfT, context);
	}

}
