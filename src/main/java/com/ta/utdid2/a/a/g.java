/*
 * Packs an int into four bytes, most significant byte first, either into a new array or into a
 * caller's array that must be exactly four long.
 */
package com.ta.utdid2.a.a;

public class g 
{
	/**
	 * 将int转换为byte数组
	 */
	public static byte[] a(int x) 
	{
		byte[] result = new byte[4];
		// x % 256 can be negative, but the byte cast keeps the same low eight bits; 0x01020304
		// gives {1, 2, 3, 4}.
		result[3] = (byte)(x % 256);
		x = x >> 8;
		result[2] = (byte)(x % 256);
		x = x >> 8;
		result[1] = (byte)(x % 256);
		x = x >> 8;
		result[0] = (byte)(x%256);
		return result;
	}
	
	public static byte[] a(byte[] result, int x) 
	{
		if(result.length == 4)
		{
			result[3] = (byte)(x % 256);
			x = x >> 8;
			result[2] = (byte)(x % 256);
			x = x >> 8;
			result[1] = (byte)(x % 256);
			x = x >> 8;
			result[0] = (byte)(x%256);
		}
		else
		{
			// Any other length returns null and leaves the array unchanged.
			result = null;
		}
		
		return result;
	}
}
