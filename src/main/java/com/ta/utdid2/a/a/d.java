package com.ta.utdid2.a.a;

/**
 * <pre>
 * base64解码器, 由 {@link b} 驱动
 * </pre>
 */
class d
{
    /**
     * The output array, and how many bytes of it hold decoded data.
     */
    byte[] a;
    int b;

    private final boolean c;

    d(int flags, byte[] output) {
        this.a = output;
        this.c = (flags & com.ta.utdid2.a.a.b.e) != 0;
    }

    /**
     * Position of a character in the alphabet, -1 for skipped whitespace,
     * -2 for padding and -3 for anything else.
     */
    private int a(int ch) {
        if (ch >= 'A' && ch <= 'Z') return ch - 'A';
        if (ch >= 'a' && ch <= 'z') return ch - 'a' + 26;
        if (ch >= '0' && ch <= '9') return ch - '0' + 52;
        if (ch == (c ? '-' : '+')) return 62;
        if (ch == (c ? '_' : '/')) return 63;
        if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') return -1;
        if (ch == '=') return -2;
        return -3;
    }

    /**
     * Decodes len bytes of input from offset; false when the input is not
     * valid base-64.
     */
    boolean a(byte[] input, int offset, int len, boolean finish) {
        int bits = 0;
        int count = 0;
        int padding = 0;
        b = 0;
        for (int p = offset; p < offset + len; p++) {
            int value = a(input[p] & 0xff);
            if (value == -1) {
                continue;
            }
            if (value == -3 || (padding > 0 && value >= 0)) {
                return false;
            }
            if (value == -2) {
                // Padding may only complete a group of two or three characters.
                if (count < 2 || count + ++padding > 4) {
                    return false;
                }
                continue;
            }
            bits = (bits << 6) | value;
            if (++count == 4) {
                a[b++] = (byte) (bits >> 16);
                a[b++] = (byte) (bits >> 8);
                a[b++] = (byte) bits;
                bits = 0;
                count = 0;
            }
        }
        if (padding > 0 && count + padding != 4) {
            return false;
        }
        switch (count) {
            case 1:
                return false;
            case 2:
                a[b++] = (byte) (bits >> 4);
                break;
            case 3:
                a[b++] = (byte) (bits >> 10);
                a[b++] = (byte) (bits >> 2);
                break;
        }
        return true;
    }
}
