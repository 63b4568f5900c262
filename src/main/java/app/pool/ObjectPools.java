package app.pool;

import android.util.Log;

import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import java.util.ArrayList;
import java.util.List;

/** Provides useful implementations of {@link androidx.core.util.Pools.Pool} interfaces. */
public abstract class ObjectPools {

  /**
   * Returns a wrapper around the given {@code pool} that will delegate calls to {@link
   * Pool#acquire()} and create a new instance if the wrapped pool returns {@code null}.
   *
   * <p>Any objects passed into {@link Pool#release(Object)} will be reset with the default
   * resetter.
   */
  public static <T> Pool<T> createPool(Pool<T> pool, Factory<T> factory) {
    // Objects released through this pool are handed back unchanged, because the default resetter
    // does nothing.
    return createResettingPool(pool, factory, ObjectPools.<T>defaultResetter());
  }

  /**
   * Returns a wrapper around the given {@code pool} that will delegate calls to {@link
   * Pool#acquire()} and create a new instance if the wrapped pool returns {@code null}.
   *
   * <p>Any objects passed into {@link Pool#release(Object)} will be reset using the provided {@code
   * resetter}.
   */
  public static <T> Pool<T> createResettingPool(Pool<T> pool,
      Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  /**
   * Objects whose pool state is updated when they are released to or acquired from a pool.
   */
  public interface Poolable {
    PoolState getPoolState();
  }

  /**
   * A resetter that does nothing.
   */
  public static final Resetter DEFAULT_RESETTER = new Resetter() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  @SuppressWarnings("unchecked")
  public static <T> Resetter<T> defaultResetter() {
    // The unchecked cast is harmless because reset ignores its argument, so one shared instance
    // serves every element type.
    return DEFAULT_RESETTER;
  }

  /**
   * Creates a fixed-size pool backed by an array, creating new instances using the given {@code
   * factory} if newly created instances are acquired. See {@link #createPool(Pool, Factory)} for
   * more information.
   *
   * @see androidx.core.util.Pools.SimplePool
   */
  public static <T> Pool<T> createBoundedPool(int maxPoolSize, Factory<T> factory) {
    // SimplePool keeps at most maxPoolSize idle instances in a fixed array and rejects a size
    // below one.
    return createPool(new Pools.SimplePool<T>(maxPoolSize), factory);
  }

  /**
   * Up to twenty idle lists are kept; acquiring beyond that still works because the factory
   * creates new lists.
   */
  private static final int DEFAULT_LIST_POOL_SIZE = 20;

  /**
   * Returns a pool for creating Lists with the default pool size.
   */
  public static <E> Pool<List<E>> createDefaultListPool() {
    return createListPool(DEFAULT_LIST_POOL_SIZE);
  }

  /**
   * Returns a pool for creating Lists with up to {@code maxPoolSize} items in the pool. Released
   * lists are cleared.
   */
  public static <E> Pool<List<E>> createListPool(int maxPoolSize) {
    return createResettingPool(
        new Pools.SimplePool<List<E>>(maxPoolSize),
        new Factory<List<E>>() {
          @Override
          public List<E> create() {
            return new ArrayList<E>();
          }
        },
        new Resetter<List<E>>() {
          @Override
          public void reset(List<E> object) {
            // Clearing on release means a list acquired later never carries elements left by its
            // previous user.
            object.clear();
          }
        });
  }

  /**
   * Creates new instances when the wrapped pool has none to hand out.
   */
  public interface Factory<T> {
    T create();
  }

  /**
   * Allows whatever class this is implemented on to perform cleanup tasks when it is being
   * released.
   */
  public interface Resetter<T> {
    /**
     * A method which will be called on an object when it is being released.
     */
    void reset(T object);
  }

  /**
   * Modifies a pool by permitting the returning of {@code null} from {@link Pool#acquire()} and
   * instead calling the factory's {@link Factory#create()} method to create the object. Objects
   * passed into {@link Pool#release(Object)} are reset using a provided {@link Resetter}.
   */
  public static final class FactoryPool<T> implements Pool<T> {
    public final Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean release(T instance) {
      // A Poolable is marked as in the pool before it is reset and handed to the wrapped pool.
      if (instance instanceof Poolable) {
        PoolState poolState = ((Poolable) instance).getPoolState();
        poolState.setInPool(true);
      }
      resetter.reset(instance);
      // The result is the wrapped pool's own answer, so a full pool reports false and the instance
      // is not kept.
      return pool.release(instance);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
      // A null result means the wrapped pool has no idle instance, so the factory supplies one and
      // acquire returns null only if the factory does.
      T instance = pool.acquire();
      if (instance == null) {
        instance = factory.create();
        // The check keeps the log message from being built unless verbose logging is on for this
        // tag.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + instance.getClass());
        }
      }
      // Both reused and newly created instances are marked as out of the pool before being
      // returned.
      if (instance instanceof Poolable) {
        PoolState poolState = ((Poolable) instance).getPoolState();
        poolState.setInPool(false);
      }
      return instance;
    }
  }
}
