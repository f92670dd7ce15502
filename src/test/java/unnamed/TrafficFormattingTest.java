package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Sizes and speeds as the traffic and speed-test screens show them (units are hidden strings, so only numbers). */
public class TrafficFormattingTest {

    /** Speeds: bytes per second to the shown figure, a second unit from 16 MB/s on. */
    @Test
    public void speedsSwitchUnitAt16MegabytesPerSecond() {
        assertEquals("1", NumberFormatter.formatFileSize(16 * 1024)[0]);
        assertEquals("2.5", NumberFormatter.formatFileSize(40 * 1024)[0]);
        assertEquals("8", NumberFormatter.formatFileSize(16L * 1024 * 1024)[0]);
        assertEquals("1", ByteFormatter.formatBytes(16 * 1024)[0]);
        assertEquals("8", ByteFormatter.formatBytes(16L * 1024 * 1024)[0]);
    }

    /** Traffic sizes: each unit keeps the number under 1024. */
    @Test
    public void sizesPickTheUnitThatKeepsTheNumberUnder1024() {
        assertEquals("512", FileSizeFormatter.formatFileSize(512));
        assertEquals("1.5", FileSizeFormatter.formatFileSize(1536));
        assertEquals("2.25", FileSizeFormatter.formatFileSize(2359296L * 1024));
        assertArrayEquals(new String[]{"1.5", "GB"}, FileSizeFormatter.formatSize(1536L * 1024 * 1024, 1));
        assertArrayEquals(new String[]{"800", "B"}, FileSizeFormatter.formatSize(800, 1));
    }
}
