package dev.wp.milfcore.common.tick;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 区间级缓存基础设施。在任意 tick 区间内保持值稳定：
 *
 * <ul>
 *   <li>当前 tick epoch 可用于标识"此刻是否在 tick 区间中"。</li>
 *   <li>{@link TickMemo} 提供基于 epoch 的值缓存工具。</li>
 * </ul>
 *
 * <p>thread-safe（ThreadLocal + 原子递增）。嵌套深度计数：仅 depth 0→1 时刷新 {@link #epoch()}、
 * 1→0 时将 epoch 置 0；两种情况下都清空 pair 缓存。
 */
public final class TickScope {
    /**
     * Shared across threads so epochs stay unique process-wide; counting starts at 1, leaving 0 to
     * mean inactive.
     */
    private static final AtomicLong EPOCHS = new AtomicLong();
    private static final ThreadLocal<State> STATE = ThreadLocal.withInitial(State::new);

    private TickScope() {}

    public static final class State {
        /** 嵌套深度：区间可嵌套进入 */
        int depth;
        /** 当前 tick epoch id；非活跃期为 0（计数从 1 起递增） */
        long epoch;
        /** Pair 缓存（tracker + stack），进入/退出区间时清空 */
        public Object pairTracker;
        public Object pairStack;
        public int pairFlag;
        public boolean pairResult;

        /**
         * 当前 tick epoch id。非活跃期为 0；可用作缓存的 stamp key。
         */
        public long epoch() { return epoch; }
    }

    public static State state() { return STATE.get(); }

    /**
     * 进入 tick 区间；最外层进入时分配新的 epoch。
     */
    public static void enter() {
        State s = STATE.get();
        // Only the outermost enter allocates an epoch; nested enters keep it, so memos stay valid
        // across nesting.
        if (s.depth++ == 0) {
            s.epoch = EPOCHS.incrementAndGet();
            s.pairTracker = null;
            s.pairStack = null;
        }
    }

    /**
     * 退出 tick 区间；最外层退出时 epoch 归 0。
     */
    public static void exit() {
        State s = STATE.get();
        // Each enter needs a matching exit, or depth never returns to 0 and the epoch stays live.
        if (--s.depth == 0) {
            s.epoch = 0L;
            s.pairTracker = null;
            s.pairStack = null;
        }
    }

    /**
     * Checks depth, not epoch.
     */
    public static boolean active() { return STATE.get().depth > 0; }
    public static long epoch() { return STATE.get().epoch; }
}
