/*
 * Caches a supplier's result for one TickScope epoch: while a scope is active on the calling
 * thread the delegate runs once per epoch and later calls reuse it, and with no active scope
 * (epoch 0) every call goes straight to the delegate.
 */
package dev.wp.milfcore.common.tick;

import java.util.function.Supplier;

/**
 * 区间级 memoization 工具：在同一 tick epoch 内只调用一次 delegate，之后复用其结果。
 *
 * <p>捕获的 {@link Supplier} 必须是无副作用 & per-instance per-tick 确定。
 */
public final class TickMemo<T> implements Supplier<T> {
    private record Entry<T>(long epoch, T value) {}

    private final Supplier<T> delegate;
    private volatile Entry<T> entry;

    public TickMemo(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        TickScope.State s = TickScope.state();
        // 非活跃期直接调用不缓存
        if (s.epoch == 0L) return delegate.get();

        long current = s.epoch;
        Entry<T> e = this.entry;
        if (e != null && e.epoch() == current) return e.value();

        T value = delegate.get();
        this.entry = new Entry<>(current, value);
        return value;
    }
}
