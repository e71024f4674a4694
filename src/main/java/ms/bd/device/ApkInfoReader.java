/*
 * Reads the APK signing block of the file at a given path and returns its ID-value pairs as
 * strings, skipping the v2 signature entry. readApkMetadata opens the file and calls
 * findEndOfCentralDirectory. That method scans backwards for the ZIP end-of-central-directory
 * record, follows its central directory offset to the signing block, and checks the block's magic
 * and both size fields. parseIdValuePairs then splits the block into a map of value slices, which
 * readApkMetadata copies into strings. The class also holds class-presence checks and a small
 * immutable pair used to return the block with its file offset.
 */
package ms.bd.device;

import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApkInfoReader {

    /**
     * Returns null only for a null or empty path. Every other failure is swallowed: if the block
     * is not found or is malformed, the map comes back empty, and a value that fails to convert is
     * skipped on its own.
     */
    public static Map<Integer, String> readApkMetadata(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            // invalid input
            return null;
        }

        final Map<Integer, String> data = new HashMap<Integer, String>();
        RandomAccessFile accessFile = null;
        try {
            // The file mode string comes from Dispatcher2.dispatch like the other strings in this
            // class.
            accessFile = new RandomAccessFile(
                    apkPath
                    , (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{})
            );
            Pair2<ByteBuffer, Long> result = findEndOfCentralDirectory(accessFile.getChannel());
            if (null != result) {
                // The first element is the whole block, starting at its leading size field; the
                // second, its file offset, is not needed here.
                Map<Integer, ByteBuffer> map = parseIdValuePairs(result.getFirst());
                for (Map.Entry<Integer, ByteBuffer> entry : map.entrySet()) {
                    if (null == entry || null == entry.getKey()) {
                        continue;
                    }
                    if (0x7109871a == entry.getKey()) {
                        // v2 signature
                        continue;
                    }

                    try {
                        ByteBuffer val = entry.getValue();
                        // Value slices share the block's backing array, so the copy must add
                        // arrayOffset to position and limit. For example, a slice at array offset
                        // 40 with limit 12 copies bytes 40 to 52.
                        byte[] v = Arrays.copyOfRange(val.array(), val.arrayOffset() + val.position(), val.arrayOffset() + val.limit());
                        // Decoded with the platform default charset.
                        String value = new String(v);
                        data.put(entry.getKey(), value);
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        } finally {
            // Runs on every path, so the file is closed even when locating or parsing throws.
            try {
                if (null != accessFile) {
                    accessFile.close();
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        return data;
    }

    /**
     * Returns the signing block and its start offset, or null when the first candidate record
     * whose comment length matches fails any later check. Throws IOException for files under 22
     * bytes or when no candidate is found, and ApkFormatException for a central directory offset
     * below 32.
     */
    private static Pair2<ByteBuffer, Long> findEndOfCentralDirectory(FileChannel channel) throws IOException, ApkFormatException {
        long size = channel.size();
        final int ECD_SIZE = 22;
        if (size < ECD_SIZE) {
            throw new IOException((String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
        }

        // A record with no comment starts exactly 22 bytes before the end of the file, and each i
        // tries a comment of i bytes. For a 1000-byte file with a 5-byte comment, the record
        // starts at 978 - 5 = 973.
        long eocdOffset = size - ECD_SIZE;
        // the record may be followed by a comment of up to 0xffff bytes
        long maxCommentOffset = Math.min(eocdOffset, 0xffffL);

        // This tries at most 65536 positions, one 4-byte read each, stopping at the file start for
        // short files.
        for (int i = 0; i <= maxCommentOffset; i++) {
            ByteBuffer magicBuffer = ByteBuffer.allocate(4);
            channel.position(eocdOffset - i);
            channel.read(magicBuffer);

            magicBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int magic = magicBuffer.getInt(0);
            // This is the ZIP end-of-central-directory signature, read little-endian.
            if (magic != 0x6054b50) {
                // not match
                continue;
            }

            ByteBuffer sizeBuffer = ByteBuffer.allocate(2);
            // The 2-byte comment length is at offset 20 within the record.
            channel.position(eocdOffset - i + 20);
            channel.read(sizeBuffer);
            sizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int s = sizeBuffer.getShort(0);

            // Requiring the stored comment length to equal the distance scanned rejects signature
            // bytes that merely appear inside a comment.
            if (s != i) {
                // not match
                continue;
            }

            ByteBuffer coBuffer = ByteBuffer.allocate(4);
            coBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // central directory offset: 4 bytes, followed by the 2-byte comment length
            channel.position(channel.size() - s - 2 - 4);
            channel.read(coBuffer);

            long co = coBuffer.getInt(0);
            // The block needs at least its 8-byte leading size plus a 24-byte footer before the
            // central directory.
            if (co < 32) {
                throw new ApkFormatException((String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
            }

            // start to read APK_SIG_BLOCK_MAGIC
            channel.position(co - 24);
            // The 24-byte footer sits just before the central directory: the size copy is at 0 and
            // the 16-byte magic at 8.
            ByteBuffer eocdBuffer = ByteBuffer.allocate(24);
            channel.read(eocdBuffer);
            eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);

            long sigLo = eocdBuffer.getLong(8);
            long sigHi = eocdBuffer.getLong(16);

            // Both halves of the magic must match. A mismatch returns null at once, without trying
            // further candidates.
            if (sigLo != 2334950737559900225L) {
                // not match
                return null;
            }
            if (sigHi != 3617552046287187010L) {
                // not match
                return null;
            }

            long block = eocdBuffer.getLong(0);

            // The size must cover at least the footer, and 2147483639 + 8 is Integer.MAX_VALUE, so
            // readCount below cannot overflow an int.
            if (block < eocdBuffer.capacity() || block > 2147483639L) {
                // not match
                return null;
            }

            // +8: the leading size field is not counted in the block size
            int readCount = (int) (block + 8);

            // A block that would start before the file start is rejected.
            if (co - readCount < 0) {
                return null;
            }
            channel.position(co - readCount);

            ByteBuffer bs = ByteBuffer.allocate(readCount);
            // This reads the whole block, from its leading size field through the footer magic.
            channel.read(bs);
            bs.order(ByteOrder.LITTLE_ENDIAN);

            long sizePrefixV3 = bs.getLong(0);
            // The leading size must equal the copy in the footer.
            if (sizePrefixV3 != block) {
                return null;
            }

            // The second element is the file offset of the block's first byte.
            Pair2 result = Pair2.of(
                    bs,
                    // block start offset
                    co - readCount

            );
            return result;
        }

        // Reached when no offset within the comment range holds a matching record.
        throw new IOException((String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
    }

    /**
     * Checked exception for structurally invalid blocks; its messages come from Dispatcher2.
     */
    public static class ApkFormatException extends Exception {
        public ApkFormatException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Splits an APK signing block into its ID-value pairs.
     */
    private static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer apkSigningBlock)
            throws ApkFormatException {
        // FORMAT:
        // OFFSET       DATA TYPE  DESCRIPTION
        // * @+0  bytes uint64:    size in bytes (excluding this field)
        // * @+8  bytes pairs
        // * @-24 bytes uint64:    size in bytes (same as the one above)
        // * @-16 bytes uint128:   magic
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            // Little-endian order is required, and findEndOfCentralDirectory sets it before
            // passing the buffer.
            throw new IllegalArgumentException(
                    (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
        }
        int MAGIC_SIZEOF = 24;
        // The pairs lie between offset 8 and the start of the 24-byte footer. For a 100-byte
        // block, that is bytes 8 to 76, 68 bytes in all.
        int pairsEnd = apkSigningBlock.capacity() - MAGIC_SIZEOF;
        // Fewer than 8 bytes means the block cannot even hold its leading size field.
        if (pairsEnd < 8) {
            throw new IllegalArgumentException(
                    (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
        }

        if (pairsEnd > apkSigningBlock.capacity()) {
            throw new IllegalArgumentException(
                    (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
        }
        int pairsStart = 8;
        int limit = apkSigningBlock.limit();
        // The caller's position and limit are saved so the slicing below leaves the input buffer
        // unchanged.
        int position = apkSigningBlock.position();
        ByteBuffer pairs;
        try {
            apkSigningBlock.position(0);
            apkSigningBlock.limit(pairsEnd);
            apkSigningBlock.position(pairsStart);
            // The slice shares the block's bytes and starts at index 0 at block offset 8. Slices
            // do not inherit byte order, so it is set again.
            pairs = apkSigningBlock.slice();
            pairs.order(apkSigningBlock.order());
        } finally {
            // The limit is restored before the position, so the saved position is never beyond the
            // current limit.
            apkSigningBlock.position(0);
            apkSigningBlock.limit(limit);
            apkSigningBlock.position(position);
        }

        Map<Integer, ByteBuffer> resultMap = new LinkedHashMap<Integer, ByteBuffer>();
        // Each pair is an 8-byte length, then a 4-byte ID, then length - 4 value bytes.
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new ApkFormatException(
                        (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
            }
            long pairLength = pairs.getLong();
            // The length must at least cover the ID and must fit an int.
            if (pairLength < 4 || pairLength > 2147483647L) {
                throw new ApkFormatException(
                        (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
            }
            // Computed right after the length field is read. For a length of 10 at position 0, the
            // position becomes 8 and the next entry starts at 18; the ID takes bytes 8 to 12 and
            // the value bytes 12 to 18.
            int nextEntryLimit = pairs.position() + (int) pairLength;
            // An entry that runs past the pairs region fails the whole parse, not just that entry.
            if (pairLength > pairs.remaining()) {
                throw new ApkFormatException(
                        (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
            }
            Integer id = pairs.getInt();
            int valueLen = (int) pairLength - 4;
            if (valueLen < 0) {
                throw new IllegalArgumentException(
                        (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
            }

            int oldLimit = pairs.limit();
            int start = pairs.position();
            int end = start + valueLen;

            // end < start catches int overflow of start + valueLen.
            if (end < start || end > oldLimit) {
                throw new BufferUnderflowException();
            }

            final ByteBuffer result;
            pairs.limit(end);
            try {
                // The result covers only the value bytes and shares storage with the block.
                result = pairs.slice();
                result.order(pairs.order());
                pairs.position(end);
            } finally {
                // Restoring the limit lets the loop continue over the remaining pairs.
                pairs.limit(oldLimit);
            }

            // LinkedHashMap keeps file order. A repeated ID replaces the earlier value but keeps
            // its original place.
            resultMap.put(id, result);
            // This jumps to the next entry by the declared length, independent of how much was
            // read.
            pairs.position(nextEntryLimit);
        }
        return resultMap;
    }

    /**
     * Check if target class exists or not.
     *
     * @return true for presents, false otherwise.
     */
    public static boolean isTargetClassAvailable() {
        // The class name to probe comes from Dispatcher2.
        return isAllClassesAvailable(
                (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{})
        );
    }

    /**
     * Returns true only if every name loads through Class.forName, stopping at the first failure.
     * An empty argument list returns false.
     */
    private static boolean isAllClassesAvailable(String... classes) {
        boolean result = false;
        for (String className : classes) {
            boolean found = false;
            try {
                Class.forName(className);
                found = true;
            } catch (Throwable ignore) {
            }

            // true & found is just found, so the result always reflects the latest class checked.
            result = true & found;
            if (false == result) {
                break;
            }
        }
        return result;
    }

    /**
     * Check if target class exists or not.
     *
     * @return true for presents, false otherwise.
     */
    public static boolean isAlternateClassAvailable() {
        return isAllClassesAvailable(
                (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{})
        );
    }

    /**
     * An immutable pair, used to return the signing block together with its file offset.
     */
    static final class Pair2<A, B> {
        private final A first;
        private final B second;

        private Pair2(A first, B second) {
            this.first = first;
            this.second = second;
        }

        public static <A, B> Pair2<A, B> of(A first, B second) {
            return new Pair2<A, B>(first, second);
        }

        public final A getFirst() {
            return first;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            // The classes must match exactly, not merely be subclasses.
            if (Pair2.class != o.getClass()) {
                return false;
            }
            Pair2<?, ?> pair = (Pair2<?, ?>) o;
            if (first == null) {
                if (pair.first != null) {
                    return false;
                }
            } else if (!first.equals(pair.first)) {
                return false;
            }
            if (second == null) {
                return pair.second == null;
            } else {
                return second.equals(pair.second);
            }
        }


        @Override
        public final int hashCode() {
            int i;

            i = (first == null) ? 0 : first.hashCode();
            // For a first value with hash 1 and a null second value, the result is 31 * (1 + 31) +
            // 0 = 992.
            return (31 * (i + 31)) + ((second != null) ? second.hashCode() : 0);

        }
    }
}
