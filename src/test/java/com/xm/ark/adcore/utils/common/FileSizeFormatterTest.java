/*
 * Checks that formatSize divides a byte count by 1024 until it is under 1024: 512 stays 512.0,
 * 1536 divided once gives 1.5, and 2.25 × 1024 × 1024 divided twice gives 2.25.
 */
package com.xm.ark.adcore.utils.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSizeFormatterTest {

    @Test
    public void picksTheUnitThatKeepsTheNumberUnder1024() {
        assertEquals("512.0", FileSizeFormatter.formatSize(512, 1));
        assertEquals("1.5", FileSizeFormatter.formatSize(1536, 1));
        assertEquals("2.25", FileSizeFormatter.formatSize(2.25 * 1024 * 1024, 2));
    }
}
