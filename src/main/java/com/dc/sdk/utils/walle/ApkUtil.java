/*
 * Finds the ZIP end-of-central-directory record at the file's tail and reads the central directory
 * offset from it. It then checks the signing block's footer just before that offset and reads the
 * whole block. findIdValues then splits that block into its id/value pairs. All reads use absolute
 * positions, so the channel's own position is never moved.
 */
package com.dc.sdk.utils.walle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the APK Signing Block (APK Signature Scheme v2 layout): it sits right before the ZIP
 * central directory and ends with its size and the magic "APK Sig Block 42"; between its two size
 * fields are length-prefixed (uint64) pairs of a uint32 id and its value. All numbers are
 * little-endian.
 */
public final class ApkUtil {
    /**
     * Signature of the ZIP end-of-central-directory record.
     */
    private static final int EOCD_SIG = 0x06054b50;
    /**
     * Size of that record with an empty comment: 22 bytes.
     */
    private static final int EOCD_MIN = 22;
    /**
     * The two little-endian 8-byte halves of the magic named above, compared as longs.
     */
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    private ApkUtil() {
    }

    /**
     * @return the whole signing block (heap buffer, little-endian) and its offset in the file
     */
    public static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel) throws IOException, SignatureNotFoundException {
        long size = channel.size();
        if (size < EOCD_MIN) {
            throw new SignatureNotFoundException("not a ZIP file");
        }
        // The record's comment is at most 0xffff bytes, so the record starts within the last 22 +
        // 65535 bytes (or the whole file, if it is shorter).
        int tailLen = (int) Math.min(size, EOCD_MIN + 0xffff);
        ByteBuffer tail = read(channel, size - tailLen, tailLen);
        int eocd = -1;
        // Scans backwards from the last place the record could start. A match needs the signature
        // and a comment-length field (offset 20) equal to the bytes after the record. For a 5-byte
        // comment that is pos = tailLen - 27.
        for (int comment = 0; comment <= tailLen - EOCD_MIN; comment++) {
            int pos = tailLen - EOCD_MIN - comment;
            if (tail.getInt(pos) == EOCD_SIG && (tail.getShort(pos + 20) & 0xffff) == comment) {
                eocd = pos;
                break;
            }
        }
        if (eocd < 0) {
            throw new SignatureNotFoundException("no ZIP end of central directory");
        }
        // The central directory offset sits at byte 16 of the record and is read as unsigned
        // 32-bit.
        long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
        // At least 32 bytes must precede the directory: the 24-byte footer plus the block's
        // leading 8-byte size.
        if (cdOffset < 32 || cdOffset > size) {
            throw new SignatureNotFoundException("no room for an APK Signing Block");
        }
        // Footer layout: the uint64 size at 0, then the 16-byte magic at 8.
        ByteBuffer footer = read(channel, cdOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block before the central directory");
        }
        long sizeInFooter = footer.getLong(0);
        // The size field excludes only the block's leading 8-byte size. So sizeInFooter 4088 means
        // a 4096-byte block ending at cdOffset.
        long blockSize = sizeInFooter + 8;
        long offset = cdOffset - blockSize;
        // The size must cover at least the footer's own 24 bytes. The block must also start inside
        // the file and fit an int-sized buffer.
        if (sizeInFooter < 24 || offset < 0 || blockSize > Integer.MAX_VALUE) {
            throw new SignatureNotFoundException("bad APK Signing Block size " + sizeInFooter);
        }
        ByteBuffer block = read(channel, offset, (int) blockSize);
        // The leading and trailing size fields must agree, or the bytes found are not a whole
        // block.
        if (block.getLong(0) != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return new Pair<ByteBuffer, Long>(block, offset);
    }

    /**
     * @return each id with its value, in block order
     */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        // Works on a duplicate so the caller's buffer keeps its position and limit.
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        // Pairs lie between the 8-byte leading size and the 24-byte footer. Using capacity assumes
        // the buffer is the whole block, as findApkSigningBlock returns it.
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> values = new LinkedHashMap<Integer, ByteBuffer>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("truncated pair length");
            }
            long len = pairs.getLong();
            // len counts the 4-byte id plus the value, so under 4 cannot even hold the id.
            if (len < 4 || len > pairs.remaining()) {
                throw new SignatureNotFoundException("bad pair length " + len);
            }
            int id = pairs.getInt();
            // For len 12 the value is the 8 bytes after the id.
            int end = pairs.position() + (int) (len - 4);
            ByteBuffer value = pairs.duplicate();
            value.limit(end);
            // Each value shares the block's memory, and slice resets the byte order to big-endian,
            // so numbers read from a value need little-endian set again. A repeated id replaces
            // the earlier value but keeps its first place in the map.
            values.put(id, value.slice());
            pairs.position(end);
        }
        return values;
    }

    /**
     * Reads exactly len bytes at an absolute position. It loops because one channel read may
     * return fewer bytes, and it fails if the file ends first.
     */
    private static ByteBuffer read(FileChannel channel, long position, int len) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.hasRemaining()) {
            if (channel.read(buf, position + buf.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        // Flipped so the caller reads from index 0 up to len.
        buf.flip();
        return buf;
    }
}
