package com.ta.utdid2.a.a;

/**
 * <pre>
 * base64编码器, 由 {@link b} 驱动
 * </pre>
 */
class e
{
    /**
     * Characters per output line: 19 groups of four, from 57 input bytes.
     */
    private static final int LINE_GROUPS = 19;

    /**
     * The output array, which the caller sizes, and how many bytes of it
     * were written.
     */
    byte[] a;
    int b;

    /**
     * Whether to pad with '=', to end each line with a newline, and to make
     * that newline CRLF.
     */
    final boolean e;
    final boolean f;
    final boolean g;

    private final byte[] h;

    e(int flags, byte[] output) {
        this.a = output;
        this.e = (flags & com.ta.utdid2.a.a.b.b) == 0;
        this.f = (flags & com.ta.utdid2.a.a.b.c) == 0;
        this.g = (flags & com.ta.utdid2.a.a.b.d) != 0;
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                + ((flags & com.ta.utdid2.a.a.b.e) == 0 ? "+/" : "-_");
        this.h = alphabet.getBytes();
    }

    private void a() {
        if (g) {
            a[b++] = '\r';
        }
        a[b++] = '\n';
    }

    /**
     * Encodes len bytes of input from offset into {@link #a}.
     */
    boolean a(byte[] input, int offset, int len, boolean finish) {
        b = 0;
        int groups = 0;
        for (int p = offset; p < offset + len; p += 3) {
            int left = Math.min(3, offset + len - p);
            int bits = (input[p] & 0xff) << 16;
            if (left > 1) bits |= (input[p + 1] & 0xff) << 8;
            if (left > 2) bits |= input[p + 2] & 0xff;
            for (int i = 0; i < 4; i++) {
                if (i <= left) {
                    a[b++] = h[(bits >> (18 - 6 * i)) & 0x3f];
                } else if (e) {
                    a[b++] = '=';
                }
            }
            if (f && ++groups == LINE_GROUPS) {
                a();
                groups = 0;
            }
        }
        if (f && groups > 0) {
            a();
        }
        return true;
    }
}
