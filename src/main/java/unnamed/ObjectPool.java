/*
 * Keeps up to 20 released objects for reuse. acquire takes the oldest pooled object, or builds one
 * with create() when the pool is empty.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class ObjectPool<T extends Poolable> {
    public final Queue<T> pool;

    public ObjectPool() {
        this.pool = new ArrayDeque<>(20);
    }

    public abstract T create();

    public T acquire() {
        T pooled = this.pool.poll();
        return pooled == null ? create() : pooled;
    }

    public void release(T thing) {
        // Once 20 objects are held, further released objects are not kept and are left for garbage
        // collection.
        if (this.pool.size() < 20) {
            this.pool.offer(thing);
        }
    }
}
