// Stand-in for the host app's flash-sale countdown: counts down on the main looper to the start (when
// still ahead) and then to the end, reporting each second as hours/minutes/seconds.
package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class JDMiaoShaUtil {
    private static final long INTERVAL = 1000;
    private MyCountdownTimer timer;

    public interface CountDownListener {
        void changed(MyCountdownTimer timer, long millisUntilFinished, long[] hms, int id);

        /** Returns true to stop; false lets a countdown to the start go on to the end. */
        boolean finish(MyCountdownTimer timer, long millisUntilFinished, int id);
    }

    /**
     * startLeft / endLeft are the milliseconds from now to the start and to the end (the start may
     * already be past). Phase 0 counts to the start, phase 1 to the end.
     */
    public synchronized void setCountdown(long startLeft, final long endLeft, final CountDownListener listener) {
        countdownCancel();
        final long begin = System.currentTimeMillis();
        if (startLeft > 0) {
            start(startLeft, 0, listener, new Runnable() {
                @Override
                public void run() {
                    start(endLeft - (System.currentTimeMillis() - begin), 1, listener, null);
                }
            });
        } else {
            start(endLeft, 1, listener, null);
        }
    }

    private synchronized void start(long millis, int id, final CountDownListener listener, final Runnable next) {
        timer = new MyCountdownTimer(Math.max(millis, 0), INTERVAL, id) {
            @Override
            public void onTick(long millisUntilFinished, int id) {
                listener.changed(this, millisUntilFinished, toHMS(millisUntilFinished), id);
            }

            @Override
            public void onFinish(int id) {
                boolean stop = listener.finish(this, 0, id);
                if (!stop && next != null && timer == this) {
                    next.run();
                }
            }
        };
        timer.start();
    }

    public synchronized void countdownCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized boolean isStop() {
        return timer == null || timer.isCancelled();
    }

    public long[] toHMS(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return new long[]{seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }
}
