/*
 * Produces identifier strings: a random token built from the clock and two Random values, plus
 * device-ID and subscriber-ID lookups through TelephonyManager. Both lookups fall back to a fresh
 * token when the value is null or empty or the lookup throws.
 */
package com.ta.utdid2.a.a;

import android.content.Context;
import android.telephony.TelephonyManager;

public class i
{
    public static final String a() 
    {
		// Seconds since the epoch, truncated to int, fill the first four bytes; the nanoTime cast
		// keeps only its low 32 bits.
		int timestamp = (int)(System.currentTimeMillis()/1000);
		int nTime = (int)System.nanoTime();
		int random1 = new java.util.Random().nextInt();
		int random2 = new java.util.Random().nextInt();

        byte[] buf1 = g.a(timestamp);
        byte[] buf2 = g.a(nTime);
        byte[] buf3 = g.a(random1);
        byte[] buf4 = g.a(random2);

        // Sixteen bytes encode to 24 Base64 characters ending in two '=' pads, since 16 = 5*3 + 1.
        byte[] buf5 = new byte[4*4];// 16字节
        System.arraycopy(buf1, 0, buf5, 0, 4);
        System.arraycopy(buf2, 0, buf5, 4, 4);
        System.arraycopy(buf3, 0, buf5, 8, 4);
        System.arraycopy(buf4, 0, buf5, 12, 4);

        // Flag c omits line terminators, so the token stays on one line.
        String key = b.b(buf5, b.c);
        
		return key;
	}
    
    public static String a(Context context) 
    {		
		String strId = null;
		
		try 
		{
			if (null != context) 
			{
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				if(tm != null)
				{
					strId = tm.getDeviceId();
				}
			}
		} 
		catch (Exception e) 
		{
			
		}
		
		// A null or empty ID, including the null left after an exception, is replaced by a new
		// random token, so two calls can return different values.
		if(k.a(strId))
		{
			strId = a();
		}
		
		return strId;
	}
    
    public static String b(Context context)
    {
    	String imsi = null;
    	
    	try
    	{
    		// Unlike a(Context), context is not null-checked here; a null context throws inside
    		// the try and ends in the random token.
    		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    		if(tm != null)
    		{
    			imsi = tm.getSubscriberId();
    		}
    	}
    	catch(Exception e)
    	{
    		
    	}
    	
    	if(k.a(imsi))
    	{
    		imsi = a();
    	}
    	
    	return imsi;
    }
}
