/*
 * A radio button whose look comes from two downloaded images, one for the checked state and one
 * for the default state. loadImage fetches a URL through the async HTTP pool, decodes it at
 * imageWidth by imageHeight, and stores it in checkedDrawable or normalDrawable. With fallback it
 * then rebuilds a StateListDrawable that onDraw paints; otherwise it hands the drawable to the
 * ImageCallback set by setCallback. Subclasses fill imageWidth, imageHeight and fitToBounds, which
 * the decode and onDraw read.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.collection.ArrayMap;

import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ExceptionDrawable;

import java.util.Map;

/**
 * 异步加载图片的RadioButton，背景为图片
 */
public class AsyncImageRadioButton extends AppCompatRadioButton {
	/**
	 * Called with the drawable for one state, which may be null when nothing was loaded for it, on
	 * whatever thread delivers the HTTP result or on the caller's thread for an empty URL.
	 */
	public interface ImageCallback {
		void onImageReady(Drawable drawable, boolean checked);
	}

	/**
	 * Checked-and-enabled comes first and the empty wildcard last, because a StateListDrawable
	 * uses the first state set that matches.
	 */
	protected static final int[][] stateSets = new int[][] {
		new int[] {
			android.R.attr.state_checked,
			android.R.attr.state_enabled
		},
		new int[0]
	};

	/**
	 * Set to true when a subclass binds image URLs; TextImageRadioButton reads it to decide
	 * whether a check change swaps images.
	 */
	protected boolean hasImages = false;
	protected int imageWidth;
	protected int imageHeight;
	protected boolean fitToBounds;
	/**
	 * When true and no checked image exists, the checked state shows transparent instead of
	 * reusing normalDrawable.
	 */
	protected boolean useNormalWhenUnchecked;
	protected Drawable normalDrawable;
	protected Drawable checkedDrawable;

	/**
	 * Main-looper handler, so results from the network listener can be moved onto the thread that
	 * may touch the view.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	private ImageCallback callback;

	/**
	 * When non-null, onDraw paints only this drawable and skips the normal radio-button drawing.
	 */
	protected Drawable stateDrawable;
	/**
	 * Set by the tab groups to mark the initially chosen index; the image runnables compare it
	 * with each result's checked flag.
	 */
	protected boolean selected;

	public AsyncImageRadioButton(Context context) {
		super(context);
	}

