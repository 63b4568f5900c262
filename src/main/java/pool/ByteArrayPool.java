/*
 * Forwards every ArrayPool call to one LruArrayPool it owns, so buffers put back by one user can
 * be handed to the next.
 */
package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/**
 * The array pool that the image header parsers and {@link stream.PooledInputStream} borrow their
 * byte buffers from: Glide's size-bounded LRU pool.
 */
public class ByteArrayPool implements ArrayPool {
    private final ArrayPool arrays = new LruArrayPool();

    @Deprecated
    @Override
    public <T> void put(T array, Class<T> arrayClass) {
        // The class argument is dropped and the untyped put is used, so both put methods behave
        // the same.
        arrays.put(array);
    }

    @Override
    public <T> void put(T array) {
        arrays.put(array);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return arrays.getExact(size, arrayClass);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return arrays.get(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        arrays.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        // Trimming and clearing act on the one inner pool, freeing buffers for every user at once.
        arrays.trimMemory(level);
    }
}
