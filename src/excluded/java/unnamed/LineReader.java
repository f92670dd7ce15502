/*
 * Reads text lines from a byte stream through one reusable buffer, where pos marks the next unread
 * byte and end marks one past the last valid byte. readLine first looks for a line feed inside the
 * current buffer. If the line runs past the buffer, it copies chunks into a growing byte stream
 * across refills. It strips one carriage return before the line feed. Both readLine and close lock
 * on the underlying stream. End of input is reported as an EOFException rather than a null line.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 流加载
 *
 */
class LineReader implements Closeable {

    /**
     * Buffer size in bytes used by the two-argument constructor; a longer line is still read, by
     * accumulating it across refills.
     */
    private static final int DEFAULT_CAPACITY = 8192;
    private final Charset charset;
    private final InputStream in;
    /**
     * Set to null by close, which is how readLine detects a closed reader.
     */
    private byte[] buf;
    /**
     * When pos is at or past end, the buffer holds no unread bytes and must be refilled.
     */
    private int pos;
    private int end;


    public LineReader(InputStream in, Charset charset) {
        this(in, DEFAULT_CAPACITY, charset);
    }


    /**
     * A null stream or charset, a negative capacity, or any charset other than
     * CharsetConstants.DEFAULT_CHARSET is rejected before any field is set.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (!charset.equals(CharsetConstants.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.in = in;
            this.charset = charset;
            buf = new byte[capacity];
        }
    }


    /**
     * Replaces the whole buffer contents and resets pos to 0. At end of stream it throws
     * EOFException, so bytes after the last line feed are never returned as a line.
     */
    private void fillBuffer() throws IOException {
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            pos = 0;
            end = result;
        }
    }


    @Override
    public void close() throws IOException {
        // Locking the same stream as readLine keeps close from running in the middle of a read; a
        // second close does nothing because buf is already null.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }


    public String readLine() throws IOException {
        synchronized(in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                // Refill only when every buffered byte has been consumed, so leftover bytes from
                // the previous call are read first.
                if (pos >= end) {
                    fillBuffer();
                }

                int newlineIndex;
                // Fast path for a line that lies wholly inside the current buffer.
                for(newlineIndex = pos; newlineIndex != end; ++newlineIndex) {
                    if (buf[newlineIndex] == 10) {
                        int from = pos;
                        int lineEnd = newlineIndex;
                        // Example: buffered bytes "ab\r\n" from pos 0 put the line feed at index
                        // 3, so lineEnd becomes 2, "ab" is returned and pos moves to 4.
                        if (newlineIndex != pos && buf[newlineIndex - 1] == 13) {
                            lineEnd = newlineIndex - 1;
                        }

                        // The charset name form of the String constructor can throw
                        // UnsupportedEncodingException, which is an IOException.
                        String res = new String(buf, from, lineEnd - from, charset.name());
                        pos = newlineIndex + 1;
                        return res;
                    }
                }

                // Inside this subclass, buf and count refer to ByteArrayOutputStream's own fields,
                // not the reader's buffer. toString drops one trailing carriage return, which
                // covers a carriage return left at the end of an earlier chunk. The initial size
                // is the remaining bytes plus 80 bytes of headroom.
                ByteArrayOutputStream result = new ByteArrayOutputStream(end - pos + 80) {
                    @Override
                    public String toString() {
                        int length = (count <= 0 || buf[count - 1] != '\r') ? count : count - 1;

                        try {
                            return new String(buf, 0, length, charset.name());
                        } catch (UnsupportedEncodingException e) {
                            // The charset was already checked against the default in the
                            // constructor, so its name is expected to resolve here.
                            throw new AssertionError(e);
                        }
                    }
                };

                while(true) {
                    result.write(buf, pos, end - pos);
                    // Setting end to -1 leaves pos at or past end if fillBuffer throws. The next
                    // call then refills instead of re-reading bytes that were already copied.
                    end = -1;
                    fillBuffer();

                    for(newlineIndex = pos; newlineIndex != end; ++newlineIndex) {
                        if (buf[newlineIndex] == 10) {
                            // When the line feed is the first byte of the new buffer, there is
                            // nothing more to copy for this line.
                            if (newlineIndex != pos) {
                                result.write(buf, pos, newlineIndex - pos);
                            }

                            // Bytes after the line feed stay buffered for the next call.
                            pos = newlineIndex + 1;
                            return result.toString();
                        }
                    }
                }
            }
        }
    }
}
