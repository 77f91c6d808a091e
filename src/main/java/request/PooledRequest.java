package request;

import java.util.ArrayDeque;

import app.loader.TaggedCallback;

/**
 * A reusable lookup key of a size-and-class pool (app.loader.TaggedCallback kind 16 hands them out
 * through obtainRequest): code is the requested size, type the element class. Two keys are equal
 * when both match; a key that is no longer needed goes back to its pool with offer().
 */
public final class PooledRequest {
    /** The most keys a pool keeps for reuse. */
    private static final int MAX_POOLED = 20;

    public final TaggedCallback pool;
    public int code;
    public Class<?> type;

    public PooledRequest(TaggedCallback pool) {
        this.pool = pool;
    }

    /** Returns this key to its pool for reuse, unless the pool is full. */
    public void offer() {
        ArrayDeque queue = (ArrayDeque) pool.payload;
        if (queue.size() < MAX_POOLED) {
            queue.offer(this);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PooledRequest)) {
            return false;
        }
        PooledRequest request = (PooledRequest) other;
        return code == request.code && type == request.type;
    }

    @Override
    public int hashCode() {
        return code * 31 + (type != null ? type.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PooledRequest{code=" + code + ", type=" + type + "}";
    }
}
