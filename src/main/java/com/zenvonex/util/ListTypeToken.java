/*
 * Captures the generic type List<?> so JsonUtils can pass it to Gson.
 */
package com.zenvonex.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListTypeToken extends TypeToken<List<?>> {

	public ListTypeToken() {
		super();
	}

}