	/**
	 * 根据现有资源构建drawable
	 **/
	private void refreshDrawable() {
		// Views may only be changed on the main thread, so a call from another thread is reposted
		// through the handler.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					buildStateDrawable();
				}
			});
		} else {
			buildStateDrawable();
		}
	}

	/** null也会被加入到StateListDrawable，所以需要在这里做空判断 **/
	private void buildStateDrawable() {
		int[][] states = new int[][] {
			new int[] {
				android.R.attr.state_checked,
				android.R.attr.state_enabled
			},
			new int[0]
		};

		StateListDrawable sld = new StateListDrawable();
		// 选中态
		if (checkedDrawable != null) {
			sld.addState(states[0], checkedDrawable);
		// 选中态无图时，使用该组件默认状态图或透明图片
		} else {
			// 默认状态图
			if (!useNormalWhenUnchecked && normalDrawable != null)
				sld.addState(states[0], normalDrawable);
			// 透明图片
			else
				sld.addState(states[0], new ColorDrawable(Color.TRANSPARENT));
		}
		// 默认状态
		if (normalDrawable != null) {
			sld.addState(states[1], normalDrawable);
		// 默认态无图时，使用透明图片
		} else {
			sld.addState(states[1], new ColorDrawable(Color.TRANSPARENT));
		}
		// onDraw reads stateDrawable, so storing it here is what switches the button over to image
		// drawing.
		this.stateDrawable = sld;
		setButtonDrawable(stateDrawable);
	}

	/**
	 * @param urlString 图片网络地址
	 * @param checked 是否为选中态
	 * @param fallback 为true时直接构建按钮状态图，否则通过回调通知
	 * */
	protected void loadImage(String urlString, boolean checked, boolean fallback) {
		// For an empty or null URL with fallback, an ExceptionDrawable takes that state's slot and
		// the state list is rebuilt. Without fallback, the callback gets whatever is already in
		// the slot, possibly null.
		if (TextUtils.isEmpty(urlString)) {
			if (fallback) {
				if (checked) {
					checkedDrawable = new ExceptionDrawable(JdSdk.getInstance().getApplication().getApplicationContext(), com.weltetia.jdsdk.res.StringUtil.app_name);
				} else {
					normalDrawable = new ExceptionDrawable(JdSdk.getInstance().getApplication().getApplicationContext(), com.weltetia.jdsdk.res.StringUtil.app_name);
				}
				refreshDrawable();
			} else {
				Drawable drawable = checked ? checkedDrawable : normalDrawable;
				if (callback != null) {
					callback.onImageReady(drawable, checked);
				}
			}
		} else {
			HttpSetting httpSetting = new HttpSetting();
			httpSetting.setUrl(urlString);
			httpSetting.setListener(new HttpGroup.OnAllAndPauseListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onEnd(HttpResponse httpResponse) {
					try {
						Map<String, Object> moreParams = httpResponse.getMoreParams();
						boolean cState = false;
						// The checked flag travels with the request in moreParams under "state"; a
						// missing key counts as the default state.
						if (moreParams.containsKey("state")) {
							Boolean state = (Boolean) moreParams.get("state");
							if (state) {
								cState = true;
							}
						}
						ImageUtil.InputWay inputWay =  ImageUtil.InputWay.createInputWay(httpResponse);
						// Decoded at the imageWidth and imageHeight held when the response
						// arrives, not when the request was made.
						Bitmap bitmap = ImageUtil.createBitmap(inputWay, imageWidth, imageHeight);
						final boolean state = cState;
						if (state) {
							checkedDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
						} else {
							normalDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
						}
						if (fallback) {
							refreshDrawable();
						} else {
							final Drawable drawable = state ? checkedDrawable : normalDrawable;
							notifyCallback(AsyncImageRadioButton.this, drawable, state);
						}
					} catch (Exception e) {
						// A failure before the drawable is stored leaves both slots unchanged and
						// notifies no callback.
						if (Log.D) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onProgress(int total, int loaded) {
				}

				@Override
				public void onPause() {
				}

				@Override
				public void onError(HttpError httpError) {
					// Without a response or its moreParams the error is ignored, so no callback
					// fires and no fallback drawable is set.
					if (httpError.getHttpResponse() != null && httpError.getHttpResponse().getMoreParams() != null) {
						Map<String, Object> moreParams = httpError.getHttpResponse().getMoreParams();
						boolean state = (Boolean) moreParams.get("state");
						if (fallback) {
							if (state) {
								checkedDrawable = new ExceptionDrawable(JdSdk.getInstance().getApplication().getApplicationContext(), com.weltetia.jdsdk.res.StringUtil.app_name);
							} else {
								normalDrawable = new ExceptionDrawable(JdSdk.getInstance().getApplication().getApplicationContext(), com.weltetia.jdsdk.res.StringUtil.app_name);
							}
							refreshDrawable();
						} else {
							final Drawable drawable = state ? checkedDrawable : normalDrawable;
							notifyCallback(AsyncImageRadioButton.this, drawable, state);
						}
					}
				}
			});
			httpSetting.setType(5000);
			httpSetting.setBreakpointTransmission(false);
			httpSetting.setAttempts(2);
			Map<String, Object> moreParams = new ArrayMap<>();
			// Read back in onEnd and onError to decide which slot the image belongs to.
			moreParams.put("state", checked);
			httpSetting.setMoreParams(moreParams);
			HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
		}
	}

	/**
	 * Static so the anonymous listener can reach the private callback; a null callback simply
	 * drops the result.
	 */
	static void notifyCallback(AsyncImageRadioButton button, Drawable drawable, boolean checked) {
		ImageCallback cb = button.callback;
		if (cb != null) {
			cb.onImageReady(drawable, checked);
		}
	}

	public void setCallback(ImageCallback cb) {
		this.callback = cb;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a state drawable, the normal radio-button drawing runs instead, including the
		// text.
		if (stateDrawable != null) {
			int iconH = 0, iconW = 0;
			// With fitToBounds the image stretches over the whole view. Otherwise a drawable
			// taller than the view is scaled to the view height, keeping its aspect ratio: 200x100
			// in a 50-high view draws at 100x50. A drawable that is not taller keeps its intrinsic
			// size.
			if (fitToBounds) {
				iconH = getHeight();
				iconW = getWidth();
			} else if (stateDrawable.getIntrinsicHeight() > getHeight()) {
				iconH = getHeight();
				iconW = getHeight()
						* stateDrawable.getIntrinsicWidth()
						/ stateDrawable.getIntrinsicHeight();
			} else {
				iconH = stateDrawable.getIntrinsicHeight();
				iconW = stateDrawable.getIntrinsicWidth();
			}

			int iconTop;
			switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.CENTER_VERTICAL:
				// The shift binds looser than the minus, so this is (height - iconH) / 2;
				// Gravity.CENTER also lands in this case.
				iconTop = getHeight() - iconH >> 1;
				break;
			case Gravity.BOTTOM:
				iconTop = getHeight() - iconH;
				break;
			default:
				iconTop = 0;
				break;
			}

			// Always centred horizontally, whatever the horizontal gravity.
			int iconLeft = getWidth() - iconW >> 1;

			stateDrawable.setBounds(iconLeft, iconTop, iconLeft + iconW,
					iconTop + iconH);
			stateDrawable.draw(canvas);

		} else {
			super.onDraw(canvas);
		}
	}
}
