package app.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the analytics threads "analytics-1", "analytics-2", ... Daemon threads, so a pending
 * heartbeat never keeps the process alive.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(0);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "analytics-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
