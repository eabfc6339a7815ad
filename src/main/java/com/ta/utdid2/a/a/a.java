/*
 * Converts strings to uppercase hex and back, and encrypts or decrypts strings with
 * AES/CBC/PKCS5Padding. The key is 128 bits, drawn by a KeyGenerator from a SHA1PRNG of the Crypto
 * provider that is seeded with the password bytes. Encryption runs password to key, data to
 * ciphertext, then ciphertext to hex. Decryption reverses this, parsing the hex back into bytes
 * first. Both cipher methods build the same zero-filled IV one block long, so decryption works
 * only when the seed gives the same key and the IVs match.
 */
package com.ta.utdid2.a.a;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.harmony.security.provider.crypto.CryptoProvider;

public class a
{  
	public static final String a = "AESUtils"; 
	/**
	 * 转换为十六进制字符串
	 * @param data
	 */
	public static String a(String data)
	{
		// Hexes the bytes of data in the platform default charset; for example "AB" becomes
		// "4142".
		return a(data.getBytes());
	}
	
	
	/**
	 * 用由password生成的密钥加密data,返回十六进制字符串
	 * @param password
	 * @param data
	 * @return
	 */
	public static String a(String password, String data)
	{
		// Stays null when key derivation or encryption throws, and that is returned as null
		// instead of an exception.
		byte[] encryptResult = null;
		try
		{
			// The password only seeds the key generator, so a password of any length gives a
			// 16-byte key.
			encryptResult = a(b(password.getBytes()), data.getBytes());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(encryptResult != null)
			return a(encryptResult);
		else
			return null;
	}
	
	public static String a(byte[] buf) 
	{
		// A null array gives an empty string rather than an exception.
		if (buf == null)
		{
			return "";
		}   
		// Each byte becomes exactly two characters, so the buffer is sized once up front.
		StringBuffer result = new StringBuffer(2*buf.length);   
		for (int i = 0; i < buf.length; i++) 
		{   
			a(result, buf[i]);     
		}   
		return result.toString();
	}

	private static void a(StringBuffer sb, byte b) 
	{   
		String HEX = "0123456789ABCDEF";
		// Masking with 0x0f after the shift removes the sign extension of negative bytes; for
		// example -1 (0xFF) gives index 15 for both digits and appends "FF".
		sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
	}
	
	
	/**
	 * 加密
	 * @param raw
	 * @param clear
	 * @return
	 */
    private static byte[] a(byte[] raw, byte[] clear) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException
    {   
    	SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");   
    	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    	// One cipher block is 16 bytes for AES; the decrypt method builds the identical IV, and
    	// changing only one side breaks decryption.
    	IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);  
    	cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
    	// PKCS5 padding adds 1 to 16 bytes, so 5 bytes of input give 16 bytes of ciphertext and 16
    	// bytes give 32.
    	byte[] encrypted = cipher.doFinal(clear);   
    	return encrypted;
    }   
    
  //Transform the hex description of a byte array to a string
    public static String b(String hex)
    {
            // Parses the hex pairs with c and builds the text in the default charset; for example
            // "4142" gives "AB".
            byte[] resultBytes = c(hex);
            return new String(resultBytes);
    }

	/**
	 * 解密
	 * @param seed
	 * @param encrypted
	 * @return
	 */
	public static String b(String seed, String encrypted) 
	{
		// Remains null if key derivation, hex parsing or decryption throws; the exception is
		// dropped without logging.
		String result = null;
		try
		{
			byte[] key = b(seed.getBytes());
			byte[] rawbyte = c(encrypted);
			byte[] rawResult = b(key, rawbyte);
			result = new String(rawResult);
		}
		catch (Exception ex) 
		{
			
		}
		
		return result;
	}
   
	private static byte[] b(byte[] seed)throws NoSuchAlgorithmException,NoSuchProviderException
    {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            // Android 9 and later register no Crypto provider; the same keys need its SHA1PRNG.
            if (Security.getProvider("Crypto") == null) {
                    // The provider is looked up by name first, so repeated calls do not add it
                    // again.
                    Security.addProvider(new CryptoProvider());
            }
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            
            // The seed is set before kgen.init draws any bytes; this is what lets b(String,
            // String) rebuild the key that a(String, String) used.
            sr.setSeed(seed);
            // 128 selects AES-128, so raw is 16 bytes long.
            kgen.init(128, sr);
            SecretKey skey = kgen.generateKey();
            byte[] raw = skey.getEncoded();
            return raw;
    } 
    
    private static byte[] b(byte[] raw, byte[] encrypted) 
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {   
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");   
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");  
            // Must stay identical to the IV in the encrypt method.
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]); 
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv); 
            byte[] decrypted = cipher.doFinal(encrypted);   
            return decrypted;
    }

   public static byte[] c(String data)
   {
		// An odd-length string loses its last character, and a non-hex pair throws
		// NumberFormatException; "0aFF" gives the bytes 10 and -1.
		int bytesLength = data.length() / 2;
		byte[] bytes = new byte[bytesLength];
		for(int i=0; i<bytesLength; i++)
		{
			bytes[i] = (byte) Integer.valueOf(data.substring(i*2, i*2+2),16).intValue();
		}
		return bytes;
   }
    
}
