/*
 * Returns the MD5 digest of a string as lowercase hex. If the hashing throws, the method returns
 * null.
 */
package app.metrics.upload;

import java.security.MessageDigest;

public final class Md5Util {
    public static String md5(final String value) {
        final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f' };
        String s = null;
        try {
            // getBytes uses the platform default charset. A null value throws inside the try, and
            // the catch turns that into a null result.
            final byte[] btInput = value.getBytes();
            final MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            final byte[] md = mdInst.digest();

            final int j = md.length;
            final char str[] = new char[j * 2];
            int k = 0;
            // Each byte becomes two hex digits, high nibble first, so 0xAB becomes "ab" and 16
            // digest bytes give 32 characters.
            for (final byte byte0 : md) {
                final int i = (byte0 >> 4) & 0xf;
                str[k++] = hexDigits[i];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (final Exception e) {
        }

        return s;
    }
}
