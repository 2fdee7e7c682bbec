// Stand-in for the host app's cleanmvp MVP activity: sets createLayout() as the content view, creates
// the presenter and navigator, and detaches the presenter when destroyed.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;
import android.util.Log;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity {
    private P presenter;
    private N navigator;
    private boolean useBasePV = true;

    protected abstract int createLayout();

    protected abstract BasePresenter createPresenter();

    protected abstract N createNavigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        navigator = createNavigator();
        getPresenter();
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = (P) createPresenter();
        }
        return presenter;
    }

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useBasePV) {
            Log.d("PagePV", "activity " + getClass().getSimpleName());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.suspend();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachUI();
        }
    }
}
