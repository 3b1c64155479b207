/*
 * Forwards submit() and execute() to a LoggingThreadPoolExecutor, so task failures are logged and
 * posted. The executor is fed by an unbounded LinkedBlockingQueue and creates threads with
 * sequential names.
 */
package com.welravel.uma.app.common.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolTaskExecutor implements TaskExecutor {

    /**
     * The maximum pool size is the processor count plus one, floored at 2 to match the executor's
     * core size of 2. For example, 4 processors give 5 and 1 processor gives 2.
     */
    private static final int poolSize = Runtime.getRuntime().availableProcessors() + 1 > 2
        ? Runtime.getRuntime().availableProcessors() + 1
        : 2;

    /**
     * Seconds is the unit for the executor's keep-alive of 10, so idle extra threads end after 10
     * seconds.
     */
    private static final TimeUnit timeUnit = TimeUnit.SECONDS;

    private final ThreadPoolExecutor executor;

    public ThreadPoolTaskExecutor() {
        final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        final ThreadFactory threadFactory = new NamedThreadFactory();
        this.executor = new LoggingThreadPoolExecutor(poolSize, timeUnit, workQueue, threadFactory);
    }

    @Override
    public final Future<?> submit(final Callable task) {
        return executor.submit(task);
    }

    @Override
    public final void execute(final Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * This just creates a name for the thread and keeps a counter of them for reference
     */
    private static final  class NamedThreadFactory implements ThreadFactory {
        private int counter = 0;

        public NamedThreadFactory() {
        }

        @Override
        public final Thread newThread(Runnable r) {
            // The post-increment names threads android_0, android_1 and so on, in creation order.
            return new Thread(r, "android_" + counter++);
        }
    }
}
