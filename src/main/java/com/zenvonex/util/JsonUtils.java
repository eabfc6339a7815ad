/*
 * Converts between JSON and objects, lists and maps through one shared static Gson instance. The
 * two date-format methods replace that instance with one built for their pattern. Every later
 * call, including plain fromJson and toJson, keeps that date handling until another date-format
 * call replaces it.
 */
package com.zenvonex.util;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class JsonUtils {

	private static Gson gson = new Gson();

	private JsonUtils() {

	}

	public static Object fromJson(String json, Class<?> classOfT) {
		Object o = null;
		if (gson != null) {
			o = gson.fromJson(json, classOfT);
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromJsonWithDateFormat(String json, Class<T> classOfT, String pattern) {
		T t = null;
		gson = new GsonBuilder()
		.registerTypeAdapter(Date.class, new DateDeserializer(pattern))
		.setDateFormat(pattern).create();
		if (gson != null) {
			t = gson.fromJson(json, classOfT);
		}

		return t;
	}

	/**
	 * 某个字段的值 key:字段的名称
	 * 
	 * @param json
	 * @param key
	 * @return
	 */
	public static Object getJsonValue(String json, String key) {
		Object obj = null;
		// Values come back untyped, so Gson turns numbers into Double: {"id":3} gives 3.0 for key
		// "id". An empty map and an absent key both give null.
		Map<?, ?> map = jsonToMap(json);
		if (map != null && map.size() > 0) {
			obj = map.get(key);
		}
		return obj;
	}

	public static String toJson(Object src) {
		String json = null;
		if (gson != null) {
			json = gson.toJson(src);
		}
		return json;
	}

	public static String toJsonWithDateFormat(Object src, String pattern) {
		String json = null;
		// The hierarchy adapter also covers Date subclasses such as java.sql.Timestamp.
		gson = new GsonBuilder()
		.registerTypeHierarchyAdapter(Date.class, new DateSerializer(pattern))
		.setDateFormat(pattern).create();
		if (gson != null) {
			json = gson.toJson(src);
		}
		return json;
	}

	/**
	 * json转 List
	 * 
	 * @param json
	 * @return
	 */
	public static List<?> jsonToList(String json) {
		List<?> list = null;
		if (gson != null) {
			// The token subclass carries List<?> so Gson knows the target type. Elements become
			// Gson's default untyped values: maps, lists, strings, Doubles and booleans.
			Type type = new ListTypeToken().getType();
			list = gson.fromJson(json, type);
		}
		return list;
	}

	/**
	 * 按指定类型将 json 转为 List
	 * 
	 * @param json
	 * @param type
	 *            List 的类型
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static List<?> jsonToListWithType(String json, Type type) {
		List<?> list = null;
		if (gson != null) {
			list = gson.fromJson(json, type);
		}
		return list;
	}

	/**
	 * Json转Map
	 * 
	 * @param json
	 * @return
	 */
	public static Map<?, ?> jsonToMap(String json) {
		Map<?, ?> map = null;
		if (gson != null) {
			Type type = new MapTypeToken().getType();
			map = gson.fromJson(json, type);
		}
		return map;
	}
}
