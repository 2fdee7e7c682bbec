/*
 * Status area that switches among a loading row, an image with a message, and a tip page. setState
 * stores the state and runs applyState on the main thread. applyState sets the target height,
 * texts, progress visibility and background. onMeasure and onLayout then size the group from
 * heightPx and place the children for the state. Children the state does not show are laid out in
 * imageRect, a 1-pixel box just right of the screen.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.jdsdk.utils.DPIUtil;

import app.babel.util.ChannelColorHelper;

public class BabelStateView extends ViewGroup {
  /**
   * The values are not in display order; STATE_FIRST_LOADING is 6 and is handled like
   * STATE_LOADING in both applyState and onLayout.
   */
  public static final int STATE_LOADING = 0;
  public static final int STATE_NORMAL = 1;
  public static final int STATE_ERROR = 2;
  public static final int STATE_FIRST_LOADING = 6;
  public static final int STATE_LOGIN_TIMEOUT = 3;
  public static final int STATE_HIDE = 5;
  public static final int STATE_APPLY = 4;

  protected SimpleDraweeView imageView;
  protected JDProgressBar progressBar;
  protected TextView messageView;
  protected LinearLayout loadingLayout;
  protected View statePage;
  private int state;
  private TextView tipText1;
  private TextView tipText2;
  private Button tipButton;
  private String message;
  // Off-screen bounds used to hide children that are not shown in the current state
  private Rect imageRect;
  StateListener listener;
  /**
   * Height the group measures to; 0 makes onMeasure fall back to the default measurement.
   */
  private int heightPx = DPIUtil.dip2px(50);
  private String bgColor;
  /**
   * Used by the login-timeout and apply states; setExpandedHeight ignores values that are not
   * positive.
   */
  private int expandedHeight = DPIUtil.dip2px(500);


  public BabelStateView(Context context) {
    super(context);
    // The layout is inflated directly into this group, so its loading row and image are children
    // before statePage is added.
    ImageUtil.inflate(context.getApplicationContext(), R.layout.b5, this);
    loadingLayout = (LinearLayout) this.findViewById(R.id.d4);
    progressBar = (JDProgressBar) loadingLayout.findViewById(R.id.d5);
    messageView = (TextView) loadingLayout.findViewById(R.id.d6);
    loadingLayout.setOnClickListener(new ActionAClickListener(this));
    imageView = (SimpleDraweeView) this.findViewById(R.id.d7);
    JDImageUtils.displayImage(ChannelColorHelper.newStringBuilder("res:///").append(com.weltetia.common.R.drawable.joy_no_message_msg_center).toString(), imageView);
    // Inflated without being attached, then added by hand after the inflated children.
    statePage = ImageUtil.inflate(getContext().getApplicationContext(), com.weltetia.common.R.layout.jd_common_state_page_01, this, false);
    addView(statePage);
    statePage.setBackgroundResource(android.R.color.transparent);
    View view = statePage.findViewById(com.weltetia.common.R.id.jd_tip_image);
    view.setBackgroundResource(com.weltetia.common.R.drawable.y_03);
    tipText1 = ((TextView) statePage.findViewById(com.weltetia.common.R.id.jd_tip_tv1));
    tipText2 = ((TextView) statePage.findViewById(com.weltetia.common.R.id.jd_tip_tv2));
    tipButton = ((Button) statePage.findViewById(com.weltetia.common.R.id.jd_tip_button));
    tipButton.setOnClickListener(new ActionBClickListener(this));
    // Starts one pixel right of DPIUtil.getWidth(), so anything laid out here is outside the
    // visible width.
    imageRect = new Rect(DPIUtil.getWidth() + 1, 1, DPIUtil.getWidth() + 2, 2);
  }

  /**
   * The three loading-row states take their background from bgColor, while the timeout and apply
   * states use white; STATE_HIDE sets height 0 and leaves texts and background as they were.
   */
  private void applyState(int state) {
    switch (state) {
      case STATE_LOADING:
        heightPx = DPIUtil.dip2px(50);
        progressBar.setVisibility(View.VISIBLE);
        loadingLayout.setClickable(false);
        messageView.setText(R.string.a_);
        updateBackground();
        break;
      case STATE_FIRST_LOADING:
        heightPx = DPIUtil.dip2px(50);
        progressBar.setVisibility(View.VISIBLE);
        loadingLayout.setClickable(false);
        messageView.setText(R.string.a_);
        updateBackground();
        break;
      case STATE_NORMAL:
        heightPx = DPIUtil.dip2px(50);
        progressBar.setVisibility(View.GONE);
        loadingLayout.setClickable(true);
        messageView.setText(R.string.a9);
        updateBackground();
        break;
      case STATE_ERROR:
        heightPx = DPIUtil.dip2px(50);
        progressBar.setVisibility(View.GONE);
        loadingLayout.setClickable(false);
        // An empty setMessage value falls back to the default error string resource.
        if (TextUtils.isEmpty(message)) {
          messageView.setText(getResources().getString(R.string.a8));
        } else {
          messageView.setText(message);
        }
        updateBackground();
        break;
      case STATE_LOGIN_TIMEOUT:
        heightPx = expandedHeight;
        progressBar.setVisibility(View.GONE);
        loadingLayout.setClickable(false);
        messageView.setText(getResources().getString(R.string.aa));
        setBackgroundColor(Color.WHITE);
        break;
      case STATE_APPLY:
        heightPx = expandedHeight;
        progressBar.setVisibility(View.GONE);
        loadingLayout.setClickable(false);
        if (tipButton != null) tipButton.setText(R.string.bt);
        if (tipText1 != null) tipText1.setText(R.string.bq);
        if (tipText2 != null) tipText2.setText(R.string.br);
        setBackgroundColor(Color.WHITE);
        break;
      case STATE_HIDE:
        heightPx = 0;
        progressBar.setVisibility(View.GONE);
        loadingLayout.setClickable(false);
        break;
    }
    postInvalidate();
  }

  private void updateBackground() {
    int backColor = BabelStyles.parseColorOrDefault(bgColor, Color.TRANSPARENT);
    setBackgroundColor(backColor);
  }

  public int getState() {
    return state;
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * state is written at once, so getState returns the new value even while applyState is still
   * queued.
   */
  public void setState(final int state) {
    this.state = state;
    // Child views must be changed on the main thread, so calls from other threads are posted to
    // this view.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      post(new Runnable() {
        @Override
        public void run() {
          applyState(state);
        }
      });
    } else {
      applyState(state);
    }
  }

  public void setExpandedHeight(int heightPx) {
    if (heightPx > 0) {
      expandedHeight = heightPx;
    }
  }

  public void setListener(StateListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // STATE_HIDE has no case here, so the children keep their bounds from the previous layout.
    switch (state) {
      case STATE_LOGIN_TIMEOUT:
        int loadingHeight = DPIUtil.dip2px(206);
        int imageWidth = DPIUtil.dip2px(232);
        int imageHeight = DPIUtil.dip2px(156);
        // The shift binds after the subtraction, so this is (heightPx - 206 dp) / 2; with heightPx
        // at 500 dp, the image spans 147 to 303 dp and the loading row spans 303 to 353 dp.
        int top = heightPx - loadingHeight >> 1;
        // Centers the 232 dp image across the screen width.
        int left = (DPIUtil.getWidth() - imageWidth) >> 1;
        loadingLayout.layout(0, top + imageHeight, DPIUtil.getWidth(), top + loadingHeight);
        imageView.layout(left, top, left + imageWidth, top + imageHeight);
        statePage.layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        break;
      case STATE_APPLY:
        loadingLayout.layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        imageView.layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        // Only the tip page is visible, and it fills the full width and the expanded height.
        statePage.layout(0, 0, DPIUtil.getWidth(), heightPx);
        break;
      case STATE_LOADING:
      case STATE_FIRST_LOADING:
      case STATE_NORMAL:
      case STATE_ERROR:
        // These states show only the 50 dp loading row at the top.
        loadingLayout.layout(0, 0, DPIUtil.getWidth(), DPIUtil.dip2px(50));
        imageView.layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        statePage.layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        break;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // At height 0, as after STATE_HIDE, the group falls back to the default ViewGroup measurement.
    if (heightPx > 0) {
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightPx);
      loadingLayout.measure(DPIUtil.getWidth(), DPIUtil.dip2px(50));
      imageView.measure(DPIUtil.dip2px(232), DPIUtil.dip2px(156));
      statePage.measure(DPIUtil.getWidth(), heightPx);
      tipText1.measure(widthMeasureSpec, heightMeasureSpec);
      tipText2.measure(widthMeasureSpec, heightMeasureSpec);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public interface StateListener {
    void onConfirm();

    void onCancel();
  }
}
