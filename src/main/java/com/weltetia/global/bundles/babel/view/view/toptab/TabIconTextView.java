/*
 * Shows text with a 25 dp icon above it that switches between a selected and an unselected
 * drawable. The constructor starts an asynchronous download for each icon URL, and each request
 * carries a "state" flag so its callback knows which slot to fill. An empty URL or a failed
 * request fills the slot with a fallback: the given resource drawable, or an ExceptionDrawable
 * when there is none. refreshState redraws only when the finished drawable matches the current
 * selection state, and it moves onto the main thread when needed; applyState sets the state and
 * picks the drawable.
 */
package com.weltetia.global.bundles.babel.view.view.toptab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;

import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.res.StringUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ExceptionDrawable;

import java.util.Map;

public class TabIconTextView extends AppCompatTextView {

    boolean selected;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private Drawable defaultDrawable;

    public TabIconTextView(Context context, String icon, String icon_select, int res) {
        super(context);
        // Icons are requested before defaultDrawable is assigned, so an empty URL here falls back
        // to ExceptionDrawable rather than the resource.
        loadIcon(icon, false);
        loadIcon(icon_select, true);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding(6);
        // A res of 0 or below means no fallback resource, so createDefaultDrawable builds an
        // ExceptionDrawable instead.
        if (res > 0) {
            defaultDrawable = context.getResources().getDrawable(res);
        }
    }

    private Drawable createDefaultDrawable() {
        if (defaultDrawable != null) {
            return defaultDrawable;
        }
        return new ExceptionDrawable(JdSdk.getInstance().getApplication().getApplicationContext(), StringUtil.app_name);
    }

    public void loadIcon(String url, final boolean select) {
        if (TextUtils.isEmpty(url)) {
            if (select) {
                selectedDrawable = createDefaultDrawable();
            } else {
                unselectedDrawable = createDefaultDrawable();
            }
            // Redraws at once for an empty URL, since no request will call back.
            refreshState(selected);
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUrl(url);
        httpSetting.setListener(new HttpGroup.OnAllAndPauseListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    Map<String, Object> moreParams = httpResponse.getMoreParams();
                    boolean state = false;
                    // A missing or false "state" flag sends the bitmap to the unselected slot.
                    if (moreParams.containsKey("state") && (Boolean) moreParams.get("state")) {
                        state = true;
                    }
                    // Decodes the response into a bitmap whose width and height both come from the
                    // 100-unit design value.
                    Bitmap bitmap = ImageUtil.createBitmap(ImageUtil.InputWay.createInputWay(httpResponse), DPIUtil.getWidthByDesignValue720(100), DPIUtil.getWidthByDesignValue720(100));
                    if (state) {
                        selectedDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    } else {
                        unselectedDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    }
                    refreshState(state);
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpError httpError) {
                // A response without params cannot say which slot failed, so nothing is filled in.
                if (null == httpError.getHttpResponse() || null == httpError.getHttpResponse().getMoreParams()) {
                    return;
                }
                boolean state = (Boolean) httpError.getHttpResponse().getMoreParams().get("state");
                if (state) {
                    selectedDrawable = createDefaultDrawable();
                } else {
                    unselectedDrawable = createDefaultDrawable();
                }
                refreshState(state);
            }

            @Override
            public void onPause() {
                //NOTHING TO DO
            }

            @Override
            public void onStart() {
                //NOTHING TO DO
            }

            @Override
            public void onProgress(int progress, int total) {
                //NOTHING TO DO
            }
        });
        httpSetting.setType(5000);
        httpSetting.setBreakpointTransmission(false);
        httpSetting.setAttempts(2);
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // Tags the request with the slot it fills; onEnd and onError read this flag back.
        arrayMap.put("state", select);
        httpSetting.setMoreParams(arrayMap);
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    public void refreshState(boolean state) {
        // Ignores updates for the state not being shown. For example, when the view is unselected,
        // a selected icon that arrives is only stored and appears at the next applyState(true).
        if (state != selected) {
            return;
        }
        // Network callbacks may arrive off the main thread, so the view update is posted; the
        // runnable reads selected when it runs, not when it was posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    applyState(selected);
                }
            });
        } else {
            applyState(selected);
        }
    }

    /**
     * Sets the state first, then uses the matching drawable, or falls back to defaultDrawable, or
     * falls back to a transparent box.
     */
    public void applyState(boolean state) {
        this.selected = state;
        if (state && selectedDrawable != null) {
            // Bounds are a dip2px(25) square moved down 12 px; at density 2 that is (0, 12, 50,
            // 62).
            int p = DPIUtil.dip2px(25);
            selectedDrawable.setBounds(0, 12, p, p + 12);
            setCompoundDrawables(null, selectedDrawable, null, null);
        } else if (!state && unselectedDrawable != null) {
            int p = DPIUtil.dip2px(25);
            unselectedDrawable.setBounds(0, 12, p, p + 12);
            setCompoundDrawables(null, unselectedDrawable, null, null);
        } else if (defaultDrawable != null) {
            int p = DPIUtil.dip2px(25);
            defaultDrawable.setBounds(0, 12, p, p + 12);
            setCompoundDrawables(null, defaultDrawable, null, null);
        } else {
            // The transparent placeholder has the same bounds, so the text keeps its position
            // until an icon is set.
            Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
            int p = DPIUtil.dip2px(25);
            drawable.setBounds(0, 12, p, p + 12);
            setCompoundDrawables(null, drawable, null, null);
        }
    }
}
