// Stand-in for the host SDK's countdown timer: ticks on the main looper until the time runs out.
package com.weltetia.jdsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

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
            long left = stopTime - SystemClock.elapsedRealtime();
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
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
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
