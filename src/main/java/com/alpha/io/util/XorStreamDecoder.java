package com.alpha.io.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * XOR-decodes a stream with a repeating key.
 */
public class XorStreamDecoder {

    public static byte[] decodeXor(InputStream inputStream, byte[] key) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int b;
            int i = 0;
            while ((b = inputStream.read()) != -1) {
                baos.write(b ^ key[i % key.length]);
                i++;
            }
            byte[] result = baos.toByteArray();
            if (1L << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        } catch (IOException e) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
    }
}
