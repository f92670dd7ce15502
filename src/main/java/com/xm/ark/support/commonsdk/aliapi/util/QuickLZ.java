/*
 * Compresses bytes greedily in LZ77 style and restores them. compress writes the header, then at
 * each position either one literal byte or the longest run it can confirm against a single earlier
 * candidate, packed into flag-led groups. decompress replays those groups in order. Candidates
 * come from a 4096-slot table that holds the last position at which each hashed 4-byte window was
 * seen.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * 快速压缩：LZ77 式的字节压缩，compress 与 decompress 互逆。
 * 格式：1 字节级别，4 字节原长度（大端），其后每组 1 个标志字节管 8 个记号，位为 0 是 1 个原字节，
 * 位为 1 是一个回溯匹配（2 字节距离，1 字节长度减 MIN_MATCH）。
 */
public class QuickLZ {

    private static final int MIN_MATCH = 4;
    /**
     * The length byte stores length minus 4, so 255 caps a match at 259 bytes.
     */
    private static final int MAX_MATCH = MIN_MATCH + 255;
    /**
     * The distance is written in two bytes, so a back-reference reaches at most 65535 bytes back.
     */
    private static final int MAX_DISTANCE = 0xFFFF;
    /**
     * 4096 slots, matching the 12-bit index that hash returns.
     */
    private static final int HASH_SIZE = 1 << 12;

    public static byte[] compress(byte[] source, int level) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(source.length / 2 + 16);
        out.write(level);
        writeInt(out, source.length);
        int[] lastPosition = new int[HASH_SIZE];
        // -1 marks a slot where no position has been seen yet.
        Arrays.fill(lastPosition, -1);
        // Token bytes wait here because each group's flag byte must precede them, and it is known
        // only once the group is complete.
        ByteArrayOutputStream group = new ByteArrayOutputStream();
        int flags = 0;
        int count = 0;
        int i = 0;
        while (i < source.length) {
            int length = 0;
            int distance = 0;
            // Hashing reads four bytes, so the last three positions always become literals.
            if (i + MIN_MATCH <= source.length) {
                int hash = hash(source, i);
                int candidate = lastPosition[hash];
                // The slot is overwritten before matching, so each position is compared only with
                // the latest earlier position of the same hash; positions covered by a match are
                // never entered.
                lastPosition[hash] = i;
                // Different windows can share a hash, so the byte loop below confirms the match
                // and may find fewer than 4 equal bytes.
                if (candidate >= 0 && i - candidate <= MAX_DISTANCE) {
                    while (length < MAX_MATCH && i + length < source.length
                            && source[candidate + length] == source[i + length]) {
                        length++;
                    }
                    // For the eight bytes "aaaaaaaa", position 0 is a literal. Position 1 matches
                    // position 0 with distance 1 and length 7, because the compare may run into
                    // the current run and stops only at the end. The output is 5 header bytes,
                    // flag 0x02, 'a', then 0, 1, 3: ten bytes in all.
                    distance = i - candidate;
                }
            }
            // A shorter match or no match falls back to a single literal. A token's bit in flags
            // is set only for a match, with bit 0 holding the first token of the group.
            if (length >= MIN_MATCH) {
                flags |= 1 << count;
                // write(int) keeps only the low 8 bits, so these two calls store the distance
                // big-endian without masking.
                group.write(distance >>> 8);
                group.write(distance);
                group.write(length - MIN_MATCH);
                i += length;
            } else {
                group.write(source[i]);
                i++;
            }
            if (++count == 8) {
                writeGroup(out, flags, group);
                flags = 0;
                count = 0;
            }
        }
        // A final partial group is written with its unused high flag bits left at zero. decompress
        // stops by output size, so those bits are never read.
        if (count > 0) {
            writeGroup(out, flags, group);
        }
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] source) {
        // Five bytes are the level byte plus the 4-byte length. An empty source compresses to
        // exactly these five and decompresses back to an empty array.
        if (source == null || source.length < 5) {
            throw new IllegalArgumentException("not QuickLZ data");
        }
        // Byte 0, the level, is skipped here; bytes 1 to 4 give the original length, which sizes
        // the output.
        int size = ((source[1] & 0xFF) << 24) | ((source[2] & 0xFF) << 16) | ((source[3] & 0xFF) << 8) | (source[4] & 0xFF);
        byte[] destination = new byte[size];
        int in = 5;
        int out = 0;
        // The output size ends the loop, so bytes after the last needed token are ignored. Input
        // cut short ends in ArrayIndexOutOfBoundsException.
        while (out < size) {
            int flags = source[in++] & 0xFF;
            for (int bit = 0; bit < 8 && out < size; bit++) {
                if ((flags & (1 << bit)) == 0) {
                    destination[out++] = source[in++];
                } else {
                    int distance = ((source[in] & 0xFF) << 8) | (source[in + 1] & 0xFF);
                    int length = (source[in + 2] & 0xFF) + MIN_MATCH;
                    in += 3;
                    // Copying one byte at a time from distance back lets a match overlap its own
                    // output: distance 1 with length 7 repeats the previous byte seven times.
                    for (int k = 0; k < length; k++, out++) {
                        destination[out] = destination[out - distance];
                    }
                }
            }
        }
        return destination;
    }

    private static int hash(byte[] data, int i) {
        int value = (data[i] & 0xFF) | (data[i + 1] & 0xFF) << 8 | (data[i + 2] & 0xFF) << 16 | (data[i + 3] & 0xFF) << 24;
        // Multiplies the four bytes, read little-endian, by a fixed odd constant and keeps the top
        // 12 bits through >>> 20. The result is an index from 0 to 4095.
        return (value * -1640531535) >>> 20;
    }

    private static void writeGroup(ByteArrayOutputStream out, int flags, ByteArrayOutputStream group) {
        out.write(flags);
        byte[] tokens = group.toByteArray();
        out.write(tokens, 0, tokens.length);
        // Reset empties the buffer so the next group starts fresh.
        group.reset();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        // As in compress, each write keeps the low 8 bits of the shifted value, giving the
        // big-endian order that decompress reads.
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
