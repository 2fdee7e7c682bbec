// Stand-in for the host app's popup layer (XView): a full-size layer laid over the page's root view
// that loads the entity's url into a WebView. It stays hidden until displayed; a close button (top
// right, or where configCloseButton puts it) closes it. The layer counts as ready once its page has
// been handed to the WebView and no load error came back.
package com.weltetia.common.XView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class XView extends FrameLayout implements IXView {
    private XViewEntity entity;
    private XViewCallBackAdapter callBack;
    private WebView webView;
    private View closeButton;
    private float closeX;
    private float closeY;
    private boolean ready;
    private boolean failed;
    private boolean showWhenReady;
    private boolean displayed;
    private int loadId;

    public XView(Context context) {
        super(context);
        setVisibility(GONE);
        webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    onLoadError(error == null ? -1 : error.getErrorCode());
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        addView(close, lp);
        setCloseButton(close);
    }

    public XViewEntity getEntity() {
        return entity;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void configXView(ViewGroup parent, XViewEntity entity, XViewCallBackAdapter callBack) {
        this.entity = entity;
        this.callBack = callBack;
        // An intercepting layer dims the page below; a pass-through one leaves it as it is.
        setBackgroundColor(entity != null && entity.isIntercepted ? 0x80000000 : Color.TRANSPARENT);
        if (parent != null && getParent() != parent) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(GONE);
        displayed = false;
        showWhenReady = false;
        load();
    }

    private void load() {
        ready = false;
        failed = false;
        final int id = ++loadId;
        if (entity == null || TextUtils.isEmpty(entity.url)) {
            onLoadError(-1);
            return;
        }
        webView.loadUrl(entity.url);
        post(new Runnable() {
            @Override
            public void run() {
                if (id != loadId || failed) {
                    return;
                }
                ready = true;
                if (callBack != null) {
                    callBack.onXViewReady();
                }
                if (showWhenReady && !displayed) {
                    displayXView();
                }
            }
        });
    }

    private void onLoadError(int code) {
        failed = true;
        ready = false;
        if (displayed) {
            setVisibility(GONE);
            displayed = false;
        }
        if (callBack != null) {
            callBack.onError(code);
        }
    }

    /** Displays the layer when its entity asks for that, as soon as it is ready; otherwise only preloads. */
    @Override
    public void autoShowXView() {
        if (entity != null && entity.needAutoDisplay) {
            startXView();
        }
    }

    /** Displays the layer as soon as it is ready. */
    public void startXView() {
        if (ready) {
            displayXView();
        } else {
            showWhenReady = true;
        }
    }

    public void displayXView() {
        if (failed || entity == null) {
            return;
        }
        showWhenReady = false;
        displayed = true;
        setVisibility(VISIBLE);
        bringToFront();
        if (callBack != null) {
            callBack.onXViewDisplayed();
        }
    }

    public void closeXView() {
        showWhenReady = false;
        if (!displayed) {
            return;
        }
        displayed = false;
        setVisibility(GONE);
        if (callBack != null) {
            callBack.onXVivewClosed();
        }
    }

    public boolean isDisplayed() {
        return displayed;
    }

    /**
     * Puts the close button showing closePicUrl at x, y: shares of the layer's width and height, or
     * pixels for values above 1.
     */
    public void configCloseButton(String closePicUrl, float x, float y) {
        View button;
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(closePicUrl)) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(closePicUrl);
            button = image;
        } else {
            button = closeButton;
            removeView(button);
        }
        if (closeButton != null && closeButton != button) {
            removeView(closeButton);
        }
        addView(button, new LayoutParams(size, size));
        setCloseButton(button);
        closeX = x;
        closeY = y;
    }

    /** Places the close button once the layer has its size (a hidden layer is not laid out). */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        closeButton.setTranslationX(closeX <= 1 ? closeX * getWidth() : closeX);
        closeButton.setTranslationY(closeY <= 1 ? closeY * getHeight() : closeY);
    }

    private void setCloseButton(View button) {
        closeButton = button;
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCloseButtonClicked();
                }
                closeXView();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-intercepting layer lets touches that miss its content reach the page below.
        return entity == null || entity.isIntercepted;
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onStop() {
        webView.onPause();
    }
}
