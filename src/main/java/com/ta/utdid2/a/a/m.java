/*
 * Tests whether a millisecond timestamp is fewer than a given number of whole days old, and logs
 * the outcome when the debug flag of f is set.
 */
package com.ta.utdid2.a.a;

import android.util.Log;

public class m {
    public static final String a = m.class.getName();

    public static final int b = 24 * 60 * 60 * 1000;

    public static boolean a(long oldTimestamp, int days) {
		long currentTimestamp = System.currentTimeMillis();

		// Integer division counts only full days: 36 hours old with days = 2 gives 1 < 2, true; a
		// future timestamp gives zero or less and also passes for positive days.
		boolean result = (currentTimestamp - oldTimestamp) / b < days;
		if (f.a) {
			Log.d(a, "isUpToDate: " + result + "; oldTimestamp: "
					+ oldTimestamp + "; currentTimestamp" + System.currentTimeMillis());
		}

		return result;
	}
}
