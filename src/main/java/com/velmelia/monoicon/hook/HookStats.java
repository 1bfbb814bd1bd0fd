/*
 * Keeps per-key timing counters that many threads can update at once, and logs a summary every
 * printInterval-th record for a key. Each key's MethodStats is created atomically in the
 * concurrent map. Its count, total, min and max are separate atomics, so a summary may mix values
 * from records still in progress.
 */
package com.velmelia.monoicon.hook;

import com.velmelia.monoicon.logging.LoggerKt;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.MethodStats;

public final class HookStats {
    private final String tag;
    /**
     * Records per key between summaries; the one-argument constructor uses 100, and zero makes the
     * modulo in record throw ArithmeticException.
     */
    private final long printInterval;
    private final ConcurrentHashMap<String, MethodStats> statsMap = new ConcurrentHashMap<>();

    public HookStats(String tag) {
        this(tag, 100L);
    }

    public HookStats(String tag, long printInterval) {
        this.tag = tag;
        this.printInterval = printInterval;
    }

    public void record(String className, long durationMs) {
        // Kept in nanoseconds: 3 ms becomes 3,000,000, and printSummary divides back to whole
        // milliseconds.
        long duration = durationMs * 1_000_000L;

        MethodStats stats = statsMap.computeIfAbsent(className, key -> {
            MethodStats created = new MethodStats();
            created.count = new AtomicLong(0L);
            created.totalTimeNanos = new AtomicLong(0L);
            created.maxTimeNanos = new AtomicLong(Long.MIN_VALUE);
            created.minTimeNanos = new AtomicLong(Long.MAX_VALUE);
            return created;
        });

        // The count returned here decides printing, so one thread prints when a key reaches 100,
        // 200 and so on.
        long count = stats.count.incrementAndGet();
        stats.totalTimeNanos.addAndGet(duration);
        updateMaximum(stats.maxTimeNanos, duration);
        updateMinimum(stats.minTimeNanos, duration);

        if (count % printInterval == 0) {
            printSummary(className, stats);
        }
    }

    private void updateMaximum(AtomicLong value, long candidate) {
        long current = value.get();
        // Retries only while the candidate still beats the current value; if another thread stored
        // a larger one meanwhile, the loop ends without writing.
        while (candidate > current && !value.compareAndSet(current, candidate)) {
            current = value.get();
        }
    }

    private void updateMinimum(AtomicLong value, long candidate) {
        long current = value.get();
        while (candidate < current && !value.compareAndSet(current, candidate)) {
            current = value.get();
        }
    }

    private void printSummary(String className, MethodStats stats) {
        long count = stats.count.get();
        long total = stats.totalTimeNanos.get() / 1_000_000L;
        // Truncated integer division: 250 ms over 100 records prints avg=2ms.
        long avg = count > 0 ? total / count : 0;
        long max = stats.maxTimeNanos.get() / 1_000_000L;
        long min = stats.minTimeNanos.get() != Long.MAX_VALUE
            ? stats.minTimeNanos.get() / 1_000_000L : 0;

        LoggerKt.logi(tag, "[" + className + "] count=" + count
            + " | avg=" + avg + "ms"
            + " | min=" + min + "ms"
            + " | max=" + max + "ms"
            + " | total=" + total + "ms");
    }
}
