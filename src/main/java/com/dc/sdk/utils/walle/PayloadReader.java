package com.dc.sdk.utils.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * APK Signing Block Reader.
 */
public final class PayloadReader {

    private PayloadReader() {
    }

    /**
     * To get the value string of a key-value in an APK Signing Block.
     *
     * @param apkFile The APK file.
     * @param id      Id of the key-value.
     * @return the value string of the entry in APK signing block specified by id, null if the entry is not found.
     */
    public static String getString(final File apkFile, final int id) {
        final byte[] bytes = get(apkFile, id);
        String ret = null;
        if (bytes != null) {
            try {
                ret = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * To get the value byte array of a key-value in an APK Signing Block.
     *
     * @param apkFile The APK file.
     * @param id      Id of the key-value.
     * @return the value byte array of the entry in APK signing block specified by id, null if the entry is not found.
     */
    public static byte[] get(final File apkFile, final int id) {
        final Map<Integer, ByteBuffer> idValues = getAll(apkFile);
        if (idValues != null) {
            final ByteBuffer data = idValues.get(id);
            if (data != null) {
                return getBytes(data);
            }
        }
        return null;
    }

    private static byte[] getBytes(ByteBuffer buffer) {
        byte[] bytes = buffer.array();
        int dataStart = buffer.arrayOffset() + buffer.position();
        int dataEnd = buffer.arrayOffset() + buffer.limit();
        return Arrays.copyOfRange(bytes, dataStart, dataEnd);
    }

    /**
     * To get all key-value pairs.
     *
     * @param apkFile The APK file.
     * @return The {id, value} map of the entries in APK signing block, null if the signing block is not found.
     */
    private static Map<Integer, ByteBuffer> getAll(final File apkFile) {
        RandomAccessFile file = null;
        FileChannel channel = null;
        try {
            file = new RandomAccessFile(apkFile, "r");
            channel = file.getChannel();
            final ByteBuffer apkSigningBlock = ApkUtil.findApkSigningBlock(channel).getFirst();
            return ApkUtil.findIdValues(apkSigningBlock);
        } catch (IOException ignored) {
        } catch (SignatureNotFoundException ignored) {
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

}
