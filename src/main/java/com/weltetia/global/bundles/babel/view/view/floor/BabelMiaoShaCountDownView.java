/*
 * Shows a countdown for the checked tab of a floor's timed tab list, drawn by a CountdownDrawable2
 * in an ImageView beside a title and a suffix text. onExtendError looks up the child views and
 * sets up the drawable; onExtendLoaded and updateTime use them, so that callback has to run first.
 * onExtendLoaded sets texts and visibility from the tab's stage. onAttachedToWindow moves stale
 * tabs on and starts a JDMiaoShaUtil countdown: its ticks recompute the remaining time and call
 * updateTime, and its finish updates stages and posts a TabEvent on EventBus. Each tab's
 * timeRemain is compared with the milliseconds elapsed since floor.p_timeMillis, and detaching
 * cancels the timer.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.global.bundles.babel.view.view.countdown.CountdownDrawable2;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Objects;

@Deprecated
public class BabelMiaoShaCountDownView extends RelativeLayout implements ExtendCallback {

    private TextView titleView;
    private TextView suffixView;
    private ImageView countdownIcon;
    private JDMiaoShaUtil miaoShaUtil;// 秒杀计时器
    /**
     * Set by onExtendLoaded; its tabList and p_timeMillis drive all timing, and its tabs'
     * stageStatus values are changed in place.
     */
    FloorEntity floor;
    /**
     * A value of 0 collapses the view to one pixel high in onMeasure, and 1 lets it measure
     * normally.
     */
    private int displayState;
    private CountdownDrawable2 countdownDrawable;

    /**
     * The first three sizes are the box and digit sizes used while less than a day remains; the
     * Alt and Padding values are passed as box size and digit size once a day or more remains.
     */
    private int largeTextSize = DPIUtil.dip2px(19);
    private int smallTextSize = DPIUtil.dip2px(16);
    private int unitTextSize = DPIUtil.dip2px(13);// 时间框里，数字的大小
    private int largeTextSizeAlt = DPIUtil.dip2px(16);
    private int largeTextPadding = DPIUtil.dip2px(15);
    private int smallTextPadding = DPIUtil.dip2px(11);

    public BabelMiaoShaCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(context.getApplicationContext(), R.layout.ag, this);
    }

    /**
     * Returns null when no floor or tab list is bound, or when the index is not below the list
     * size.
     */
    private ProductTabEntity getTabAt(int index) {
        if ((floor != null) && (floor.tabList != null) && (index < floor.tabList.size())) {
            return floor.tabList.get(index);
        }
        return null;
    }

    /**
     * Starts a countdown of timeRemain milliseconds, counted from timeMillis.
     */
    private void startCountdown(long timeRemain, long timeMillis) {
        // Zero means there is nothing to count, so a running timer is stopped and no new one is
        // started.
        if (timeRemain == 0) {
            if (miaoShaUtil != null) {
                miaoShaUtil.countdownCancel();
            }
            return;
        }
        if (timeRemain < 0) {
            // A negative remaining time is counted by its size.
            timeRemain = Math.abs(timeRemain);
        }

        long now = System.currentTimeMillis();
        // Elapsed time since the reference moment, and the window is shifted back by it:
        // timeRemain 60000 with 10000 elapsed gives start -10000 and end 50000.
        long remainDiff = now - timeMillis;

        long timeStart = 0;
        long timeEnd = timeRemain;

        timeStart = timeStart - remainDiff;
        timeEnd = timeEnd - remainDiff;

        try {
            // One timer runs per view: the old one is cancelled before a new util is made.
            if (miaoShaUtil != null) {
                miaoShaUtil.countdownCancel();
            }
            miaoShaUtil = new JDMiaoShaUtil();
            JDMiaoShaUtil.CountDownListener listener;
            listener = new JDMiaoShaUtil.CountDownListener() {

                @Override
                public boolean finish(MyCountdownTimer timer, long millisUntilFinished, int id) {
                    if ((floor != null) && (floor.tabList != null)) {
                        int tabSize = floor.tabList.size();

                        if (tabSize == 1) {
                            endTab(floor.tabList.get(0));
                        } else {
                            // Walks the tabs in order. Each stage 0 tab becomes -1. A stage 1 tab
                            // whose time has passed becomes 0 and, if another tab follows, starts
                            // that tab's countdown and ends the walk.
                            for (int i = 0; i < tabSize; i++) {
                                ProductTabEntity newItem = floor.tabList.get(i);
                                if (newItem.stageStatus == 0) {// tab未开始
                                    newItem.stageStatus = -1;//结束
                                } else if (newItem.stageStatus == 1) {// tab已开始
                                    long realTimeRemain = System.currentTimeMillis() - floor.p_timeMillis;
                                    if (realTimeRemain >= newItem.timeRemain) {
                                        newItem.stageStatus = 0;// tab的stage改成0
                                        if (i + 1 < tabSize) {
                                            startCountdown(floor.tabList.get(i + 1).timeRemain, floor.p_timeMillis);
                                            break;
                                        }
                                    }

                                }

                            }
                        }

                        // Tells EventBus subscribers that the tabs of the floor with this
                        // p_babelId have changed.
                        EventBus.getDefault().post(new TabEvent("babel_module_adapter_notify", floor.p_babelId));
                    }
                    return false;
                }

                @Override
                public void changed(MyCountdownTimer timer, long remaining, long[] diff, int id) {
                    try {
                        // Ticks that arrive when no util or no floor is bound are ignored.
                        if (miaoShaUtil == null) {
                            return;
                        }
                        if (floor == null) {
                            return;
                        }

                        if ((floor.tabList != null) && (floor.tabList.size() == 1)) {
                            long realTimeRemain = floor.tabList.get(0).timeRemain;
                            // Remaining time is |timeRemain| minus the elapsed time, so 3,600,000
                            // with 600,000 elapsed leaves 3,000,000 ms; updateTime reads toHMS's
                            // result as hours, minutes and seconds.
                            realTimeRemain = Math.abs(realTimeRemain) - (System.currentTimeMillis() - floor.p_timeMillis);
                            long[] times = miaoShaUtil.toHMS(realTimeRemain);
                            updateTime(times);
                        } else {
                            ProductTabEntity item = getTabAt(floor.p_checkedTabPosition);
                            if (item == null) {
                                return;
                            }

                            // With several tabs, the display only updates while the countdown icon
                            // is shown.
                            if ((countdownIcon != null) && (countdownIcon.getVisibility() == View.VISIBLE)) {
                                if (item.stageStatus == 1) {
                                    long realTimeRemain = item.timeRemain;
                                    realTimeRemain = Math.abs(realTimeRemain) - (System.currentTimeMillis() - floor.p_timeMillis);
                                    long[] times = miaoShaUtil.toHMS(realTimeRemain);
                                    updateTime(times);
                                } else if (item.stageStatus == 0) {// tab已结束 显示下一个tab剩余时间
                                    // For a tab at stage 0 the time shown is the next tab's;
                                    // nothing updates when there is no next tab.
                                    ProductTabEntity nextItem = getTabAt(floor.p_checkedTabPosition + 1);
                                    if (nextItem != null) {
                                        long realTimeRemain = nextItem.timeRemain;
                                        realTimeRemain = Math.abs(realTimeRemain) - (System.currentTimeMillis() - floor.p_timeMillis);
                                        long[] times = miaoShaUtil.toHMS(realTimeRemain);
                                        updateTime(times);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (Log.E) {
                            Log.e("TAG", "miaoShaUtil changed", e);
                        }
                    }
                }

            };

            // The countdown is set only when the new util reports that it is stopped; any
            // exception during setup is swallowed.
            if (miaoShaUtil.isStop()) {
                miaoShaUtil.setCountdown(timeStart, timeEnd, listener);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    private void endTab(ProductTabEntity tabItem) {
        // Moves a tab one stage on and zeroes its timeRemain, so a second call does nothing; tabs
        // with no positive time keep their stage.
        if (tabItem.timeRemain > 0) {
            if (tabItem.stageStatus == 0) {// tab未开始 变已结束
                tabItem.stageStatus = -1;
            } else if (tabItem.stageStatus == 1) {// tab已开始 变未开始
                tabItem.stageStatus = 0;
            }
            tabItem.timeRemain = 0;
        }
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity floor) {
        // The cast fails for any BabelExtendEntity that is not a FloorEntity.
        this.floor = (FloorEntity) floor;
        PresaleUtils.setViewBackground(this.floor.sameColor, this, BabelStyles.parseColorOrDefault(this.floor.backgroundColor, Color.TRANSPARENT));
        ProductTabEntity item = getTabAt(this.floor.p_checkedTabPosition);
        // When there is no checked tab, the view collapses.
        if (item == null) {
            displayState = 0;
            countdownIcon.setVisibility(View.GONE);
            suffixView.setVisibility(GONE);
            return;
        }
        if (item.hasCountDown() == 1) {
            // Without custom left text, the title is a string chosen by stage: one for 0, one for
            // 1 and one for anything else.
            if (TextUtils.isEmpty(item.getLeftText())) {
                switch (item.stageStatus) {
                    default:
                        titleView.setText(getResources().getString(R.string.ah));
                        break;
                    case 0:
                        titleView.setText(getResources().getString(R.string.aj));
                        break;
                    case 1:
                        titleView.setText(getResources().getString(R.string.ak));
                        break;
                }
            } else {
                titleView.setText(item.getLeftText());
            }
            // The timer and suffix show for a started tab with time left, or for a tab at stage 0
            // when a later tab exists or it is the only tab and still has time; otherwise they
            // hide, but the view stays measured.
            if ((item.stageStatus == 1) && (item.timeRemain > 0)) {//已开始
                countdownIcon.setVisibility(View.VISIBLE);
                suffixView.setVisibility(View.VISIBLE);
                suffixView.setText(getResources().getString(R.string.af));
            } else if ((item.stageStatus == 0) && ((this.floor.p_checkedTabPosition + 1 < this.floor.tabList.size()) || ((this.floor.tabList.size() == 1) && (item.timeRemain > 0)))) {//未开始(下一场)
                countdownIcon.setVisibility(View.VISIBLE);
                suffixView.setVisibility(View.VISIBLE);
                suffixView.setText(getResources().getString(R.string.ae));
            } else {
                countdownIcon.setVisibility(View.GONE);
                suffixView.setVisibility(GONE);
            }
            displayState = 1;
        } else {
            // Tabs without a countdown collapse the view.
            displayState = 0;
            countdownIcon.setVisibility(View.GONE);
            suffixView.setVisibility(GONE);
        }
    }

    @Override
    public void onExtendError(String error) {
        // Finds the title, suffix and icon views, then builds the drawable with bold digits, no
        // labels, the under-a-day sizes and 00:00:00.
        this.setBackgroundColor(this.getResources().getColor(R.color.j));
        titleView = this.findViewById(R.id.ab);
        suffixView = this.findViewById(R.id.ac);
        countdownIcon = this.findViewById(R.id.ad);
        countdownDrawable = new CountdownDrawable2();
        countdownDrawable.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        this.getResources().getString(R.string.m);
        countdownDrawable.setLabels(null, null, null);
        countdownDrawable.setStrokeColor(this.getResources().getColor(R.color.d));
        countdownDrawable.setStyle(1, getResources(), null, null);
        countdownDrawable.setLabelColor(this.getResources().getColor(R.color.d));
        countdownDrawable.setDigitColor(this.getResources().getColor(com.weltetia.common.R.color.white));
        countdownDrawable.setBoxSize(largeTextSize, smallTextSize);
        countdownDrawable.setDigitTextSize(unitTextSize);
        countdownDrawable.setLabelTextSize(DPIUtil.dip2px(11));
        countdownDrawable.setSpacing(0, DPIUtil.dip2px(1), 0);

        countdownDrawable.setHours("00");
        countdownDrawable.setMinutes("00");
        countdownDrawable.setSeconds("00");

        countdownIcon.setImageDrawable(countdownDrawable);
    }

    /**
     * 更新时间txt
     */
    public void updateTime(long[] times) {
        try {
            this.getResources().getString(R.string.m);
            String dayLabel = this.getResources().getString(R.string.n);

            // Whole days taken from the first value; they appear in the title only when that value
            // is 24 or more.
            long daysCount = times[0] / 24;
            String nump = "";
            if (daysCount < 1) {
                nump = "-1";
            } else if (daysCount == 1) {
                nump = "0";
            } else {
                nump = "1";
            }

            // A first value of 24 or more is shown as whole days before the hours modulo 24, with
            // the alternate box and digit sizes, so 27 shows as "1 days" and "03".
            if (times[0] < 24) {
                countdownDrawable.setTitle(null);
                countdownDrawable.setLabels(null, null, null);
                countdownDrawable.setShowSeconds(true);
                countdownDrawable.setBoxSize(largeTextSize, smallTextSize);
                countdownDrawable.setDigitTextSize(unitTextSize);
                countdownDrawable.setLabelTextSize(DPIUtil.dip2px(11));
            } else if (times[0] >= 24) {
                countdownDrawable.setLabels(null, null, null);
                countdownDrawable.setShowSeconds(true);
                // Writes into the caller's array, leaving hours within the day.
                times[0] = times[0] % 24;
                countdownDrawable.setTitle(daysCount + " " + dayLabel);
                countdownDrawable.setBoxSize(largeTextSizeAlt, largeTextPadding);
                countdownDrawable.setDigitTextSize(smallTextPadding);
                countdownDrawable.setLabelTextSize(DPIUtil.dip2px(10));
            }

            String hours = "" + times[0];
            String minutes = "" + times[1];
            String seconds = "" + times[2];
            countdownDrawable.setBoxed(false);
            countdownDrawable.setSplitDigits(false);
            // Single digits get a leading zero, so 5 becomes "05"; longer values are left as they
            // are.
            if (hours.length() <= 1) {
                hours = "0" + hours;
            }
            if (minutes.length() <= 1) {
                minutes = "0" + minutes;
            }
            if (seconds.length() <= 1) {
                seconds = "0" + seconds;
            }

            countdownDrawable.setHours(hours);
            countdownDrawable.setMinutes(minutes);
            countdownDrawable.setSeconds(seconds);
            // Both the drawable and the view are invalidated so the new digits get drawn.
            countdownDrawable.invalidateSelf();
            invalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // refresh tab stages and restart the countdown
        com.weltetia.global.bundles.babel.model.entity.ProductTabEntity timeRef = null;
        boolean needUpdate = false;
        if ((floor != null) && (floor.tabList != null)) {
            int tabSize = floor.tabList.size();
            // Ended tabs are skipped. A started tab still within its time is counted down.
            // Otherwise, if the next tab's time has not passed, this tab goes to stage 0 and the
            // next one is counted down; if it has passed, this tab becomes -1 and the walk
            // continues. With 90 s elapsed, A at stage 1 with 60 s and B with 120 s, A becomes 0
            // and B is counted down.
            if (tabSize != 1) {
                for (int i = 0; i < tabSize; i++) {
                    ProductTabEntity newItem = floor.tabList.get(i);
                    if (newItem.stageStatus == 0 || newItem.stageStatus == 1) {
                        if (newItem.stageStatus == 1) {// tab已开始
                            if (System.currentTimeMillis() - floor.p_timeMillis < newItem.timeRemain) {
                                timeRef = newItem;
                                break;
                            }
                        }
                        if (i + 1 < tabSize) {
                            long now = System.currentTimeMillis();
                            if (now - floor.p_timeMillis < floor.tabList.get(i + 1).timeRemain) {
                                if (newItem.stageStatus != 0) {
                                    newItem.stageStatus = 0;// tab的stage设为0
                                    needUpdate = true;
                                }
                                timeRef = floor.tabList.get(i + 1);
                                break;
                            }
                            newItem.stageStatus = -1;//结束
                            needUpdate = true;
                        }
                    }
                }
            } else {
                // A single tab whose positive time has passed is ended; otherwise it is counted
                // down, and startCountdown does nothing for a time of 0.
                ProductTabEntity singleItem = floor.tabList.get(0);
                if ((System.currentTimeMillis() - floor.p_timeMillis >= singleItem.timeRemain) && (singleItem.timeRemain > 0)) {
                    endTab(singleItem);
                    needUpdate = true;
                } else {
                    timeRef = singleItem;
                }
            }
        }

        if (needUpdate) {
            // After stage changes, a MiaoShaCountDownTask given this view is posted to run later
            // on the view's message queue.
            post(new MiaoShaCountDownTask(this));
        }
        if (timeRef != null) {
            startCountdown(timeRef.timeRemain, floor.p_timeMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking while off screen; onAttachedToWindow restarts the countdown from the
        // stored timestamps.
        if (miaoShaUtil != null) {
            miaoShaUtil.countdownCancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (displayState == 0) {
            // Keeps the offered width but only one pixel of height.
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), 1);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
