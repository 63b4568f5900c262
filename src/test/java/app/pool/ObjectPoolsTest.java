/*
 * Checks two pools from ObjectPools that each keep at most one object. The list pool builds a new
 * list whenever it is empty and empties a list it takes back, while the bounded pool returns a
 * released object exactly as it was left.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools.Pool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectPoolsTest {

    @Test
    public void listPoolCreatesOnMissAndClearsWhatItTakesBack() {
        // With capacity one and nothing released yet, both acquires find the pool empty, so each
        // must build its own list.
        Pool<List<String>> pool = ObjectPools.createListPool(1);
        List<String> first = pool.acquire();
        List<String> second = pool.acquire();
        assertNotSame(first, second);

        first.add("left over");
        // The release is accepted because the single slot is free, and the next acquire gets that
        // same list back, already emptied.
        assertTrue(pool.release(first));
        List<String> reused = pool.acquire();
        assertSame(first, reused);
        assertTrue(reused.isEmpty());
    }

    @Test
    public void boundedPoolKeepsObjectsAsTheyWereReleased() {
        Pool<StringBuilder> pool = ObjectPools.createBoundedPool(1, StringBuilder::new);
        StringBuilder builder = pool.acquire();
        builder.append("kept");
        pool.release(builder);
        assertEquals("kept", pool.acquire().toString());
    }
}
