/*
 * Computes a message digest of a string or a file and returns it as text. MD5Encode hashes the
 * string's bytes and builds the text in byteArrayToHexString, which looks up each byte's high and
 * low nibble in the 16-entry hexDigits table. getMd5ByFile memory-maps the file, digests it and
 * formats the result with BigInteger, padding it to 32 characters. Both methods print failures and
 * do not rethrow them.
 */
package com.xm.ark.base.utils.device;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {
    /**
     * Sixteen entries, indexed by nibble values 0 to 15 in byteToHexString.
     */
    static private final String[] hexDigits = {StringDecoder.decode("BQ=="), StringDecoder.decode("BA=="), StringDecoder.decode("Bw=="),
            StringDecoder.decode("Bg=="), StringDecoder.decode("AQ=="), StringDecoder.decode("AA=="),
            StringDecoder.decode("Aw=="), StringDecoder.decode("Ag=="), StringDecoder.decode("DQ=="),
            StringDecoder.decode("DA=="), StringDecoder.decode("VA=="), StringDecoder.decode("Vw=="),
            StringDecoder.decode("Vg=="), StringDecoder.decode("UQ=="), StringDecoder.decode("UA=="),
            StringDecoder.decode("Uw==")};
    static public String MD5Encode(String source) {
        String resultString = null;
        try {
            resultString = new String(source);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("eHYG"));
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            resultString =  byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            // If getInstance fails, resultString still holds the copy of source made above, so the
            // input text is returned. A null source fails in the String constructor, so null is
            // returned.
            ex.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return resultString;
    }

    static public String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        String result = resultSb.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    static private String byteToHexString(byte b) {
        // Java bytes are signed, so negatives are shifted into 0–255: byte -1 becomes 255, giving
        // nibbles 15 and 15, and byte 0x3A gives 3 and 10.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int highNibble = n / 16;
        int lowNibble = n % 16;
        String result = hexDigits[highNibble] + hexDigits[lowNibble];
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only, so the digest reads the file's pages directly rather
            // than a heap copy.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode("eHYG"));
            md5.update(byteBuffer);
            // Signum 1 makes the digest an unsigned magnitude. toString(16) drops leading zeros,
            // so a digest whose first byte is 0x0a yields 31 characters.
            BigInteger bi = new BigInteger(1, md5.digest());
             value = bi.toString(16);
            // Adds the dropped zeros back on the left until the text is 32 characters long.
            while (value.length() < 32) {
                value = '0' + value;
            }
        } catch (Exception e) {
            // A failure before formatting leaves value null, and null is returned.
            e.printStackTrace();
        } finally {
            // The stream is closed here whether the digest succeeded or not.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
        return value;
    }
}
