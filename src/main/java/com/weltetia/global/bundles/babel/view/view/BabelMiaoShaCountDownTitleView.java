/*
 * Builds a floor header that shows a title, a status text with an hour, minute and second
 * countdown, and an optional more link, and it keeps the stage values of the floor's tabs up to
 * date as time passes. onExtendError creates the child views that are reused, and onExtendLoaded
 * then lays them out for a FloorEntity in one of two styles. onExtendLoaded also records
 * visibleState and viewHeight for onMeasure. Attaching to a window works out the live tab from the
 * time elapsed since floorEntity.p_timeMillis and starts a JDMiaoShaUtil timer, and detaching
 * cancels it. The timer's tick callback redraws the digits, and its finish callback advances the
 * tabs' stageStatus values and posts a TabEvent.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.CountDownConfigEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.global.bundles.babel.view.view.countdown.CountdownDrawable;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

import de.greenrobot.event.EventBus;

public class BabelMiaoShaCountDownTitleView extends RelativeLayout implements ExtendCallback {

    /**
     * Set by onExtendLoaded and read by the timer callbacks and onAttachedToWindow. The
     * stageStatus and timeRemain values of its tabList are changed in place by those callbacks, so
     * a later layout pass sees the advanced stages.
     */
    FloorEntity floorEntity;

    /**
     * 父容器
     */
    private RelativeLayout container;
    /**
     * 标题区域对应的背景容器
     */
    private RelativeLayout titleContainer;
    /**
     * 倒计时区域
     */
    private LinearLayout countDownLayout;
    /**
     * 倒计时
     */
    private CountdownDrawable countDownDrawable;
    /**
     * Holds only the latest timer. startCountDown replaces it, onDetachedFromWindow cancels it,
     * and while it is null updateCountDownText shows 00:00:00.
     */
    private JDMiaoShaUtil miaoShaUtil;
    /**
     * 覆盖在 titleText上面，标题区域样式为0的时候才显示
     */
    private SimpleDraweeView titleImage;
    /**
     * 默认标题
     */
    private TextView titleText;
    /**
     * 秒杀状态
     */
    private TextView statusText;
    /**
     * 带背景的时钟
     */
    private SimpleDraweeView countDownImage;
    /**
     * 查看更多-父容器
     */
    private LinearLayout moreLayout;
    /**
     * 查看更多
     */
    private TextView moreText;
    //存储当前高度
    private int viewHeight;
    //存储此模板是否显示
    private int visibleState;

    /**
     * Neither constructor builds child views; they exist only after onExtendError has run.
     */
    public BabelMiaoShaCountDownTitleView(Context context) {
        super(context);
    }

    public BabelMiaoShaCountDownTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null when there is no entity or no tab list, or when pos is at or past the end of
     * the list. Callers pass p_checkedTabPosition or the position after it, and rely on null to
     * mean there is no such tab.
     */
    private ProductTabEntity getTab(int pos) {
        if (floorEntity != null && floorEntity.tabList != null && pos < floorEntity.tabList.size()) {
            return floorEntity.tabList.get(pos);
        }
        return null;
    }

    /**
     * 开启新的倒计时
     *
     * @param countDown 倒计时----毫秒数
     * @param startTime 开启时的系统时间---毫秒数
     */
    private void startCountDown(final long countDown, final long startTime) {

        //倒计时为0，直接不跑
        if (countDown == 0) {
            // A zero duration means there is nothing to count, so any running timer is stopped and
            // no replacement is created.
            if (miaoShaUtil != null) {
                miaoShaUtil.countdownCancel();
            }
            return;
        }

        long abs = countDown;

        // A negative duration is used by its magnitude, matching the tick callback, which also
        // applies Math.abs to timeRemain.
        if (countDown < 0) {
            abs = Math.abs(countDown);
        }

        // offset is the time already spent since the reference time startTime, so the countdown
        // still ends at startTime plus countDown. Example: countDown 60000 with startTime 10000 ms
        // ago gives offset 10000, rt -10000 and abs 50000.
        long offset = System.currentTimeMillis() - startTime;

        long rt = 0 - offset;

        abs = abs - offset;

        try {
            // The previous timer is cancelled before the field is overwritten, because after that
            // this class holds no reference through which to stop it.
            if (miaoShaUtil != null) {
                miaoShaUtil.countdownCancel();
            }
            miaoShaUtil = new JDMiaoShaUtil();
            JDMiaoShaUtil.CountDownListener countDownListener = new JDMiaoShaUtil.CountDownListener() {

                @Override
                public void changed(MyCountdownTimer countdownTimer, long l, long[] values, int position) {

                    // Each tick recomputes the remaining time from the wall clock minus
                    // floorEntity.p_timeMillis, and ignores the tick arguments. This keeps the
                    // digits measured from the same reference as every tab's timeRemain.
                    if (miaoShaUtil != null && floorEntity != null) {
                        try {
                            if (floorEntity.tabList != null && floorEntity.tabList.size() == 1) {
                                ProductTabEntity tabEntity = floorEntity.tabList.get(0);
                                updateCountDownText(Math.abs(tabEntity.timeRemain) - (System.currentTimeMillis() - floorEntity.p_timeMillis));
                            } else {
                                ProductTabEntity tabEntity = getTab(floorEntity.p_checkedTabPosition);
                                // With several tabs, the digits change only while the countdown
                                // image is visible. A tab at stage 1 counts down to its own
                                // timeRemain. A tab at stage 0 counts down to the next tab's
                                // timeRemain, the same case canAdvance accepts.
                                if (tabEntity != null && countDownImage != null && countDownImage.getVisibility() == View.VISIBLE) {
                                    if (tabEntity.stageStatus == 1) {
                                        updateCountDownText(Math.abs(tabEntity.timeRemain) - (System.currentTimeMillis() - floorEntity.p_timeMillis));
                                    } else if (tabEntity.stageStatus == 0) {
                                        ProductTabEntity tabEntity1 = getTab(floorEntity.p_checkedTabPosition + 1);
                                        if (tabEntity1 != null) {
                                            updateCountDownText(Math.abs(tabEntity1.timeRemain) - (System.currentTimeMillis() - floorEntity.p_timeMillis));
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


                }

                // 倒计时
                public boolean finish(MyCountdownTimer countdownTimer, long l, int position) {
                    // With one tab, expiry steps it down one stage through expireTab. With several
                    // tabs, each tab at 0 that the loop reaches becomes -1. The first tab at 1
                    // whose timeRemain has elapsed becomes 0, and if a tab follows it, a countdown
                    // for that tab starts and the loop stops. Example: statuses [0, 1, 1] with the
                    // second tab elapsed become [-1, 0, 1], and the third tab's countdown begins.
                    if (floorEntity != null && floorEntity.tabList != null) {
                        int size = floorEntity.tabList.size();
                        if (size == 1) {
                            expireTab(floorEntity.tabList.get(0));
                        } else {

                            for (int i = 0; i < size; i++) {
                                ProductTabEntity tabEntity = floorEntity.tabList.get(i);
                                if (tabEntity.stageStatus == 0) {
                                    tabEntity.stageStatus = -1;
                                } else if (tabEntity.stageStatus == 1 && (System.currentTimeMillis() - floorEntity.p_timeMillis) >= tabEntity.timeRemain) {
                                    tabEntity.stageStatus = 0;

                                    if (i + 1 < size) {
                                        startCountDown(floorEntity.tabList.get(i + 1).timeRemain, floorEntity.p_timeMillis);
                                        break;
                                    }
                                }
                            }
                        }
                        // Posted on every finish once a tab list is present, whether or not a
                        // status changed, tagged with this floor's p_babelId.
                        EventBus.getDefault().post(new TabEvent("babel_module_adapter_notify", floorEntity.p_babelId));
                    }
                    return false;
                }
            };

            if (miaoShaUtil.isStop()) {
                miaoShaUtil.setCountdown(rt, abs, countDownListener);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        // The cast assumes the extend entity is a FloorEntity; any other subtype throws
        // ClassCastException here.
        FloorEntity newEntity = (FloorEntity) extendEntity;
        this.floorEntity = newEntity;
        ProductTabEntity tab = getTab(newEntity.p_checkedTabPosition);
        //清除所有view
        this.removeAllViews();
        // With no tab at the checked position, onMeasure collapses the view; setMinimumHeight is
        // not called on this path.
        if (tab == null) {
            visibleState = 0;
            viewHeight = 0;
        } else {
            CountDownConfigEntity countDown = floorEntity.countDownConfig;
            // Only tabStyle "6" together with a countdown config gets the full header. Every other
            // case, including style "6" without a config, uses the compact status bar in the else
            // branch.
            if ("6".equals(floorEntity.tabStyle) && countDown != null) {
                visibleState = 1;
                viewHeight = DPIUtil.getWidthByDesignValue750(90);
                //背景透明，父布局不透明
                this.setBackgroundColor(0);
                container.setBackgroundColor(Color.WHITE);
                //加载最外层的容器
                LayoutParams clp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Side margins of 20 design units, converted by DPIUtil, are applied only when the
                // entity reports padding, so an entity without padding spans the full width.
                if (newEntity.hasPadding()) {
                    clp.leftMargin = DPIUtil.getWidthByDesignValue750(20);
                    clp.rightMargin = DPIUtil.getWidthByDesignValue750(20);
                } else {
                    clp.leftMargin = 0;
                    clp.rightMargin = 0;
                }
                this.addView(container, clp);

                // These holders are emptied for the same reason as removeAllViews above:
                // titleText, titleImage, moreText, titleContainer and moreLayout are re-added to
                // them on every load.
                container.removeAllViews();
                titleContainer.removeAllViews();


                // The title column is a fixed 240 units wide and viewHeight tall. The text inside
                // it is vertically centred, while the image sits at the top left at 240 by 70
                // units.
                LayoutParams tcp = new LayoutParams(DPIUtil.getWidthByDesignValue750(240), viewHeight);
                LayoutParams tp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tp.addRule(RelativeLayout.CENTER_VERTICAL);
                LayoutParams tip = new LayoutParams(DPIUtil.getWidthByDesignValue750(240), DPIUtil.getWidthByDesignValue750(70));
                tip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                titleContainer.addView(titleText, tp);
                // The text starts hidden, and within this class only showTitle makes it visible
                // again.
                titleText.setVisibility(View.GONE);
                titleContainer.addView(titleImage, tip);

                container.addView(titleContainer, tcp);

                // The image is used only for titleStyle "0" with a non-empty URL. An empty URL
                // falls back to the text title even in image style.
                if ("0".equals(countDown.getTitleStyle())
                        && !TextUtils.isEmpty(countDown.getTitleImageUrl())) {//图片样式，加载图片
                    JDImageUtils.displayImage(countDown.getTitleImageUrl(), titleImage, null, false, new CountDownImageListener(this, countDown), null);
                } else {//文本样式，显示文字
                    showTitle(countDown);
                }

                moreLayout.removeAllViews();
                moreLayout.setGravity(Gravity.CENTER);

                // The more link takes a fixed 130-unit column pinned to the right edge and as tall
                // as the header.
                LayoutParams mp = new LayoutParams(DPIUtil.getWidthByDesignValue750(130), viewHeight);
                mp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                moreText.setPadding(0, 0, DPIUtil.getWidthByDesignValue750(10), 0);

                moreLayout.addView(moreText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                ImageView more = new ImageView(getContext());
                more.setImageResource(R.drawable.be);
                LinearLayout.LayoutParams mip = new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue750(13), DPIUtil.getWidthByDesignValue750(18));
                mip.leftMargin = DPIUtil.getWidthByDesignValue750(4);
                moreLayout.addView(more, mip);

                final JumpEntity jump = countDown.getJump();
                moreLayout.setOnClickListener(new CountDownMoreClickListener(this, jump));
                container.addView(moreLayout, mp);

                // INVISIBLE keeps the 130-unit slot in the layout, so the header's arrangement is
                // the same whether or not the link is offered.
                if ("1".equals(countDown.getMoreJumpFlag())) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.INVISIBLE);
                }

                // Theme 1 places the countdown block to the right of the title container, using
                // the id given to titleContainer in onExtendError.
                updateStageView(newEntity, tab, 1);
                RoundCornerBackgroundView bg = new RoundCornerBackgroundView(getContext());
                bg.applyBackground(newEntity.backgroundColor, true, false, false);
                container.addView(bg, LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue750(70));
            } else {
                final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // In the compact style the container is transparent and the stage is shown by this
                // view's own background colour, chosen below.
                container.setBackgroundColor(0);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                this.addView(container, lp);

                container.removeAllViews();
                /**
                 * 判断当前秒杀状态：免费抢、秒杀中、已结束
                 */
                if (tab.hasCountDown() == 1) {
                    visibleState = 1;
                    viewHeight = DPIUtil.getWidthByDesignValue750(60);
                    updateStageView(newEntity, tab, 0);
                    // The background branches follow the same order as updateStageView: running
                    // countdown, canAdvance, ended (-1), and anything else.
                    if (tab.stageStatus == 1 && tab.timeRemain > 0) {
                        //倒计时未结束
                        this.setBackgroundColor(Color.parseColor("#5e5e6a"));
                    } else if (canAdvance(newEntity, tab)) {
                        //开抢中
                        this.setBackgroundColor(Color.parseColor("#e2231a"));

                    } else if (tab.stageStatus == -1) {
                        //结束
                        this.setBackgroundColor(Color.parseColor("#5e5e6a"));
                    } else {
                        this.setBackgroundColor(Color.parseColor("#ffffff"));
                    }

                } else {
                    viewHeight = 0;
                    visibleState = 0;
                }
            }

            // Keeps the view at least viewHeight tall when its children measure smaller.
            this.setMinimumHeight(viewHeight);

        }
    }

    /**
     * 判断当前秒杀万象是否时免费抢
     */
    private boolean canAdvance(@NonNull FloorEntity entity, ProductTabEntity tab) {
        // Example: with three tabs, a tab at 0 in checked position 1 qualifies because position 2
        // exists, but in checked position 2 it does not. A lone tab at 0 qualifies only while its
        // timeRemain is still positive.
        return tab.stageStatus == 0 && ((entity.p_checkedTabPosition + 1 < entity.tabList.size()) || (entity.tabList.size() == 1 && tab.timeRemain > 0));
    }

    /**
     * Steps a tab down one stage (1 to 0, or 0 to -1) and then zeroes timeRemain. The zeroed value
     * makes a second call do nothing.
     */
    private void expireTab(ProductTabEntity tab) {
        if (tab.timeRemain > 0) {
            if (tab.stageStatus == 0) {
                tab.stageStatus = -1;
            } else if (tab.stageStatus == 1) {
                tab.stageStatus = 0;
            }
            tab.timeRemain = 0;
        }
    }

    @Override
    public void onExtendError(String errMsg) {

        // Creates every child view that onExtendLoaded and updateStageView use. Those fields stay
        // null until this method runs, so onExtendLoaded depends on it having been called first.
        container = new RelativeLayout(getContext());
        titleContainer = new RelativeLayout(getContext());
        // This id is the anchor that theme 1 uses to place countDownLayout RIGHT_OF the title
        // container.
        titleContainer.setId(R.id.aa);
        titleText = new TextView(getContext());
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        statusText = new TextView(getContext());
        statusText.setMaxLines(1);
        statusText.setEllipsize(TextUtils.TruncateAt.END);
        statusText.setTextColor(Color.parseColor("#2e2d2d"));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        moreLayout = new LinearLayout(getContext());
        moreLayout.setOrientation(LinearLayout.HORIZONTAL);
        moreText = new TextView(getContext());
        moreText.setId(R.id.a_);
        moreText.setTextColor(Color.parseColor("#848484"));
        moreText.setText(getContext().getString(R.string.ai));
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);


        titleImage = new SimpleDraweeView(getContext());


        countDownImage = new SimpleDraweeView(getContext());
        countDownImage.setId(R.id.a9);
        // The drawable starts at 00:00:00 until the first tick calls updateCountDownText.
        countDownDrawable = new CountdownDrawable(getResources());
        countDownDrawable.setHourText("00");
        countDownDrawable.setMinuteText("00");
        countDownDrawable.setSecondText("00");
        countDownImage.setImageDrawable(countDownDrawable);

        countDownLayout = new LinearLayout(getContext());
        countDownLayout.setOrientation(LinearLayout.HORIZONTAL);
        countDownLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
    }

    /**
     * Switches the header to its text form by hiding the image and showing the config's title
     * name.
     */
    final void showTitle(CountDownConfigEntity countDown) {
        if (titleImage != null) {
            titleImage.setVisibility(View.GONE);
        }
        if (titleText != null) {
            titleText.setText(countDown.getTitleName());
            // A title colour that cannot be parsed falls back to black through
            // BabelStyles.parseColorOrDefault.
            titleText.setTextColor(BabelStyles.parseColorOrDefault(countDown.getTitleColor(), Color.BLACK));
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新秒杀状态视图----文字、倒计时、背景
     *
     * @param newEntity  模板实体
     * @param tab        秒杀万象信息
     * @param theme 标题样式
     */
    private void updateStageView(@NonNull FloorEntity newEntity, ProductTabEntity tab, int theme) {
        // Fills countDownLayout according to the tab's stage and adds it to container. A running
        // stage and a canAdvance stage both show the status text plus the clock. An ended stage
        // (-1) shows only the text. Any other stage removes the block.
        LinearLayout.LayoutParams countDownParams = null;
        LayoutParams countDownLayoutParams = null;
        LinearLayout.LayoutParams statusLayParam = null;
        //每次添加前需要清楚所有元素
        countDownLayout.removeAllViews();
        // 倒计时
        countDownDrawable.setTheme(theme);
        countDownLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        statusLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusLayParam.rightMargin = DPIUtil.getWidthByDesignValue750(12);
        statusLayParam.leftMargin = DPIUtil.getWidthByDesignValue750(10);
        statusLayParam.gravity = Gravity.CENTER_VERTICAL;
        // The width is read from the drawable after its theme has been set above; the height is
        // fixed at 36 design units.
        countDownParams = new LinearLayout.LayoutParams((int) countDownDrawable.getTotalWidth(), DPIUtil.getWidthByDesignValue750(36));
        // Theme 0, the compact coloured bar, uses white status text, and theme 1, the white
        // header, uses #666666.
        if (theme != 1) {
            statusText.setTextColor(Color.WHITE);
        } else {
            statusText.setTextColor(Color.parseColor("#666666"));
        }


        // Counts as running only when the stage is 1 and time is left, the same test
        // onExtendLoaded uses to choose the compact background.
        boolean hasCountDown = tab.stageStatus == 1 && tab.timeRemain > 0;
        //1，当前秒杀未结束
        if (hasCountDown) {
            statusText.setText(getResources().getString(R.string.af));
            countDownLayout.addView(statusText, statusLayParam);
            countDownLayout.addView(countDownImage, countDownParams);
            if ("6".equals(newEntity.tabStyle)) {
                countDownLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                // In the full header the block follows the title column; in the compact bar it is
                // centred.
                countDownLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.aa);
            } else {
                countDownLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            container.addView(countDownLayout, countDownLayoutParams);
        }
        //2, 开抢中
        else if (canAdvance(newEntity, tab)) {
            statusText.setText(getResources().getString(R.string.ae));
            countDownLayout.addView(statusText, statusLayParam);
            countDownLayout.addView(countDownImage, countDownParams);
            if ("6".equals(newEntity.tabStyle)) {
                countDownLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                countDownLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.aa);
            } else {
                countDownLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            container.addView(countDownLayout, countDownLayoutParams);
        }
        //3, 当前秒杀已结束，定时任务已结束()
        else if (tab.stageStatus == -1) {
            statusText.setText(getResources().getString(R.string.ag));
            countDownLayout.addView(statusText, statusLayParam);
            // The ended state has no clock and is always centred, whichever style is in use.
            countDownLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(countDownLayout, countDownLayoutParams);
        } else {
            //判断是否还在容器中，如果在，移除
            container.removeView(countDownLayout);
        }
    }

    /**
     * 倒计时文本更新
     */
    public void updateCountDownText(long timeMs) {
        try {
            long[] times = null;
            if (miaoShaUtil != null) {
                // 360000000 ms is 100 hours, so any longer span is shown as 99:59:59 and never
                // needs three hour digits.
                if (timeMs >= 360000000) {
                    times = new long[]{99, 59, 59};
                } else {
                    times = miaoShaUtil.toHMS(timeMs);
                }
            } else {
                times = new long[]{0, 0, 0};
            }
            // Each part is zero-padded to two characters; for example {1, 5, 30} is shown as
            // 01:05:30.
            String hour = times[0] + "";
            String minute = times[1] + "";
            String seconds = times[2] + "";
            countDownDrawable.setHourText(hour.length() > 1 ? hour : "0" + hour);
            countDownDrawable.setMinuteText(minute.length() > 1 ? minute : "0" + minute);
            countDownDrawable.setSecondText(seconds.length() > 1 ? seconds : "0" + seconds);
            countDownDrawable.invalidateSelf();
            // After the drawable invalidates itself, the view's whole measured area is invalidated
            // too, so the new digits are drawn on the next frame.
            invalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 当对象添加到window上时触发
     */
    @Override
    protected void onAttachedToWindow() {
        // Runs on every attach, so a view that returns to the window restarts its timer from
        // elapsed wall-clock time and catches up on any stages that ended while it was detached.
        super.onAttachedToWindow();
        //开启秒杀倒计时定时器
        boolean isNeedNotify = false;
        ProductTabEntity tab = null;
        if (floorEntity != null && floorEntity.tabList != null) {
            int size = floorEntity.tabList.size();
            //只有一个秒杀时间段
            if (size == 1) {
                ProductTabEntity first = floorEntity.tabList.get(0);
                // A lone tab whose timeRemain has already passed is expired at once and gets no
                // timer. A tab with a zero timeRemain is still passed on, and startCountDown then
                // only cancels any old timer.
                if (System.currentTimeMillis() - floorEntity.p_timeMillis >= first.timeRemain && first.timeRemain > 0) {
                    isNeedNotify = true;
                    expireTab(first);
                } else {
                    tab = first;
                }
            } else {
                // Takes the first tab at stage 0 or 1. It keeps that tab if it is still running.
                // Otherwise it moves to the next tab if that one has not yet ended, marking the
                // current tab 0, or marks the current tab -1 and keeps scanning. Example: 5
                // minutes elapsed, tabs at stage 1 with 3 and 10 minutes: the first becomes 0 and
                // the second is counted down with 5 minutes left.
                for (int i = 0; i < size; i++) {
                    ProductTabEntity current = floorEntity.tabList.get(i);

                    if (current.stageStatus == 0 || current.stageStatus == 1) {

                        if (current.stageStatus == 1 && (System.currentTimeMillis() - floorEntity.p_timeMillis) < current.timeRemain) {
                            tab = current;
                            break;
                        } else {
                            if (i + 1 < size) {
                                if ((System.currentTimeMillis() - floorEntity.p_timeMillis) < floorEntity.tabList.get(i + 1).timeRemain) {
                                    // A notify is requested only when a stage actually changes; a
                                    // tab already at 0 leaves isNeedNotify untouched.
                                    if (current.stageStatus != 0) {
                                        isNeedNotify = true;
                                        current.stageStatus = 0;
                                    }
                                    tab = floorEntity.tabList.get(i + 1);
                                    break;
                                } else {
                                    current.stageStatus = -1;
                                    isNeedNotify = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        //状态有变化，刷新该楼层
        if (isNeedNotify) {
            // post defers the notify to the view's message queue, so it runs after this attach
            // callback has returned.
            post(new ModuleNotifyRunnable(this));
        }
        //为找到的时段开启倒计时
        if (tab != null) {
            // Every tab's timeRemain is measured from the same p_timeMillis, so startCountDown
            // subtracts the elapsed time from that reference.
            startCountDown(tab.timeRemain, floorEntity.p_timeMillis);
        }

    }

    /**
     * 当对象从window上移除时触发
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks while the view is off-window; onAttachedToWindow starts a new timer on
        // return.
        if (miaoShaUtil != null) {
            miaoShaUtil.countdownCancel();
        }
    }

    /**
     * 决定测量值
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A hidden header still reports the full given width but only 1 pixel of height, and its
        // children are not measured.
        if (visibleState == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 1);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
