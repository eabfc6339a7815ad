/*
 * Robolectric tests for the com.ta.utdid2 helpers. They compare one class's text output and its
 * reverse against the JDK's Base64 for each flag combination, and check which inputs are refused.
 * They round-trip a keyed string through hex and check the device id with and without phone-state
 * permission. They also pin the results of small property, time, string and byte helpers.
 */
package com.ta.utdid2.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Security;
import java.util.Base64;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

	/**
	 * What each flag of b asks for, built from the JDK's own Base64.
	 */
	private static String expected(byte[] data, int flags) {
		// Builds the text the test expects. Flag b.e picks the URL-safe alphabet and b.b strips
		// '='. Unless b.c is set, the text is cut into 76-character lines, each ended by "\n", or
		// by "\r\n" with b.d. For example, 60 bytes give 80 characters, written as 76 plus 4, each
		// with its own line end.
		String text = ((flags & b.e) != 0 ? Base64.getUrlEncoder() : Base64.getEncoder()).encodeToString(data);
		if ((flags & b.b) != 0) {
			text = text.replace("=", "");
		}
		if ((flags & b.c) == 0) {
			StringBuilder lines = new StringBuilder();
			for (int i = 0; i < text.length(); i += 76) {
				lines.append(text, i, Math.min(text.length(), i + 76)).append((flags & b.d) != 0 ? "\r\n" : "\n");
			}
			text = lines.toString();
		}
		return text;
	}

	@Test
	public void base64EncodesAndDecodesWithEveryFlag() {
		// A fixed seed makes the random data the same on every run.
		Random random = new Random(1);
		for (int flags = 0; flags < 16; flags++) {
			for (int length = 0; length <= 130; length++) {
				byte[] data = new byte[length];
				random.nextBytes(data);
				String text = b.b(data, flags);
				assertEquals(expected(data, flags), text);
				assertArrayEquals(data, b.a(text, flags));
			}
		}
		byte[] data = "xabcdefx".getBytes();
		// The offset and length pick out only the six letters between the two x bytes, and
		// likewise the four characters between the x bytes when reading back.
		assertEquals("YWJjZGVm", b.b(data, 1, 6, b.c));
		assertArrayEquals("abc".getBytes(), b.a("xYWJjx".getBytes(), 1, 4, b.a));
	}

	@Test
	public void base64RefusesBadInput() {
		// A lone character, padding after a full group, one '=' after two characters, data after
		// padding, a character outside the alphabet, and three '=' must each throw
		// IllegalArgumentException.
		for (String bad : new String[] { "Q", "QUJD=", "QQ=", "QQ==QQ", "Q!==", "QQ===" }) {
			try {
				b.a(bad, b.a);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
		try {
			b.a("ab+/", b.e);
			fail("+ and / are not URL-safe");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void aesWithAPasswordRoundTripsThroughHex() {
		// Android 9 and later register no Crypto provider.
		Security.removeProvider("Crypto");
		// The result must be uppercase hex pairs. It must read back with the same key, repeat
		// exactly for the same input, and not give the text back under another key. The
		// one-argument pair maps "AB" to the hex of its bytes 0x41 0x42.
		String hex = a.a("secret", "device 42");
		assertTrue(hex, hex.matches("([0-9A-F]{2})+"));
		assertEquals("device 42", a.b("secret", hex));
		assertEquals(hex, a.a("secret", "device 42"));
		assertNotEquals("device 42", a.b("other", hex));
		assertEquals("4142", a.a("AB"));
		assertEquals("AB", a.b("4142"));
	}

	@Test
	public void deviceIdIsTheTelephonyIdElseARandomOne() {
		Application app = RuntimeEnvironment.getApplication();
		// Without permission the id is 24 characters that b.a turns into 16 bytes, and it differs
		// between calls. With the permission granted and an id set on the telephony shadow, that
		// id comes back unchanged.
		String first = i.a(app);
		assertEquals(24, first.length());
		assertEquals(16, b.a(first, b.c).length);
		assertNotEquals(first, i.a(app));
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", i.a(app));
	}

	@Test
	public void systemPropertiesAndHelperRules() {
		// The test environment's SDK property reads as "35"; an unknown property falls back to the
		// default given, 7.
		assertEquals("35", f.a("ro.build.version.sdk"));
		assertEquals(35, f.a("ro.build.version.sdk", 0));
		assertEquals(7, f.a("no.such.property", 7));

		long day = 24L * 60 * 60 * 1000;
		// With a limit of 2, a time one day back must pass and one three days back must not.
		assertTrue(m.a(System.currentTimeMillis() - day, 2));
		assertFalse(m.a(System.currentTimeMillis() - 3 * day, 2));

		assertEquals("", k.a((Object) null));
		assertEquals("12", k.a((Object) 12));
		assertEquals("2.5", k.a((Object) 2.5));
		assertEquals("true", k.a((Object) true));
		assertTrue(k.a((String) null));
		assertTrue(k.a(""));
		assertFalse(k.a("x"));
		assertEquals("leaf".hashCode(), k.b("leaf"));

		// The expected bytes put the highest byte first: 0x01020304 gives 1, 2, 3, 4 and -2 gives
		// FF FF FF FE. A 3-byte array with 1 must give null.
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, g.a(0x01020304));
		assertArrayEquals(new byte[] { -1, -1, -1, -2 }, g.a(-2));
		assertNull(g.a(new byte[3], 1));
	}
}
