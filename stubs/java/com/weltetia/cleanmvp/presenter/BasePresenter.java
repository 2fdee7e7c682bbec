// Stand-in for the host app's cleanmvp presenter base: holds the UI from attachUI until its owner is
// destroyed, and is shown (registered with EventBus, so its onEvent* methods receive events) meanwhile.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<V extends IBaseUI> {
    private V ui;
    private boolean show;

    public void attachUI(V ui) {
        this.ui = ui;
        onAttach(ui);
        show = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Called by the owning activity or fragment when it is destroyed. */
    public void detachUI() {
        show = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (ui != null) {
            onDetach(ui);
        }
        ui = null;
    }

    /** Called by the owning activity or fragment when it stops. */
    public void suspend() {
        onSuspend();
    }

    public boolean isShow() {
        return show;
    }

    @SuppressWarnings("unchecked")
    public V getUI() {
        return ui != null ? ui : (V) createNullObject();
    }

    protected abstract void onAttach(V ui);

    protected abstract void onDetach(V ui);

    protected abstract void onSuspend();

    protected abstract IBaseUI createNullObject();

    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);
}
