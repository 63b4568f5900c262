/*
 * Adds nothing to Glide's RecyclableBufferedInputStream: its one constructor only fixes the pool
 * type to ByteArrayPool, and all reading, marking and buffer recycling belong to the superclass.
 */
package stream;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

import pool.ByteArrayPool;

/**
 * A buffered stream that supports mark and reset, whose buffer comes from a
 * {@link ByteArrayPool}; {@code release()} hands the buffer back to the pool.
 */
public class PooledInputStream extends RecyclableBufferedInputStream {
    public PooledInputStream(InputStream in, ByteArrayPool byteArrayPool) {
        super(in, byteArrayPool);
    }
}
