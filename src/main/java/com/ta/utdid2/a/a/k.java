/*
 * String helpers: convert any object to text, with null giving an empty string; test for null or
 * empty; and compute a base-31 rolling hash of a string's characters.
 */
package com.ta.utdid2.a.a;

public class k
{
    public static String a(Object o)
    {
		String returnValue = "";
		
		if (o != null) 
		{
			if (o instanceof String)
			{
				returnValue = (String) o;
			}
			else if (o instanceof Integer)
			{
				// Boxed numbers are concatenated into text, for example Integer 42 gives "42" and
				// Double 1.0 gives "1.0".
				returnValue = "" + ((Integer) o).intValue();
			}
			else if (o instanceof Long)
			{
				returnValue = "" + ((Long) o).longValue();
			}
			else if (o instanceof Double)
			{
				returnValue = "" + ((Double) o).doubleValue();
			}
			else if (o instanceof Float)
			{
				returnValue = "" + ((Float) o).floatValue();
			}
			else if (o instanceof Short)
			{
				returnValue = "" + ((Short) o).shortValue();
			}
			else if (o instanceof Byte)
			{
				returnValue = "" + ((Byte) o).byteValue();
			}
			else if (o instanceof Boolean)
			{
				returnValue = ((Boolean) o).toString();
			}
			else if (o instanceof Character)
			{
				returnValue = ((Character) o).toString();
			}
			else
			{
				returnValue = o.toString();
			}
		}
		return returnValue;
	}
    
    public static boolean a(String value)
    {
    	// A length is never negative, so this is true exactly for null or "".
    	return value == null || value.length() <= 0;
    }
    
    public static int b(String s)
    {
    	int h = 0;
    	// A null string throws NullPointerException; an empty string hashes to 0.
    	if(s.length() > 0)
    	{
    		char[] info = s.toCharArray();
    		for(int i=0; i<info.length; i++)
    		{
    			// int arithmetic wraps on overflow; "ab" gives 31*97 + 98 = 3105, the same value
    			// as String.hashCode.
    			h = 31*h + info[i];
    		}
    	}
    	return h;
    }
}
