/*
 * Reads Android system properties through reflection on android.os.SystemProperties, resolving its
 * get and getInt methods once and caching them in static fields. Each lookup calls the private
 * resolver first, and any failure is printed and answered with the default or null.
 */
package com.ta.utdid2.a.a;

import java.lang.reflect.Method;

public class f 
{

	private static final String b = "alidebug";
	/**
	 * Evaluated during class initialization, so the flag holds the property value at first use of
	 * the class and is not re-read.
	 */
	public static boolean a = f.a(b, 0) == 1;
	
	private static Class<?> c = null;
	private static Method d = null;
	private static Method e = null;
	
	
	public static int a(String key, int def)
	{
		int result = def;
		
		a();
		
		try
		{
			// If resolution failed, e is null and the resulting exception leaves def as the
			// result.
			result = (Integer) f.e.invoke(c, key, def);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static String a(String key)
	{
		String result = null;
		
		a();
		
		try
		{
			result = (String) d.invoke(c, key);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	private static void a()
	{
		try
		{
			if(c == null)
			{
				c = Class.forName("android.os.SystemProperties");
	
				d = c.getDeclaredMethod("get", String.class);
				f.e = c.getDeclaredMethod("getInt", String.class, Integer.TYPE);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
}
