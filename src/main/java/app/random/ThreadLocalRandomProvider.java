package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.base.RandomSource;

/**
 * Returns the calling thread's ThreadLocalRandom, so the result should not be handed to other
 * threads.
 */
public final class ThreadLocalRandomProvider extends RandomSource {
    @Override // app.random.base.RandomSource
    public final Random createRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
