/*
 * Holds one flag for a pool to mark an object idle or handed out. The flag is volatile, so a write
 * on one thread is visible to other threads.
 */
package app.pool;

/**
 * Whether a {@link ObjectPools.Poolable} object currently sits idle in its pool. The pools set it
 * when they take an object back and when they hand one out.
 */
public class PoolState {
  private volatile boolean inPool;

  public void setInPool(boolean inPool) {
    this.inPool = inPool;
  }
}
