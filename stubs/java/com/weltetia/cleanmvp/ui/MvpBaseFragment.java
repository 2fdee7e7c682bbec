// Stand-in for the host app's cleanmvp MVP fragment: creates the presenter, builds the view through
// onCreateViews and keeps the fragment and its presenter registered with EventBus while the view exists.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends BaseFragment {
    private P presenter;

    protected abstract BasePresenter createPresenter();

    public abstract View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = (P) createPresenter();
        }
        return presenter;
    }

    /** Whether the fragment is kept across configuration changes. */
    public boolean isRetain() {
        return getRetainInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViews(inflater, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            try {
                bus.register(this);
            } catch (EventBusException noEventMethods) {
                // A fragment without onEvent methods receives no events.
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.suspend();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachUI();
        }
    }
}
