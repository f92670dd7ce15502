/*
 * Checks that CompressorUtils.decompressor returns exactly the bytes given to compressor. A
 * repetitive sign-like query string must also shrink to under half its size. The round trip is
 * then repeated for random bytes, a long run of one byte, an empty array and a single byte.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CompressorUtilsTest {

    @Test
    public void theAlipaySignIsUnpackedToTheBytesThatWerePacked() {
        // Eight copies of the same ASCII query string give the compressor repetition to find.
        byte[] sign = "app_id=2021&method=alipay.open.auth.sdk.code.get&pid=2088&target_id=1&sign=abcabcabcabc"
                .repeat(8).getBytes(StandardCharsets.US_ASCII);
        byte[] packed = CompressorUtils.compressor(sign);
        assertTrue(packed.length < sign.length / 2);
        assertArrayEquals(sign, CompressorUtils.decompressor(packed));

        byte[] noise = new byte[3000];
        // Seed 7 makes the random input the same on every run.
        new Random(7).nextBytes(noise);
        byte[] runs = new byte[70000];
        Arrays.fill(runs, (byte) 'a');
        // The empty and one-byte arrays cover the smallest inputs.
        for (byte[] data : new byte[][]{noise, runs, new byte[0], {42}}) {
            assertArrayEquals(data, CompressorUtils.decompressor(CompressorUtils.compressor(data)));
        }
    }
}
