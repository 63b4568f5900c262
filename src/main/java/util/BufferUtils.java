/*
 * Rewinds a ByteBuffer so it can be read again.
 */
package util;

import java.nio.ByteBuffer;

public final class BufferUtils {
    private BufferUtils() {
    }

    /** Puts a buffer that a parser has read back at its start, for the next reader. */
    public static void release(ByteBuffer buffer) {
        // Only the position moves; the limit and the contents stay, so the next reader sees the
        // same bytes.
        buffer.position(0);
    }
}
