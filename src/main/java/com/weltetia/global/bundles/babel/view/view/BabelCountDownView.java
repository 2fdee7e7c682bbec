/*
 * Shows an hours-minutes-seconds countdown by drawing a CountdownDrawable2 as the image of a
 * SimpleDraweeView. setConfig sets the size, scale, style and title, then starts a JDMiaoShaUtil
 * timer through startCountdown. On each tick the timer calls refreshCountdown, which rewrites the
 * drawable's sizes and digits and redraws. The timer is cancelled on detach and restarted on
 * attach unless the end time has passed, and FinishListener reports the end.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.view.view.countdown.CountdownDrawable2;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class BabelCountDownView extends SimpleDraweeView {
  private JDMiaoShaUtil miaoShaUtil;
  /**
   * Kept after setConfig so that onAttachedToWindow can restart the same countdown when the view
   * is attached again.
   */
  private long endTime;
  private long serverTime;
  private int width;
  private int height;
  private float scale = 1.0f;
  private CountdownDrawable2 drawable = new CountdownDrawable2();
  private FinishListener finishListener;

  public BabelCountDownView(Context context) {
    super(context);
    drawable.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    drawable.setStyle(2, this.getResources(), null, null);
    getResources().getString(R.string.m);
    drawable.setLabels(null, null, null);
    // Scale is still 1.0 here, so these are the plain design sizes; refreshCountdown applies them
    // again with the configured scale on every tick.
    drawable.setBoxSize((int) (DPIUtil.getWidthByDesignValue720(38) * scale), (int) (DPIUtil.getWidthByDesignValue720(44) * scale));
    drawable.setDigitTextSize(DPIUtil.getWidthByDesignValue720(44) * scale);
    drawable.setLabelTextSize(DPIUtil.getWidthByDesignValue720(30) * scale);
    drawable.setSpacing((int) (DPIUtil.getWidthByDesignValue720(14) * scale), (int) (DPIUtil.getWidthByDesignValue720(8) * scale), (int) (DPIUtil.getWidthByDesignValue720(6) * scale));
    drawable.setHours("00");
    drawable.setMinutes("00");
    drawable.setSeconds("00");
    this.setImageDrawable(drawable);
  }

  /**
   * Called on each timer tick: it reapplies every size with the view's current scale, builds
   * two-digit strings and redraws. Any exception is swallowed and is printed only when debug
   * logging is on.
   */
  static void refreshCountdown(BabelCountDownView countDownView, long[] timeArray, long timeLeft) {
    try {
      countDownView.drawable.setLabels(null, null, null);
      countDownView.drawable.setShowSeconds(true);
      countDownView.drawable.setBoxSize((int) (DPIUtil.getWidthByDesignValue720(38) * countDownView.scale), (int) (DPIUtil.getWidthByDesignValue720(44) * countDownView.scale));
      countDownView.drawable.setDigitTextSize(DPIUtil.getWidthByDesignValue720(44) * countDownView.scale);
      countDownView.drawable.setLabelTextSize(DPIUtil.getWidthByDesignValue720(30) * countDownView.scale);
      countDownView.drawable.setSpacing((int) (DPIUtil.getWidthByDesignValue720(14) * countDownView.scale), (int) (DPIUtil.getWidthByDesignValue720(8) * countDownView.scale), (int) (DPIUtil.getWidthByDesignValue720(6) * countDownView.scale));
      countDownView.drawable.setSplitDigits(true);
      String hourTimeStr = "";
      String minuteTimeStr = "";
      String secondTimeStr = "";
      // At 100 hours (360,000,000 ms) or more the display is pinned at 99:59:59 and timeArray is
      // not read.
      if (timeLeft >= 100L * 60L * 60L * 1000L) {
        hourTimeStr += 99;
        minuteTimeStr += 59;
        secondTimeStr += 59;
      } else {
        hourTimeStr += timeArray[0];
        minuteTimeStr += timeArray[1];
        secondTimeStr += timeArray[2];
      }
      // Pads single digits, so 7 becomes "07"; hours never exceed 99 because larger values take
      // the branch above.
      if (hourTimeStr.length() <= 1) {
        hourTimeStr = "0" + hourTimeStr;
      }
      if (minuteTimeStr.length() <= 1) {
        minuteTimeStr = "0" + minuteTimeStr;
      }
      if (secondTimeStr.length() <= 1) {
        secondTimeStr = "0" + secondTimeStr;
      }
      countDownView.drawable.setHours(hourTimeStr);
      countDownView.drawable.setMinutes(minuteTimeStr);
      countDownView.drawable.setSeconds(secondTimeStr);
      countDownView.drawable.invalidateSelf();
      countDownView.invalidate(0, 0, countDownView.getMeasuredWidth(), countDownView.getMeasuredHeight());
    } catch (Exception e) {
      if (Log.D) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Cancels any earlier timer before creating a new one, so only one timer writes to the shared
   * drawable.
   */
  private void startCountdown(long endTime, long serverTime) {
    if (endTime < 0L) {
      endTime = Math.abs(endTime);
    }
    // offsetTime is how far the local clock is ahead of serverTime; for example, serverTime 1000
    // and local time 1500 give an offset of 500, so the timer gets -500 and endTime - 500.
    long offsetTime = System.currentTimeMillis() - serverTime;
    long startTimeLeft = 0L - offsetTime;
    long endTimeLeft = endTime - offsetTime;
    try {
      if (miaoShaUtil != null) {
        miaoShaUtil.countdownCancel();
      }
      miaoShaUtil = new JDMiaoShaUtil();
      JDMiaoShaUtil.CountDownListener listener = new JDMiaoShaUtil.CountDownListener() {
        public void changed(MyCountdownTimer timer, long timeLeft, long[] timeArray, int tag) {
          if (getVisibility() == View.VISIBLE) {
            refreshCountdown(BabelCountDownView.this, timeArray, timeLeft);
          }
        }

        public boolean finish(MyCountdownTimer timer, long time, int tag) {
          if (finishListener != null) {
            finishListener.finish();
          }
          return true;
        }
      };
      if (miaoShaUtil != null && miaoShaUtil.isStop()) {
        miaoShaUtil.setCountdown(startTimeLeft, endTimeLeft, listener);
      }
    } catch (Exception e) {
      if (Log.D) {
        e.printStackTrace();
      }
    }
  }

  public void cancelCountdown() {
    if (miaoShaUtil != null) {
      miaoShaUtil.countdownCancel();
    }
  }

  public void setFinishListener(FinishListener finishListener) {
    this.finishListener = finishListener;
  }

  /**
   * Non-positive width and height fall back to DPIUtil.getWidth() and the 44-unit design height;
   * the countdown starts at the end of this call.
   */
  public void setConfig(int width, int height, String type, String title, long endTime, long serverTime, String labelColor, String digitColor) {
    if (width > 0) {
      this.width = width;
    } else {
      this.width = DPIUtil.getWidth();
    }
    if (height > 0) {
      this.height = height;
    } else {
      this.height = DPIUtil.getWidthByDesignValue720(44);
    }
    this.endTime = endTime;
    this.serverTime = serverTime;
    // If the 44-unit design height comes to 66 px and height is 132, scale is 2.0, so box, text
    // and spacing sizes double from the next tick.
    scale = this.height / (float) DPIUtil.getWidthByDesignValue720(44);
    // Type "1" maps to style 3, "2" to 5 and "3" to 4; anything else, including null, maps to 2.
    if ("1".equals(type)) {
      drawable.setStyle(3, getResources(), labelColor, digitColor);
    } else if ("2".equals(type)) {
      drawable.setStyle(5, getResources(), labelColor, digitColor);
    } else if ("3".equals(type)) {
      drawable.setStyle(4, getResources(), labelColor, digitColor);
    } else {
      drawable.setStyle(2, getResources(), labelColor, digitColor);
    }
    drawable.setTitle(title);
    startCountdown(this.endTime, this.serverTime);
  }

  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // If endTime is below local time minus serverTime, the finish listener is told and no timer
    // starts; before setConfig both fields are 0, so this branch is taken.
    if (endTime < System.currentTimeMillis() - serverTime) {
      if (finishListener != null) {
        finishListener.finish();
      }
      return;
    }
    if (serverTime > 0L) {
      startCountdown(this.endTime, this.serverTime);
    }
  }

  protected void onDetachedFromWindow() {
    // Stops the timer so that ticks do not reach a detached view.
    super.onDetachedFromWindow();
    if (miaoShaUtil != null) {
      miaoShaUtil.countdownCancel();
    }
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // height is positive only after setConfig, so before that the default measurement is used.
    if (height > 0) {
      this.setMeasuredDimension(width, height);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public interface FinishListener {
    void finish();
  }
}
