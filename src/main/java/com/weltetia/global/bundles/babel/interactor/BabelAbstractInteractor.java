/*
 * Base for interactors that leaves the inherited clearState and cancleIO hooks empty and requires
 * subclasses to implement reset, loadData and handleAction.
 */
package com.weltetia.global.bundles.babel.interactor;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;

public abstract class BabelAbstractInteractor extends BaseInteractor {


    @Override
    public void clearState(int status) {

    }

    @Override
    public void cancleIO() {
    }

    public abstract void reset();
    public abstract void loadData();
    public abstract void handleAction(BaseActivity activity, int actionType, Object data, Bundle params);
}
