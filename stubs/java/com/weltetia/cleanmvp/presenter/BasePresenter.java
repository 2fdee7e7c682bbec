// Stand-in for the host app's cleanmvp presenter base: holds the UI while it is attached and keeps the
// presenter registered with EventBus while it is shown.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<V extends IBaseUI> {
    private V ui;
    private boolean show;

    public void attachUI(V ui) {
        this.ui = ui;
        onAttach(ui);
        setShow(true);
    }

    public void detachUI() {
        setShow(false);
        V old = ui;
        if (old != null) {
            onDetach(old);
        }
        ui = null;
    }

    public void suspend() {
        onSuspend();
    }

    public void setShow(boolean show) {
        this.show = show;
        EventBus bus = EventBus.getDefault();
        if (show && !bus.isRegistered(this)) {
            bus.register(this);
        } else if (!show && bus.isRegistered(this)) {
            bus.unregister(this);
        }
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
