package com.ta.utdid2.a.a;

import java.io.UnsupportedEncodingException;

/**
 * 
 * <pre>
 * 对base64的编码和解码实现
 * </pre>
 */
public class b
{
    /**
     * Default values for encoder/decoder flags.
     */
    public static final int a = 0;

    /**
     * Encoder flag bit to omit the padding '=' characters at the end of the
     * output (if any).
     */
    public static final int b = 1;

    /**
     * Encoder flag bit to omit all line terminators (i.e., the output will be
     * on one long line).
     */
    public static final int c = 2;

    /**
     * Encoder flag bit to indicate lines should be terminated with a CRLF
     * pair instead of just an LF.
     */
    public static final int d = 4;

    /**
     * Encoder/decoder flag bit to indicate using the "URL and filename safe"
     * variant of Base64 where {@code -} and {@code _}
     * are used in place of {@code +} and {@code /}.
     */
    public static final int e = 8;

    public static final int f = 16;
    
    /**
     * 构造函数
     */
    private b() {}
    
    /**
     * Base64-decode the given data and return a newly allocated
     * byte[] with the result.
     *
     * @param strBuffer             The data to decode
     * @param flags                 controls certain details of the decoding
     *                              process
     * @return                      decoded bytes
     * @exception IllegalArgumentException   if the input contains
     *                                       incorrect padding
     */
    public static byte[] a(String strBuffer, int flags) {
        return a(strBuffer.getBytes(), flags);
    }

    /**
     * Base64-decode the given data and return a newly allocated
     * byte[] with the result.
     * <pre>
     *     1. flags - controls certain details of the decoding process
     *     2. IllegalArgumentException if the input contains incorrect padding
     * </pre>
     */
    public static byte[] a(byte[] input, int flags) {
        return a(input, 0, input.length, flags);
    }

    /**
     * Base64-decode the given data and return a newly allocated
     * <code>byte[]</code> with the result.

     * <pre>
     *     1. flags - controls certain details of the decoding process
     *     2. IllegalArgumentException if the input contains incorrect padding
     * </pre>
     */
    public static byte[] a(byte[] input, int offset, int len, int flags) {
        // Allocate space for the most data the input could represent.
        // (It could contain less if it contains whitespace, etc.)
        d decoder = new d(flags, new byte[len*3/4]);

        if (!decoder.a(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.b == decoder.a.length) {
            return decoder.a;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.b];
        System.arraycopy(decoder.a, 0, temp, 0, decoder.b);
        return temp;
    }

    /**
     * Base64-encode the given data and return a newly allocated
     * String with the result.
     *
     * @param input   the data to encode
     * @param flags   controls certain details of the encoding process
     * @return        formatted base64 String
     */
    public static String b(byte[] input, int flags) {
        try {
            return new String(c(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }
    }

    /**
     * Base64-encode the given data and return a newly allocated
     * String with the result.
     * <pre>
     *     1.The bytes to convert.
     *     2.The index of the first byte to encode.
     *     3.The number of bytes to encode.
     *     4.flags controls certain details of the encoding process.
     * </pre>
     */
    public static String b(byte[] input, int offset, int len, int flags) {
        try {
            return new String(c(input, offset, len, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }
    }

    /**
     * Base64-encode the given data and return a newly allocated
     * byte[] with the result.
     *
     * @param input   the data to encode
     * @param flags   controls certain details of the encoding process
     * @return        base64-encoded byte[] bytes
     */
    public static byte[] c(byte[] input, int flags) {
        return c(input, 0, input.length, flags);
    }

    /**
     * Base64-encode the given data and return a newly allocated
     * byte[] with the result.
     * <pre>
     *     1. The bytes to convert.
     *     2. The index of the first byte to encode.
     *     3. The number of bytes to encode.
     *     4. flags controls certain details of the encoding process.
     * </pre>
     */
    public static byte[] c(byte[] input, int offset, int len, int flags) {
        e encoder = new e(flags, null);

        // Compute the exact length of the array we will produce.
        int outLen = len / 3 * 4;

        if (encoder.e) {
            if (len % 3 > 0) {
                // Be sure to allocate our space appropriately.
                outLen += 4;
            }
        } else {
            // Make sure to allocate enough space for the trailing
            // equal signs we won't write.
            switch (len % 3) {
                // No leftovers.
                case 0: break;

                // One byte left over.
                case 1: outLen += 2; break;

                // Two bytes left over.
                case 2: outLen += 3; break;
            }
        }

        if (encoder.f && len > 0) {
            // There is a newline for the last line.
            outLen += ((len-1) / 57 + 1) * (encoder.g ? 2 : 1);
        }
        encoder.a = new byte[outLen];
        // process the input and encode it
        encoder.a(input, offset, len, true);
        assert encoder.b == outLen;
        return encoder.a;
    }
}
