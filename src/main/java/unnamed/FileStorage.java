/*
 * Random-access write target that can seek to a position, write a slice of a byte array, resize,
 * flush and close.
 */
package unnamed;

import java.io.IOException;

public interface FileStorage {
    void seek(final long value) throws IOException, IllegalAccessException;

    void write(final byte[] bytes, final int offset, final int count)
            throws IOException;

    void setLength(final long newLength) throws IOException, IllegalAccessException;

    void close() throws IOException;

    void flush() throws IOException;
}
