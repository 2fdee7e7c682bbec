// Stand-in for the host app's base activity: a FragmentActivity with a main-thread handler, an HTTP
// pool, destroy listeners and an optional transparent status bar.
package com.weltetia.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.common.frame.IDestroyListener;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements IMyActivity {
    protected boolean statusBarTransparentEnable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IDestroyListener> destroyListeners = new ArrayList<>();
    private HttpGroup httpGroup;
    private View subRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarTransparentEnable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public boolean isStatusBarTintEnable() {
        return statusBarTransparentEnable;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public synchronized HttpGroup getHttpGroupaAsynPool() {
        if (httpGroup == null) {
            httpGroup = new HttpGroup();
        }
        return httpGroup;
    }

    public void addDestroyListener(IDestroyListener listener) {
        if (listener != null && !destroyListeners.contains(listener)) {
            destroyListeners.add(listener);
        }
    }

    public void onTitleBack() {
        finish();
    }

    public void setSubRootView(View subRootView) {
        this.subRootView = subRootView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (IDestroyListener listener : new ArrayList<>(destroyListeners)) {
            listener.onDestroy();
        }
        destroyListeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
