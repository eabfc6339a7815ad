/*
 * Plain JUnit tests of JsonUtils. Objects, untyped and typed lists, and maps must round-trip.
 * getJsonValue must read one key or give null. Dates must follow a given pattern both ways, and a
 * date in another form must read as null.
 */
package com.zenvonex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class JsonUtilsTest {

	static class Item {
		String name;
		int count;
		Date when;
	}

	private static Item item(String name, int count, Date when) {
		Item item = new Item();
		item.name = name;
		item.count = count;
		item.when = when;
		return item;
	}

	@Test
	public void objectsListsAndMapsRoundTrip() {
		Item back = (Item) JsonUtils.fromJson(JsonUtils.toJson(item("leaf", 3, null)), Item.class);
		assertEquals("leaf", back.name);
		assertEquals(3, back.count);
		// An untyped list turns numbers into Double, so 1 comes back as 1.0.
		assertEquals(Arrays.asList(1.0, "two"), JsonUtils.jsonToList("[1,\"two\"]"));
		// With the TypeToken, the elements come back as Item objects rather than maps.
		List<?> items = JsonUtils.jsonToListWithType("[{\"name\":\"a\",\"count\":1}]",
				new TypeToken<List<Item>>() { }.getType());
		assertEquals("a", ((Item) items.get(0)).name);
		assertEquals(Collections.singletonMap("url", "http://m.example/"),
				JsonUtils.jsonToMap("{\"url\":\"http://m.example/\"}"));
	}

	@Test
	public void getJsonValueReadsOneKey() {
		assertEquals("http://m.example/", JsonUtils.getJsonValue("{\"url\":\"http://m.example/\",\"n\":1}", "url"));
		assertNull(JsonUtils.getJsonValue("{\"n\":1}", "url"));
		assertNull(JsonUtils.getJsonValue("{}", "url"));
	}

	@Test
	public void datesUseTheGivenPattern() throws Exception {
		Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2014-05-06");
		String json = JsonUtils.toJsonWithDateFormat(item("leaf", 1, day), "yyyy-MM-dd");
		// The fields are expected in Item's declaration order: name, count, when.
		assertEquals("{\"name\":\"leaf\",\"count\":1,\"when\":\"2014-05-06\"}", json);
		assertEquals(day, JsonUtils.fromJsonWithDateFormat(json, Item.class, "yyyy-MM-dd").when);
		// A date that does not match the pattern becomes null.
		assertNull(JsonUtils.fromJsonWithDateFormat("{\"when\":\"06/05/2014\"}", Item.class, "yyyy-MM-dd").when);
	}
}
