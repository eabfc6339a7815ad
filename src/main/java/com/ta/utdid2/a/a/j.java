/*
 * Commits a SharedPreferences editor asynchronously with apply and does nothing for a null editor.
 */
package com.ta.utdid2.a.a;

import android.content.SharedPreferences;

public class j
{
	public static void a(SharedPreferences.Editor e)
	{
		if(e != null)
		{
			e.apply();
		}
	}
}
