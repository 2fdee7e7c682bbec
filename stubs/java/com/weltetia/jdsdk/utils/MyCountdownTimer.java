// Stand-in for the host SDK's countdown timer: ticks on the main looper until the time runs out,
// measured on the wall clock (System.currentTimeMillis) that the module's countdowns compare with.
package com.weltetia.jdsdk.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class MyCountdownTimer {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final long millisInFuture;
    private final long interval;
    private final int id;
    private long stopTime;
    private boolean cancelled = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopTime - System.currentTimeMillis();
            if (left <= 0) {
                cancelled = true;
                onFinish(id);
                return;
            }
            onTick(left, id);
            HANDLER.postDelayed(this, Math.min(interval, left));
        }
    };

    public MyCountdownTimer(long millisInFuture, long interval, int id) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.id = id;
    }

    public synchronized MyCountdownTimer start() {
        cancelled = false;
        stopTime = System.currentTimeMillis() + millisInFuture;
        HANDLER.removeCallbacks(tick);
        HANDLER.post(tick);
        return this;
    }

    public synchronized void cancel() {
        cancelled = true;
        HANDLER.removeCallbacks(tick);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public abstract void onTick(long millisUntilFinished, int id);

    public abstract void onFinish(int id);
}
