/*
 * Captures the generic type Map<?, ?> that JsonUtils.jsonToMap hands to Gson.
 */
package com.zenvonex.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<?, ?>> {

	public MapTypeToken() {
		super();
	}

}
